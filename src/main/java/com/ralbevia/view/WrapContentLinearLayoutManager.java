/*
 * Lays out rows exactly as LinearLayoutManager does, except that an IndexOutOfBoundsException
 * thrown during a layout pass is printed and dropped. That pass then just ends early, leaving
 * whatever children were already placed.
 */
package com.ralbevia.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the adapter's data changing under a running layout
 * (RecyclerView's "Inconsistency detected" error), logging it instead of crashing.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only this exception type is caught; any other failure from the layout still
            // propagates.
            e.printStackTrace();
        }
    }
}
