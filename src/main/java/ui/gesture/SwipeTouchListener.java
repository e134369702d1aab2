package ui.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that hands a view's touches to a gesture detector and reports vertical flings as
 * swipes up or down. Guess: a fling counts as vertical when it moves farther up or down than
 * sideways; no distance or speed threshold is known.
 */
public class SwipeTouchListener implements View.OnTouchListener {

    public final GestureDetector gestureDetector;

    public SwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeGestureListener(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    /** Turns vertical flings into onSwipeUp and onSwipeDown. */
    static final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        private final SwipeTouchListener owner;

        SwipeGestureListener(SwipeTouchListener owner) {
            this.owner = owner;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // Without taking the down event the detector reports no fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            if (start == null) {
                return false;
            }
            float dx = end.getX() - start.getX();
            float dy = end.getY() - start.getY();
            if (Math.abs(dy) <= Math.abs(dx)) {
                return false;
            }
            if (dy < 0) {
                owner.onSwipeUp();
            } else {
                owner.onSwipeDown();
            }
            return true;
        }
    }
}
