package com.ralrevex.horizon.ui.player;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** A tap on a row of the player actions list hands its action to the listener and closes the dialog. */
final class DevicesLoadCallback extends RecyclerView.SimpleOnItemTouchListener {
    private final PlayerActionsAdapter.OnItemClickListener listener;
    private final AlertDialog dialog;
    private final GestureDetector tapDetector;

    DevicesLoadCallback(PlayerControlsActionsView view, PlayerActionsAdapter.OnItemClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
        tapDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && tapDetector.onTouchEvent(e)) {
            int position = recyclerView.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                listener.onClick(((PlayerActionsAdapter) recyclerView.getAdapter()).getActions().get(position));
                dialog.dismiss();
                return true;
            }
        }
        return false;
    }
}
