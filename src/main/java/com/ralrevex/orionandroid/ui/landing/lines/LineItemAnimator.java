package com.ralrevex.orionandroid.ui.landing.lines;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The list's animator: after each run it tells the manager when the animations are over, so the
 * lines that waited go in one at a time.
 */
final class LineItemAnimator extends DefaultItemAnimator {
    private final SwimmingLinesManager manager;

    LineItemAnimator(SwimmingLinesManager manager) {
        this.manager = manager;
    }

    @Override
    public void runPendingAnimations() {
        super.runPendingAnimations();
        isRunning(manager.itemAnimatorListener);
    }
}
