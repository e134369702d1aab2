/*
 * Interpolates between two CardStates for a ValueAnimator. One shared FloatEvaluator blends each
 * of the five floats on its own: progress, scale x and y, and container x and y. The results are
 * regrouped into a new ScaleFactor, a new PointF and a fresh CardState, so neither input is
 * modified and both can be reused for later animations.
 */
package app.transition;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;
import android.graphics.PointF;

import ui.animation.ScaleFactor;

public final class CardStateEvaluator implements TypeEvaluator<CardState> {
    public final FloatEvaluator floatEvaluator;

    public CardStateEvaluator() {
        this.floatEvaluator = new FloatEvaluator();
    }

    @Override
    public CardState evaluate(float fraction, CardState startValue, CardState endValue) {
        rf0.Intrinsics.C(startValue, "startValue");
        rf0.Intrinsics.C(endValue, "endValue");
        // FloatEvaluator returns start + fraction * (end - start). For example, fraction 0.25
        // takes progress from 0 to 0.25 and container x from 100 to 150 on the way to 300.
        // Fractions outside 0..1, as overshooting interpolators produce, extrapolate past the
        // ends.
        Float progress = floatEvaluator.evaluate(fraction, startValue.progress, endValue.progress);
        Float scaleX = floatEvaluator.evaluate(fraction, startValue.scale.scaleX, endValue.scale.scaleX);
        Float scaleY = floatEvaluator.evaluate(fraction, startValue.scale.scaleY, endValue.scale.scaleY);
        Float containerX = floatEvaluator.evaluate(fraction, startValue.containerPosition.x, endValue.containerPosition.x);
        Float containerY = floatEvaluator.evaluate(fraction, startValue.containerPosition.y, endValue.containerPosition.y);
        rf0.Intrinsics.checkNotNullExpressionValue(progress, "progress");
        float progressValue = progress;
        rf0.Intrinsics.checkNotNullExpressionValue(scaleX, "scaleX");
        float scaleXValue = scaleX;
        rf0.Intrinsics.checkNotNullExpressionValue(scaleY, "scaleY");
        ScaleFactor scale = new ScaleFactor(scaleXValue, scaleY);
        rf0.Intrinsics.checkNotNullExpressionValue(containerX, "containerX");
        rf0.Intrinsics.checkNotNullExpressionValue(containerY, "containerY");
        PointF containerPosition = new PointF(containerX, containerY);
        return new CardState(progressValue, scale, containerPosition);
    }
}
