package com.caldania.gard.cls.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of space px below every item except the first one, the list's top header.
 */
public class DividerRollPagerHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public DividerRollPagerHeaderItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.bottom = space;
        }
    }
}
