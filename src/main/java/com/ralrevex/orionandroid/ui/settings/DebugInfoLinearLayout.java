/*
 * Counts quick touch-downs on the layout and shows a long toast with a fixed string on the fifth
 * one within a three-second window. The count and the burst start time are kept in two public
 * fields, and every event is still passed to the normal LinearLayout handling.
 */
package com.ralrevex.orionandroid.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.util.CommonExtensionsKt;

public class DebugInfoLinearLayout extends LinearLayout {
    /**
     * Number of touch-downs in the current burst; only the value 5 shows the toast.
     */
    public int tapCount = 0;
    /**
     * Start time in milliseconds of the current burst, where 0 means no burst yet; it is set only
     * when a burst restarts.
     */
    public long lastTapTime = 0L;

    public DebugInfoLinearLayout(Context context) {
        super(context);
    }

    public DebugInfoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            // The gap is measured from the burst's first tap, not the previous one. Taps at 0,
            // 1000, 2000, 2500 and 2900 ms give counts 1 to 5 and show the toast, while a tap at
            // 3100 ms restarts the count at 1.
            if (lastTapTime == 0 || ((now - lastTapTime) > 3000)) { // Reset counter if last tap was more than 3 seconds ago
                lastTapTime = now;
                tapCount = 1;
            } else {
                tapCount++;
            }

            // Further taps in the same window raise the count past 5, so the toast appears once
            // per burst.
            if (tapCount == 5) { // Fifth quick tap shows the debug info
                CommonExtensionsKt.showLongToast(getContext(), "328fcc8eb931baaecc1d527435867548b8e80bad");
            }
        }

        // Passing the event on keeps the default touch and click handling.
        return super.onTouchEvent(event);
    }
}
