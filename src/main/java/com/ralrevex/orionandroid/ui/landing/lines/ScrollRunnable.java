package com.ralrevex.orionandroid.ui.landing.lines;

import android.graphics.Rect;
import android.view.View;

/**
 * Tells each line whose row is now wholly on screen where it is (as the current lines manager does
 * when scrolling stops).
 */
final class ScrollRunnable implements Runnable {
    private final SwimmingLinesManager manager;

    ScrollRunnable(SwimmingLinesManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Rect visible = new Rect();
        for (int i = 0; i < manager.recyclerView.getChildCount(); i++) {
            View row = manager.recyclerView.getChildAt(i);
            int position = manager.recyclerView.getChildAdapterPosition(row);
            if (position >= 0 && position < manager.linesAdapter.lines.size()
                    && row.getGlobalVisibleRect(visible) && visible.height() == row.getHeight()) {
                int[] location = new int[2];
                row.getLocationOnScreen(location);
                manager.linesAdapter.lines.get(position).onBecomeCompleteVisible(location);
            }
        }
    }
}
