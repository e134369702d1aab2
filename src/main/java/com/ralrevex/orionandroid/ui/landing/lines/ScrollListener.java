package com.ralrevex.orionandroid.ui.landing.lines;

import androidx.recyclerview.widget.RecyclerView;

/** When the list stops scrolling, the lines now wholly on screen are told so. */
final class ScrollListener extends RecyclerView.OnScrollListener {
    private final SwimmingLinesManager manager;

    ScrollListener(SwimmingLinesManager manager) {
        this.manager = manager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            manager.handler.post(manager.scrollRunnable);
        }
    }
}
