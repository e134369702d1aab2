package com.ralrevex.horizon.ui.behaviors;

import android.animation.ValueAnimator;
import android.view.View;

/** Each frame of ASpotBehavior's snap-back animation sets the stretch offset and rescales the views. */
final class ParallaxUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ASpotBehavior behavior;
    private final View scalable;
    private final View scrollable;

    ParallaxUpdateListener(ASpotBehavior behavior, View scalable, View scrollable) {
        this.behavior = behavior;
        this.scalable = scalable;
        this.scrollable = scrollable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        behavior.scrollOffset = (Integer) animation.getAnimatedValue();
        behavior.applyParallaxScale(scalable, scrollable, behavior.scrollOffset);
    }
}
