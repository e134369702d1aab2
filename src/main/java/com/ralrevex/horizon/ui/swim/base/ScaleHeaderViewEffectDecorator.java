/*
 * Produces a bounce over-scroll effect for a RecyclerView in which dragging past the start
 * stretches the height of the adapter view's first child. Mostly vertical drags become motion
 * attributes, and the base decorator applies each new height through translateView or
 * translateViewAndEvent. The animation drives height through HeightProperty, with offsets taken
 * from the view's current height. After each change, a child implementing IScalableView receives
 * the ratio of its new height to that height.
 */
package com.ralrevex.horizon.ui.swim.base;

import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.recycler.abstraction.IScalableView;
import com.ralrevex.horizon.ui.swim.base.adapters.RecyclerViewOverScrollDecorAdapter;

public class ScaleHeaderViewEffectDecorator extends OverScrollBounceEffectDecoratorBase<RecyclerViewOverScrollDecorAdapter> {
    static final class HeightProperty extends Property<View, Float> {
        HeightProperty() {
            super(Float.class, "height");
        }

        @Override
        public final Float get(View view) {
            return (float) view.getHeight();
        }

        @Override
        public final void set(final View view, final Float value) {
            // Rounds to the nearest pixel, while translateView truncates; setting the params again
            // makes the view lay out anew.
            view.getLayoutParams().height = Math.round(value);
            view.setLayoutParams(view.getLayoutParams());
        }
    }

    static final class ScaleAnimationAttributes extends AnimationAttributes {
        ScaleAnimationAttributes() {
            mProperty = new HeightProperty();
        }

        @Override
        protected final void init(final View v) {
            // Both offsets equal the current height, so the animation works in pixels of height
            // rather than translation.
            mAbsOffset = v.getHeight();
            mMaxOffset = v.getHeight();
        }
    }

    protected static class MotionAttributesVertical extends MotionAttributes {
        @Override
        public boolean init(View view, MotionEvent event) {
            // With no historical sample there is no movement to measure, so the event is rejected.
            if (event.getHistorySize() == 0) {
                return false;
            }
            float deltaOffset = event.getY(0) - event.getHistoricalY(0, 0);
            // Mostly horizontal moves are rejected: dx 12 against dy 5 returns false.
            if (Math.abs(event.getX(0) - event.getHistoricalX(0, 0)) > Math.abs(deltaOffset)) {
                return false;
            }
            mAbsOffset = view.getHeight();
            mDeltaOffset = deltaOffset;
            // A downward drag (positive delta) counts as forward.
            this.mIsForward = mDeltaOffset > 0;
            return true;
        }
    }

    public ScaleHeaderViewEffectDecorator(RecyclerView recyclerView) {
        super(new RecyclerViewOverScrollDecorAdapter(recyclerView));
    }

    @Override
    protected MotionAttributes createMotionAttributes() {
        return new MotionAttributesVertical();
    }

    @Override
    protected AnimationAttributes createAnimationAttributes() {
        return new ScaleAnimationAttributes();
    }

    @Override
    protected void translateView(final View view, final float newHeight) {
        final ViewGroup.LayoutParams headerViewsLayoutParams = view.getLayoutParams();
        // The cast truncates, so 120.7 becomes 120.
        headerViewsLayoutParams.height = (int) newHeight;
        view.requestLayout();
    }

    @Override
    protected void translateViewAndEvent(View view, float targetTranslation, MotionEvent ev) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) targetTranslation;
        view.requestLayout();
        // Moves the event so its y equals the new height: y 300 with height 180 is offset by -120.
        ev.offsetLocation(0, targetTranslation - ev.getY(0));
    }

    @Override
    protected void onViewTranslated(float newHeight) {
        View view = getView();
        // A height of 240 against a captured 200 gives a scale of 1.2.
        if (view instanceof IScalableView) {
            ((IScalableView) view).updateScale(newHeight / animationAttributes.mAbsOffset);
        }
    }

    @Override
    protected boolean isEnabledForStart() {
        return true;
    }

    @Override
    protected boolean isEnabledForEnd() {
        // Only the start edge stretches the header.
        return false;
    }

    @Override
    public View getView() {
        return adapter.getView().getChildAt(0);
    }
}
