package sliding;

import android.content.Context;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * Drags and settles the width of a view (the start-aligned drawer between its narrow and full
 * width), in the manner of ViewDragHelper: dragState 0 is idle, 1 dragging, 2 settling. The owner
 * feeds it touch events through the motion fields and drives the scroller in computeScroll.
 */
public class SlideHelper {
    public final View slidingView;
    public final Callback callback;
    public final Scroller scroller;
    public final int touchSlop;
    public final float maxVelocity;
    public final float minVelocity;
    public final float[] initialMotion = new float[2];
    public final float[] lastMotion = new float[2];
    public VelocityTracker velocityTracker;
    public int dragState;

    public SlideHelper(View slidingView, Callback callback) {
        this.slidingView = slidingView;
        this.callback = callback;
        Context context = slidingView.getContext();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.maxVelocity = configuration.getScaledMaximumFlingVelocity();
        this.minVelocity = configuration.getScaledMinimumFlingVelocity();
        this.scroller = new Scroller(new OverScroller(context));
    }

    /** Starts settling the width at finalWidth; false when the view already has that width. */
    public boolean smoothSlideTo(int finalWidth) {
        int width = slidingView.getWidth();
        int dx = finalWidth - width;
        if (dx == 0) {
            scroller.overScroller.abortAnimation();
            dragState = 0;
            return false;
        }
        scroller.overScroller.startScroll(width, 0, dx, 0);
        dragState = 2;
        return true;
    }

    /** Forgets the current gesture: the motion history and the velocity tracker. */
    public void cancel() {
        initialMotion[0] = initialMotion[1] = 0f;
        lastMotion[0] = lastMotion[1] = 0f;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** The topmost child of the sliding view's parent under the point, or null. */
    public View findTopChildUnder(int x, int y) {
        ViewGroup parent = (ViewGroup) slidingView.getParent();
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /** True when a horizontal move of dx on the child is past the touch slop. */
    public boolean checkTouchSlop(View child, float dx) {
        return child != null && Math.abs(dx) > touchSlop;
    }

    /** Told as the width changes; the owner's callback handles the new width. */
    public interface Callback {
    }

    /** The settling animation of the width. */
    public static final class Scroller {
        public final OverScroller overScroller;

        Scroller(OverScroller overScroller) {
            this.overScroller = overScroller;
        }

        public boolean computeScrollOffset() {
            return overScroller.computeScrollOffset();
        }
    }
}
