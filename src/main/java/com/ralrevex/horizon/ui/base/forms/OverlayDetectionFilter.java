package com.ralrevex.horizon.ui.base.forms;

import android.view.MotionEvent;

/** Tapjacking check: a touch through an obscured window is dropped (false); otherwise no decision (null). */
public final class OverlayDetectionFilter {
    private OverlayDetectionFilter() {
    }

    public static Boolean filterTouchEvent(MotionEvent event) {
        int obscured = MotionEvent.FLAG_WINDOW_IS_OBSCURED | MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED;
        return (event.getFlags() & obscured) != 0 ? Boolean.FALSE : null;
    }
}
