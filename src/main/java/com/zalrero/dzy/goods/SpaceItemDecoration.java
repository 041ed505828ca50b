/*
 * Only getItemOffsets is overridden, and it sets only outRect.top, so the left, right and bottom
 * offsets keep whatever RecyclerView passed in.
 */
package com.zalrero.dzy.goods;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖向列表的间距:每一项(第一项除外)上面留出space像素。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The gap in pixels.
     */
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view whose adapter
        // position is unknown, so such a view also gets the gap.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = space;
        }
    }
}
