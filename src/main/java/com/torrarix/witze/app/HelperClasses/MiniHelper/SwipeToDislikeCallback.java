package com.torrarix.witze.app.HelperClasses.MiniHelper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-to-dislike on a RecyclerView: only swipes to the left, no dragging; the caller implements
 * onSwiped.
 */
public abstract class SwipeToDislikeCallback extends ItemTouchHelper.SimpleCallback {

    public SwipeToDislikeCallback(Context context) {
        // Drag directions 0 turn dragging off. Only a left swipe reaches onSwiped.
        super(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Never asked to move items while dragging is off. False reorders nothing.
        return false;
    }
}
