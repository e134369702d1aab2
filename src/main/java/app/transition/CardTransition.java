/*
 * Drives a card and its background from CardState values. SharedElementAnimator registers a
 * Transition2 as a ValueAnimator's update listener and builds that animator from getStartValue,
 * getEvaluator, getDuration and getInterpolator; applyValue then maps a state onto the views. Each
 * applied state is kept in state, so the next animation starts from wherever the last one stopped.
 * Both views fade with progress. The card's position is eased between the two fixed container
 * points with interpolator2, and its scale is passed through that same interpolator.
 */
package app.transition;

import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import java.util.Objects;

/**
 * CardTransition animates the card and its background view between {@link CardState}s
 */
public final class CardTransition extends Transition2 {
    public final View backgroundView;
    public final View cardView;
    public final PointF containerStartPosition;
    public final PointF containerEndPosition;
    /**
     * Mask 7 selects every default: progress 0, scale 1 by 1 and position at the origin.
     */
    public CardState state = new CardState(0.0f, null, null, 7);
    public final long duration2 = 300L;
    public final TimeInterpolator interpolator2 = enabled ? getStartValues() : getEndValues();
    public final CardStateEvaluator evaluator = new CardStateEvaluator();

    public CardTransition(View backgroundView, View cardView, PointF containerStartPosition, PointF containerEndPosition) {
        super(cardView.getContext());
        rf0.Intrinsics.C(backgroundView, "backgroundView");
        rf0.Intrinsics.C(cardView, "cardView");
        rf0.Intrinsics.C(containerStartPosition, "containerStartPosition");
        rf0.Intrinsics.C(containerEndPosition, "containerEndPosition");
        Context context = cardView.getContext();
        rf0.Intrinsics.checkNotNullExpressionValue(context, "cardView.context");
        this.backgroundView = backgroundView;
        this.cardView = cardView;
        this.containerStartPosition = containerStartPosition;
        this.containerEndPosition = containerEndPosition;
    }

    @Override
    public long getDuration() {
        return duration2;
    }

    @Override
    public TimeInterpolator getInterpolator() {
        return interpolator2;
    }

    @Override
    public TransitionState getStartValue() {
        return state;
    }

    @Override
    public TypeEvaluator getEvaluator() {
        return evaluator;
    }

    @Override
    public void applyValue(TransitionState transitionState) {
        rf0.Intrinsics.C(transitionState, "transitionState");
        // A state that is not a CardState fails this cast with ClassCastException. The stored
        // state becomes the start value of the next animateToState.
        state = (CardState) transitionState;
        backgroundView.setAlpha(state.progress);
        cardView.setAlpha(state.progress);
        View view = cardView;
        float pos = state.containerPosition.x;
        TimeInterpolator interpolator = interpolator2;
        float start = containerStartPosition.x;
        float end = containerEndPosition.x;
        rf0.Intrinsics.C(interpolator, "interpolator");
        // Eases the offset from the start position. Example: start 0, end 100, pos 50 gives
        // fraction 0.5; a linear interpolator yields 100 * 0.5 + 0 = 50. Start and end must differ
        // on each axis, because equal values make the fraction NaN or infinite.
        view.setX(((end - start) * interpolator.getInterpolation((pos - start) / (end - start))) + start);
        view = cardView;
        pos = state.containerPosition.y;
        interpolator = interpolator2;
        start = containerStartPosition.y;
        end = containerEndPosition.y;
        rf0.Intrinsics.C(interpolator, "interpolator");
        // Same easing on the y axis, so containerStartPosition.y and containerEndPosition.y must
        // also differ.
        view.setY(((end - start) * interpolator.getInterpolation((pos - start) / (end - start))) + start);
        view = cardView;
        interpolator = interpolator2;
        Objects.requireNonNull(state.scale);
        rf0.Intrinsics.C(interpolator, "interpolator");
        // Scale values go straight into the interpolator rather than through a start-to-end
        // fraction. A linear interpolator leaves 0.8 as 0.8, while an easing one reshapes it: an
        // accelerate curve with factor 1 returns 0.8 squared, 0.64.
        float scaleX = interpolator.getInterpolation(state.scale.scaleX);
        float scaleY = interpolator.getInterpolation(state.scale.scaleY);
        rf0.Intrinsics.C(view, "view");
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
    }
}
