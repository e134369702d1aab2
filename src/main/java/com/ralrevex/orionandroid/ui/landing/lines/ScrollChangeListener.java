package com.ralrevex.orionandroid.ui.landing.lines;

import androidx.core.widget.NestedScrollView;

/**
 * The outer scroll view's scroll: once it has been still for a moment (200 ms, a guess), the lines
 * now wholly on screen are told so.
 */
final class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    private final SwimmingLinesManager manager;

    ScrollChangeListener(SwimmingLinesManager manager) {
        this.manager = manager;
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        manager.handler.removeCallbacks(manager.scrollRunnable);
        manager.handler.postDelayed(manager.scrollRunnable, 200L);
    }
}
