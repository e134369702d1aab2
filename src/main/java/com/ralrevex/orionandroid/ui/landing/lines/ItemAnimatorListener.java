package com.ralrevex.orionandroid.ui.landing.lines;

import androidx.recyclerview.widget.RecyclerView;

/** Once the list's animations end, the first waiting line goes into the list. */
final class ItemAnimatorListener implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    private final SwimmingLinesManager manager;

    ItemAnimatorListener(SwimmingLinesManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationsFinished() {
        SwimmingLinesManager.addNextPendingLine(manager);
    }
}
