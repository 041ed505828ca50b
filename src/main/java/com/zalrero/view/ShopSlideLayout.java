/*
 * The same sliding menu as SlideLayout, but its listener receives the ShopSlideLayout itself.
 * setOnStateChangeListener wraps the given listener in a base-class listener, which forwards each
 * of the three events with this instead of the base-typed argument.
 */
package com.zalrero.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 购物车商品行的侧滑菜单(收藏/删除),滑动行为与SlideLayout相同:
 * 第一个子View是内容,第二个子View是菜单。
 * 只是回调里传的是ShopSlideLayout。
 */
public class ShopSlideLayout extends SlideLayout {

    public ShopSlideLayout(Context context) {
        super(context);
    }

    public ShopSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The wrapper calls l without a null check. Each call replaces the listener set earlier,
     * because the base class keeps only one.
     */
    public void setOnStateChangeListener(final OnStateChangeListener l) {
        super.setOnStateChangeListener(new SlideLayout.OnStateChangeListener() {
            @Override
            public void onOpen(SlideLayout layout) {
                l.onOpen(ShopSlideLayout.this);
            }

            @Override
            public void onMove(SlideLayout layout) {
                l.onMove(ShopSlideLayout.this);
            }

            @Override
            public void onClose(SlideLayout layout) {
                l.onClose(ShopSlideLayout.this);
            }
        });
    }

    /**
     * 菜单的打开、开始滑动、关闭
     */
    public interface OnStateChangeListener {
        void onOpen(ShopSlideLayout layout);

        void onMove(ShopSlideLayout layout);

        void onClose(ShopSlideLayout layout);
    }
}
