/*
 * Adds a left gap of space pixels before every item except the first in a horizontal RecyclerView.
 */
package com.zalrero.dzy.common.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表的间距:每一项(第一项除外)左边留出space像素。
 */
public class SpaceItemCrossDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemCrossDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed has position NO_POSITION (-1), which is not 0, so it keeps the gap
        // while it animates out.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.left = space;
        }
    }
}
