/*
 * Specializes the base controller for a RecyclerView. It passes -2 as the settle factor and 3 and
 * 1 as the drag scales. The first child's layout height is animated through HeightProperty,
 * vertical moves are detected from the motion history, and height ratios go to a child that
 * implements AlphaListener.
 */
package ui.swipe2;

import android.util.Property;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import editmode.AlphaListener;
import swipetarget.RecyclerTarget;

public class OverScrollRecyclerController extends OverScrollController<RecyclerTarget> {

    public OverScrollRecyclerController(RecyclerView recyclerView) {
        super(new RecyclerTarget(recyclerView), -2f, 3f, 1);
    }

    public static class HeightProperty extends Property<View, Float> {

        public HeightProperty() {
            super(Float.class, "height");
        }

        @Override
        public Float get(View object2) {
            return (float) object2.getHeight();
        }

        @Override
        public void set(View object2, Float value) {
            // Reassigning the same params makes the view lay out again at the rounded height.
            object2.getLayoutParams().height = Math.round(value);
            object2.setLayoutParams(object2.getLayoutParams());
        }
    }

    public static class Params2 extends AnimationParams {
        public Params2() {
            property = new HeightProperty();
        }
    }

    public static class SwipeDetectorImpl extends SwipeDetector {

        @Override
        public boolean detectSwipe(View view, MotionEvent event) {
            // A delta needs an earlier batched sample, so a move with none is rejected.
            if (event.getHistorySize() == 0) {
                return false;
            }
            // The delta is measured against the oldest batched sample of pointer 0; a positive
            // value means y grew.
            float deltaY = event.getY(0) - event.getHistoricalY(0, 0);

            // mostly horizontal moves are not treated as swipes
            if (Math.abs(event.getX(0) - event.getHistoricalX(0, 0)) > Math.abs(deltaY)) {
                return false;
            }
            if (view == null) {
                return false;
            }
            // The view's current height becomes the base the drag state adds the scaled delta to.
            startHeight = view.getHeight();
            this.deltaY = deltaY;
            up = deltaY > 0;
            return true;
        }
    }

    /**
     * Returns the first attached child, or null when the list has no attached children.
     */
    public View getContent() {
        return target.recyclerView.getChildAt(0);
    }

    @Override
    public void applyOffset(float offset) {
        View content = getContent();
        if (content instanceof AlphaListener) {
            // The ratio is 1 at the drag's start height; for example, 480 over 400 gives 1.2.
            float val = offset / tracker.startY;
            ((AlphaListener) content).setAlphaValue(val);
        }
    }
}
