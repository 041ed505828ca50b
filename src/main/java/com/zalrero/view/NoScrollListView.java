/*
 * A ListView that is as tall as all of its rows together, so it never scrolls by itself.
 */
package com.zalrero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不能滚动的ListView,按全部内容的高度显示(用在ScrollView或列表头里)
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 根据数据加起来的高度来显示
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, which makes MAX_VALUE >> 2 the largest
        // size it can hold. Under AT_MOST, ListView adds up the heights of all its rows instead of
        // using the parent's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
