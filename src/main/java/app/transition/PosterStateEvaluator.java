/*
 * Blends two PosterStates for a ValueAnimator. One shared FloatEvaluator interpolates each of the
 * nine floats separately: progress, plus the x and y of the poster scale and of the poster,
 * container and metadata positions. The results are regrouped into new ScaleFactor and PointF
 * objects and a fresh PosterState. The start and end states are therefore never modified and can
 * be reused for later animations.
 */
package app.transition;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;
import android.graphics.PointF;

import ui.animation.ScaleFactor;

public final class PosterStateEvaluator implements TypeEvaluator<PosterState> {
    public final FloatEvaluator floatEvaluator;

    public PosterStateEvaluator() {
        this.floatEvaluator = new FloatEvaluator();
    }

    @Override
    public PosterState evaluate(float fraction, PosterState startValue, PosterState endValue) {
        rf0.Intrinsics.C(startValue, "startValue");
        rf0.Intrinsics.C(endValue, "endValue");
        // Each call computes start + fraction * (end - start). At fraction 0.5, a poster moving
        // from x 40 to 240 lands at 140, and a scale going from 1 to 0.6 lands at 0.8.
        Float progress = floatEvaluator.evaluate(fraction, startValue.progress, endValue.progress);
        Float posterScaleX = floatEvaluator.evaluate(fraction, startValue.posterScale.scaleX, endValue.posterScale.scaleX);
        Float posterScaleY = floatEvaluator.evaluate(fraction, startValue.posterScale.scaleY, endValue.posterScale.scaleY);
        Float posterX = floatEvaluator.evaluate(fraction, startValue.posterPosition.x, endValue.posterPosition.x);
        Float posterY = floatEvaluator.evaluate(fraction, startValue.posterPosition.y, endValue.posterPosition.y);
        Float containerX = floatEvaluator.evaluate(fraction, startValue.containerPosition.x, endValue.containerPosition.x);
        Float containerY = floatEvaluator.evaluate(fraction, startValue.containerPosition.y, endValue.containerPosition.y);
        Float metadataX = floatEvaluator.evaluate(fraction, startValue.metadataPosition.x, endValue.metadataPosition.x);
        Float metadataY = floatEvaluator.evaluate(fraction, startValue.metadataPosition.y, endValue.metadataPosition.y);
        rf0.Intrinsics.checkNotNullExpressionValue(progress, "progress");
        float progressValue = progress;
        rf0.Intrinsics.checkNotNullExpressionValue(posterScaleX, "posterScaleX");
        float posterScaleXValue = posterScaleX;
        rf0.Intrinsics.checkNotNullExpressionValue(posterScaleY, "posterScaleY");
        ScaleFactor posterScale = new ScaleFactor(posterScaleXValue, posterScaleY);
        rf0.Intrinsics.checkNotNullExpressionValue(posterX, "posterX");
        rf0.Intrinsics.checkNotNullExpressionValue(posterY, "posterY");
        PointF posterPosition = new PointF(posterX, posterY);
        rf0.Intrinsics.checkNotNullExpressionValue(containerX, "containerX");
        rf0.Intrinsics.checkNotNullExpressionValue(containerY, "containerY");
        PointF containerPosition = new PointF(containerX, containerY);
        rf0.Intrinsics.checkNotNullExpressionValue(metadataX, "metadataX");
        rf0.Intrinsics.checkNotNullExpressionValue(metadataY, "metadataY");
        PointF metadataPosition = new PointF(metadataX, metadataY);
        // A null nested field in either input fails with NullPointerException while it is being
        // read, before this constructor runs.
        return new PosterState(progressValue, posterScale, posterPosition, containerPosition, metadataPosition);
    }

}
