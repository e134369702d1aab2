/*
 * Turns vertical drags on a RecyclerView into an elastic resize of its first child, using a state
 * machine with idle, dragging and animating states fed by onTouch. Idle switches to dragging when
 * a mostly vertical move with a positive y delta arrives while the list is at its start. Dragging
 * sets the content height from the scaled delta and records the velocity in offset. A release or a
 * changed pointer starts the settle animation back to the starting height, which returns to idle
 * when it ends. Each transition reports the previous state's code to settleState, and every height
 * change is passed to applyOffset and swipeState.
 */
package ui.swipe2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import swipetarget.RecyclerTarget;
import swipetarget.SwipeTarget;

/**
 * Subclasses must be OverScrollRecyclerController, because the states cast this outer instance to
 * it to get the content. The target must be a RecyclerTarget, because the constructor casts it.
 */
public abstract class OverScrollController<T extends SwipeTarget> implements SwipeListener, View.OnTouchListener {

    public final T target;
    public final AnimatorState animator;
    public final DragState dragger;
    public final AbortState idle;
    /**
     * The idle state writes the pointer id, start height and direction when a drag begins; the
     * drag and settle states read them.
     */
    public final PointerTrack tracker = new PointerTrack();
    /**
     * Only idle, dragger and animator are ever assigned here, starting with idle.
     */
    public State state;
    public StaticState settleState = new StaticState();
    public BoundsState swipeState = new BoundsState();
    /**
     * Last drag velocity in scaled pixels per millisecond, read by AnimatorState to pick its path.
     * It is never reset, so a move with a zero time gap keeps the earlier value.
     */
    public float offset;

