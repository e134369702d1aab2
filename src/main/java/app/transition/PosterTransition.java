/*
 * Applies PosterState values to four views during a Transition2 animation. The poster is scaled
 * and moved to the state's values, the header follows the container position and the metadata view
 * follows its own position. Header and metadata fade and stretch horizontally with the cube of
 * progress, while the background fades linearly. The last applied state becomes the start value of
 * the next animateToState.
 */
package app.transition;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.view.View;

import java.util.Objects;

/**
 * PosterTransition animates the poster, background, header and metadata views between {@link PosterState}s
 */
public final class PosterTransition extends Transition2 {
    public final View posterView;
    public final View backgroundView;
    public final View headerView;
    public final View metadataView;
    public PosterState state;
    public final long duration3;
    public final PosterStateEvaluator evaluator;

    public PosterTransition(View posterView, View backgroundView, View headerView, View metadataView) {
        super(posterView.getContext());
        rf0.Intrinsics.C(posterView, "posterView");
        rf0.Intrinsics.C(backgroundView, "backgroundView");
        rf0.Intrinsics.C(headerView, "headerView");
        rf0.Intrinsics.C(metadataView, "metadataView");
        // Mask 31 selects every default: progress 0, scale 1 by 1 and all three positions at the
        // origin.
        this.state = new PosterState(0.0f, null, null, null, null, 31);
        this.duration3 = 300L;
        this.evaluator = new PosterStateEvaluator();
        Context context = posterView.getContext();
        rf0.Intrinsics.checkNotNullExpressionValue(context, "posterView.context");
        this.posterView = posterView;
        this.backgroundView = backgroundView;
        this.headerView = headerView;
        this.metadataView = metadataView;
    }

    @Override
    public long getDuration() {
        return duration3;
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
        state = (PosterState) transitionState;
        float progress = this.state.progress;
        View[] viewArr = {headerView, metadataView};
        int n = 2;

        for (int i = 0; i < n; i++) {
            View view = viewArr[i];
            // Cubing keeps these views nearly hidden until late in the transition: progress 0.5
            // gives 0.125 and 0.9 gives about 0.73, while 0 and 1 stay unchanged.
            float progress2 = (float) Math.pow(progress, 3);
            view.setAlpha(progress2);
            view.setScaleX(progress2);
        }

        backgroundView.setAlpha(this.state.progress);
        View view2 = posterView;
        Objects.requireNonNull(state.posterScale);
        rf0.Intrinsics.C(view2, "view");
        view2.setScaleX(state.posterScale.scaleX);
        view2.setScaleY(state.posterScale.scaleY);
        // Positions are set exactly as given, with no easing, unlike CardTransition, which eases
        // between two fixed points.
        view2.setX(state.posterPosition.x);
        view2.setY(state.posterPosition.y);
        headerView.setX(state.containerPosition.x);
        headerView.setY(state.containerPosition.y);
        metadataView.setX(state.metadataPosition.x);
        metadataView.setY(this.state.metadataPosition.y);
    }
}
