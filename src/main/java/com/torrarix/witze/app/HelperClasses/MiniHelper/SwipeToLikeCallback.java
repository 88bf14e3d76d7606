package com.torrarix.witze.app.HelperClasses.MiniHelper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-to-like on a RecyclerView: only swipes to the right, no dragging; the caller implements
 * onSwiped.
 */
public abstract class SwipeToLikeCallback extends ItemTouchHelper.SimpleCallback {

    public SwipeToLikeCallback(Context context) {
        // Drag directions 0 turn dragging off. Only a right swipe reaches onSwiped.
        super(0, ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Never asked to move items while dragging is off. False reorders nothing.
        return false;
    }
}