    public OverScrollController(final T target, float factorCancel, final float factorRaise, float horizontalScore) {
        this.target = target;
        animator = new AnimatorState(factorCancel);
        dragger = new DragState(factorRaise, horizontalScore);
        idle = new AbortState();
        state = idle;
        RecyclerTarget recyclerTarget = (RecyclerTarget) target;
        // Registering as the list's touch listener is what routes events into the states.
        // OVER_SCROLL_NEVER turns off the platform edge effect, so only this resize shows at the
        // edge.
        recyclerTarget.recyclerView.setOnTouchListener(this);
        recyclerTarget.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Receives each new content height from drag moves, snaps and animation frames.
     */
    public abstract void applyOffset(float offset);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;

        // Only move, up and cancel reach the states; down and every other action return false and
        // are left to the list.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                consumed = state.onRelease(event);
                break;
            case MotionEvent.ACTION_MOVE:
                consumed = state.onMove(event);
                break;
        }
        return consumed;
    }

    /**
     * Both values are set to the content height at each animation start. maxValue scales the back
     * animation's duration, and property is what gets animated.
     */
    public abstract static class AnimationParams {
        public float startValue;
        public float maxValue;
        public Property<View, Float> property;
    }

    public static class PointerTrack {
        public boolean direction;
        public int pointerId;
        public float startY;
    }

    /**
     * detectSwipe fills these in: the view's height, the first pointer's y change since the
     * previous sample, and whether that change is positive.
     */
    public static abstract class SwipeDetector {
        public float startHeight;
        public float deltaY;
        public boolean up;

        public abstract boolean detectSwipe(View content, MotionEvent event);
    }

    /**
     * Codes are 0 for idle, 1 or 2 for dragging and 3 for animating; each transition passes the
     * old code to settleState.
     */
    public interface State {
        int getState();

        boolean onRelease(MotionEvent event);

        boolean onMove(MotionEvent event);
    }

    /**
     * Settles the content height back to tracker.startY and consumes every touch until the
     * animation ends.
     */
    public class AnimatorState implements State, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

        public final Interpolator interpolator = new DecelerateInterpolator();
        public final AnimationParams config;
        public final float startOffset;
        public final float maxDistance;

        public AnimatorState(float startOffset) {
            this.startOffset = startOffset;
            // With the subclass's -2 this is -4. Both are negative, so for a positive offset the
            // skip time and distance below come out positive.
            this.maxDistance = startOffset * 2;
            config = new OverScrollRecyclerController.Params2();
        }

        /**
         * Duration is 500 ms per full height of |from| relative to maxValue, with a 150 ms floor.
         * For example, height 400 and from 404 give 505 ms, while from 100 gives 125, raised to
         * 150. The end value is always tracker.startY; from only affects timing.
         */
        public ObjectAnimator createBackAnimator(View content, float from) {
            long time = Math.max(
                    (int) ((Math.abs(from) / config.maxValue) * 500),
                    150);

            ObjectAnimator back = ObjectAnimator.ofFloat(content, config.property, new float[]{tracker.startY});
            back.setDuration(time);
            back.setInterpolator(interpolator);
            back.addUpdateListener(this);
            return back;
        }

        /**
         * No velocity, or a velocity against tracker.direction, only animates back. Otherwise the
         * resize first continues by a skip proportional to the velocity squared, then returns.
         */
        public void startAnimation(State previous) {
            settleState.setState(previous.getState());
            View content = ((OverScrollRecyclerController) OverScrollController.this).getContent();

            config.startValue = content.getHeight();
            config.maxValue = content.getHeight();

            Animator anim;
            if (offset == 0
                    || (offset < 0 && tracker.direction)
                    || (offset > 0 && !tracker.direction)) {
                anim = createBackAnimator(content, config.startValue);
            } else {
                // Example with startOffset -2 and maxDistance -4: offset 4 gives a 2 ms skip, and
                // toskip (4 * -4) / -4 = 4 px beyond the height. Offset 1.5 gives 0.75, which
                // truncates to a 0 ms skip.
                float time = (-offset / startOffset);
                time = time < 0 ? 0 : time;

                float toskip = (offset * -offset) / maxDistance;
                float startValue = config.startValue + toskip;
                ObjectAnimator skip = ObjectAnimator.ofFloat(content, config.property, new float[]{startValue});
                skip.setDuration((int) time);
                skip.setInterpolator(interpolator);
                skip.addUpdateListener(this);

                ObjectAnimator back = createBackAnimator(content, startValue);

                // A single-value ObjectAnimator starts from the property's current value, so back
                // begins wherever skip left the height.
                AnimatorSet aristonic = new AnimatorSet();
                aristonic.playSequentially(skip, back);
                anim = aristonic;
            }
            // The listener is added only to the outer animator, so onAnimationEnd runs once, after
            // the whole sequence.
            anim.addListener(this);
            anim.start();
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The old state is captured before switching, so idle.enter can report its code,
            // normally 3.
            State old = state;
            state = idle;
            idle.enter(old);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame feeds the animated height to applyOffset and swipeState, just as a drag
            // move does.
            applyOffset((Float) animation.getAnimatedValue());
            swipeState.onOffsetChange((Float) animation.getAnimatedValue());
        }

        @Override
        public int getState() {
            return 3;
        }

        @Override
        public boolean onRelease(MotionEvent event) {
            // Returning true while settling keeps the list from handling the event.
            return true;
        }

        @Override
        public boolean onMove(MotionEvent event) {
            return true;
        }
    }

    /**
     * Idle state: releases pass through, and it waits for a move that should start a drag.
     */
    public class AbortState implements State {

        public final SwipeDetector detector;

        public AbortState() {
            detector = new OverScrollRecyclerController.SwipeDetectorImpl();
        }

        public void enter(State old) {
            settleState.setState(old.getState());
        }

        @Override
        public boolean onRelease(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onMove(MotionEvent event) {
            //view should return its content, which animation transforms
            View content = ((OverScrollRecyclerController) OverScrollController.this).getContent();
            boolean canProcess = detector.detectSwipe(content, event);
            if (!canProcess) {
                return false;
            }
            // A drag starts only at the list's start with a positive y delta, and the current
            // height becomes the level it returns to. The state is switched before enter, and the
            // same event is replayed into dragger so this first move already resizes.
            if (((RecyclerTarget) target).edges.atStart() && detector.up) {
                tracker.pointerId = event.getPointerId(0);
                tracker.startY = detector.startHeight;
                tracker.direction = detector.up;
                State old = state;
                state = dragger;
                dragger.enter(old);
                // continue into drag
                dragger.onMove(event);
                return true;
            } else if (((RecyclerTarget) target).edges.atEnd() && !detector.up) {
                return false;
            }
            return false;
        }

        @Override
        public int getState() {
            return 0;
        }
    }

    /**
     * Resizes the content while the tracked pointer moves, and hands over to the settle animation
     * on release.
     */
    public class DragState implements State {

        public final SwipeDetector detector;
        public final float horizontalScale;
        public final float verticalScale;
        public int dragState;

        /**
         * The subclass passes 3 and 1. Moves in the tracked direction are divided by 3, while
         * moves against it apply 1:1.
         */
        public DragState(float horizontalScale, float verticalScale) {
            this.horizontalScale = horizontalScale;
            this.verticalScale = verticalScale;
            detector = new OverScrollRecyclerController.SwipeDetectorImpl();
        }

        public void enter(final State old) {
            // The 1 or 2 returned by getState follows the tracked direction.
            dragState = tracker.direction ? 1 : 2;
            settleState.setState(old.getState());
        }

        @Override
        public int getState() {
            return dragState;
        }

        @Override
        public boolean onRelease(MotionEvent event) {
            State old = state;
            state = animator;
            animator.startAnimation(old);
            return false;
        }

        @Override
        public boolean onMove(MotionEvent event) {
            // A different first pointer id ends the drag and starts settling, and the event is
            // consumed.
            if (tracker.pointerId != event.getPointerId(0)) {
                State old = state;
                state = animator;
                animator.startAnimation(old);
                return true;
            }

            View content = ((OverScrollRecyclerController) OverScrollController.this).getContent();
            // creates internal delta
            boolean canProcess = detector.detectSwipe(content, event);
            // Moves with no history or a mostly horizontal path are still consumed while dragging.
            if (!canProcess) {
                return true;
            }

            // scale the raw delta depending on the drag direction
            float delta = detector.deltaY;
            float scale = detector.up == tracker.direction
                    ? horizontalScale
                    : verticalScale;

            delta /= scale;
            // Example: height 400 and a raw deltaY of 30 in the tracked direction give delta 10
            // and newHeight 410.
            float newHeight = detector.startHeight + delta;

            // restore pointer position
            if ((tracker.direction && !detector.up && newHeight <= tracker.startY)
                    || (!tracker.direction && detector.up && newHeight >= tracker.startY)) {

                // Moving back past the start height pins the height to startY and shifts the event
                // so its y equals startY. It then goes straight to idle with no settle animation.
                content.getLayoutParams().height = (int) tracker.startY;
                content.requestLayout();

                event.offsetLocation(0, tracker.startY - event.getY(0));

                applyOffset(tracker.startY);
                swipeState.onOffsetChange(tracker.startY);

                State old = state;
                state = idle;
                idle.enter(old);

                return true;
            } else {
                if (content.getParent() != null) {
                    // Keeps ancestors from intercepting the rest of this gesture.
                    content.getParent().requestDisallowInterceptTouchEvent(true);
                }

                // detectSwipe already required history, so sample 0 exists; the gap is in
                // milliseconds.
                long time = event.getEventTime() - event.getHistoricalEventTime(0);

                if (time > 0) {
                    // Example: a delta of 10 over 16 ms gives an offset of 0.625.
                    offset = delta / time;
                }

                content.getLayoutParams().height = (int) newHeight;
                content.requestLayout();

                applyOffset(newHeight);
                swipeState.onOffsetChange(newHeight);
                return true;
            }
        }
    }
}
