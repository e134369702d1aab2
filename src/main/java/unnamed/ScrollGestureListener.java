package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Accepts a scroll only when it is more vertical than horizontal. */
public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	public ScrollGestureListener(View view) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
