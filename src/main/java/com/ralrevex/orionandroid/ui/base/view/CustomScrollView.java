/*
 * ScrollView without fading edges that intercepts a touch event only when ScrollView itself would
 * and the gesture detector also consumes it.
 */
package com.ralrevex.orionandroid.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	private GestureDetector gestureDetector;

	public CustomScrollView(Context context,AttributeSet attrs ) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
		setFadingEdgeLength(0);
	}
	
	 @Override
	 public boolean onInterceptTouchEvent(MotionEvent event) {
	        // Because && short-circuits, the detector sees only events the ScrollView already
	        // chose to intercept.
	        return super.onInterceptTouchEvent(event) && gestureDetector.onTouchEvent(event);
	 }
	
}
