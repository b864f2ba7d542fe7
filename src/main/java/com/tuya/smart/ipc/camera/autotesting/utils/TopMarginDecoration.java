/*
 * Adds the same top space above each row.
 */
package com.tuya.smart.ipc.camera.autotesting.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves 8dp above every row.
 */
public class TopMarginDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converts 8dp to pixels and rounds; density 2.625 gives 21 px.
        outRect.top = Math.round(8 * view.getResources().getDisplayMetrics().density);
    }
}
