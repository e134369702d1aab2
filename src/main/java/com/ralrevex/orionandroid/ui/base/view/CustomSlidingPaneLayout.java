/*
 * Adapts a SlidingPaneLayout so that a closed pane only starts dragging from a strip at the left
 * edge. While the pane is open, touches beyond the menu width close it after a short delay. Both
 * limits are loaded from dimension resources in each constructor. Exceptions thrown by the
 * superclass's touch handling are recorded and swallowed.
 */
package com.ralrevex.orionandroid.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import app.crashlytics2.CrashReporter;
import app.playback.ViewUtils;

import com.ralrevex.orionandroid.R;

public class CustomSlidingPaneLayout extends SlidingPaneLayout {
    /**
     * Width in pixels of the left-edge strip where a closed pane may intercept touches; setOffset
     * can replace it.
     */
    public int offset;
    /**
     * While the pane is open, a touch with x greater than this counts as outside the menu.
     */
    public int width;

    public CustomSlidingPaneLayout(Context context) {
        super(context);

        loadDimensions();
    }

    public CustomSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadDimensions();
    }

    /**
     * Called from both constructors so that offset and width are set before any touch event
     * arrives. Calling it again overwrites a value set through setOffset.
     */
    public final void loadDimensions(){
        offset = ViewUtils.getDimensionPixelSizeOrZero(getContext(), R.dimen.LEFT_MENU_OFFSET);
        width = ViewUtils.getDimensionPixelSizeOrZero(getContext(), R.dimen.LEFT_MENU_WIDTH);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // A disabled layout intercepts nothing, so children get every event.
        if (!isEnabled()) {
            return false;
        }

        // While isOpen() is true, a touch right of width is consumed and closePaneRunnable runs after
        // 100 ms. Removing it first keeps at most one pending run, so each new event restarts the
        // delay.
        if (isOpen()) {
            if (ev.getX() > width) {
                removeCallbacks(closePaneRunnable);
                postDelayed(closePaneRunnable, 100);
                return true;
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        } else {
            // Closed pane: intercepts only when x is below offset and the superclass agrees. With
            // offset 40, a touch at x=25 reaches super and one at x=60 returns false without
            // consulting it. If super throws, the exception is recorded and false is returned.
            boolean interceptTouchEvent = false;
            try {
                interceptTouchEvent = ev != null && ev.getX() < offset
                        && super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                CrashReporter.recordException(e);
            }
            return interceptTouchEvent;
        }
    }

    /**
     * A single shared instance, so removeCallbacks in onInterceptTouchEvent matches earlier posts.
     */
    public final Runnable closePaneRunnable = new Runnable() {
        @Override
        public void run() {
            closePane();
        }
    };

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        // Starts as true, so an event whose superclass handling throws is still reported as
        // consumed.
        boolean onTouchEvent = true;
        try {
            onTouchEvent = super.onTouchEvent(ev);
        } catch (Exception e) {
            CrashReporter.recordException(e);
        }
        return onTouchEvent;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

}
