/*
 * Base class for swipe handling on one view. It holds the gesture state: a velocity tracker, the
 * active pointer id, the start position, the current offset and a dragging flag. Subclasses
 * implement the scroll, drag, cancel, fling, start and end callbacks. The gesture state starts at
 * -1 sentinels, and reset() returns it there. isInsideView hit-tests raw screen coordinates
 * against the view's visible area.
 */
package app.icons;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import app.kotlin.internal.j;
import kotlin.jvm.functions.Function0;

/**
 * Tracks swipe gestures on a view.
 */
public abstract class SwipeTracker {
    public final View view;
    public final Function0<Integer> touchSlop;
    public VelocityTracker velocityTracker;
    public long activePointer = -1;

    public float startPosition;
    public Rect visibleBounds = new Rect();

    public float currentOffset;
    public boolean dragging;

    public SwipeTracker(View view, Function0<Integer> touchSlop) {
        j.C(view, "view");
        j.C(touchSlop, "touchSlop");
        this.view = view;
        this.touchSlop = touchSlop;
        // -1 marks that no gesture has started; reset() restores the same sentinel.
        startPosition = -1;
        view.getGlobalVisibleRect(visibleBounds);
    }

    public abstract void onScrolled(float currentOffset);

    public abstract void onDrag(float currentOffset);

    public abstract void onCancel();

    public abstract void onFling(float velocity);

    public abstract void onStart();

    public abstract void onEnd();

    /**
     * Recycles the velocity tracker before dropping the reference, so it can't be used after
     * recycling, then returns every gesture field to its starting value.
     */
    public final void reset() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = null;
        activePointer = -1;
        startPosition = -1;
        dragging = false;
        currentOffset = 0.0f;
    }

    public final boolean isInsideView(MotionEvent motionEvent) {
        // Bounds are re-read on each call because the view may have moved since construction; the
        // int casts truncate the raw coordinates, so 10.9 tests as 10.
        view.getGlobalVisibleRect(visibleBounds);
        return visibleBounds.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
    }
}
