package com.ralrevex.horizon.ui.behaviors.helpers;

import android.support.v4.view.ViewCompat;
import android.view.View;

/** Steps a running fling once per animation frame and reports each position, then the end, to its listener. */
public class FlingRunnable implements Runnable {
    private final androidx.core.widget.ScrollerCompat scroller;
    private final android.support.v4.widget.ScrollerCompat supportScroller;
    private final OnFlingStepListener listener;
    private final View child;
    private final View target;

    public FlingRunnable(android.support.v4.widget.ScrollerCompat scroller, OnFlingStepListener listener, View child, View target) {
        this(null, scroller, listener, child, target);
    }

    public FlingRunnable(androidx.core.widget.ScrollerCompat scroller, OnFlingStepListener listener, View child, View target) {
        this(scroller, null, listener, child, target);
    }

    private FlingRunnable(androidx.core.widget.ScrollerCompat scroller, android.support.v4.widget.ScrollerCompat supportScroller,
                          OnFlingStepListener listener, View child, View target) {
        this.scroller = scroller;
        this.supportScroller = supportScroller;
        this.listener = listener;
        this.child = child;
        this.target = target;
    }

    @Override
    public void run() {
        boolean running = scroller != null ? scroller.computeScrollOffset() : supportScroller.computeScrollOffset();
        if (running) {
            listener.onNestedFlingRunning(scroller != null ? scroller.getCurrY() : supportScroller.getCurrY(), target, child);
            ViewCompat.postOnAnimation(child, this);
        } else {
            listener.onNestedFlingStop(scroller != null ? scroller.getFinalY() : supportScroller.getFinalY(), target, child);
        }
    }

    public interface OnFlingStepListener {
        void onNestedFlingRunning(int currentY, View target, View child);

        void onNestedFlingStop(int finalY, View target, View child);
    }
}
