package com.ralrevex.orionandroid.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.ScrollGestureListener;

public class CustomScrollView extends ScrollView {
    private GestureDetector mDetector;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mDetector = new GestureDetector(context, new ScrollGestureListener(this));
        // Set Fading Edge Length to 0
        setFadingEdgeLength(0);
    }

    /**
     * Intercepts only when both the scroll view and the gesture detector accept the event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of &&, the detector only sees events the scroll view already wants to intercept.
        return super.onInterceptTouchEvent(ev) && mDetector.onTouchEvent(ev);
    }
}
