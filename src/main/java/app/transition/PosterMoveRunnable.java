/*
 * Animates the poster back toward originPoster, reusing the containerOffset, metadataOffset and
 * posterTransition that PosterRunnable stored on the shared SharedElementAnimator. It converts
 * originPoster to a rect and builds a progress-0 PosterState from three parts: the rect's
 * top-left, a scale from ViewFragmentKt.calculateScale, and two offset points. It hands that state
 * and callback to animateToState. A null rect or a missing posterTransition ends the run without
 * animating and without passing callback on.
 */
package app.transition;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import app.fragment.ViewFragmentKt;
import app.util.CommonExtensionsKt;
import ui.animation.ScaleFactor;
import kotlin.jvm.functions.Function1;

public final class PosterMoveRunnable implements Runnable {
    public final SharedElementAnimator owner;
    public final Object originPoster;
    public final View posterContainerView;
    public final TransitionCallback callback;

    @Override
    public final void run() {
        final SharedElementAnimator owner = this.owner;
        final Object originPoster = this.originPoster;
        final View posterContainerView = this.posterContainerView;
        final TransitionCallback callback = this.callback;
        rf0.Intrinsics.C(owner, "this$0");
        rf0.Intrinsics.C(originPoster, "$originPoster");
        rf0.Intrinsics.C(posterContainerView, "$posterContainerView");
        rf0.Intrinsics.C(callback, "$callback");
        final RectF rect = owner.toRectF(originPoster);
        if (rect != null) {
            final PointF topLeftPoint = CommonExtensionsKt.topLeftPoint(rect);
            final ScaleFactor calculateScale = ViewFragmentKt.calculateScale(posterContainerView, rect);
            // Separate copies are needed because each offset function mutates its point in place;
            // sharing topLeftPoint would shift the poster's own position as well.
            final PointF pointF = new PointF(topLeftPoint.x, topLeftPoint.y);
            final Function1 containerOffset = owner.containerOffset;
            if (containerOffset == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("containerOffset");
                throw null;
            }
            // Throws if PosterRunnable has not yet installed containerOffset; metadataOffset below
            // follows the same rule.
            containerOffset.invoke(pointF);
            final PointF pointF2 = new PointF(topLeftPoint.x, topLeftPoint.y);
            final Function1 metadataOffset = owner.metadataOffset;
            if (metadataOffset == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("metadataOffset");
                throw null;
            }
            metadataOffset.invoke(pointF2);
            // Progress 0 matches the start state PosterRunnable animates from, so this drives the
            // forward transition backwards.
            final PosterState posterState = new PosterState(0.0f, calculateScale, topLeftPoint, pointF, pointF2);
            final Transition2 posterTransition = owner.posterTransition;
            if (posterTransition == null) {
                return;
            }
            owner.animateToState(posterState, posterTransition, callback);
        }
    }

    public PosterMoveRunnable(final SharedElementAnimator owner, final Object originPoster, final View posterContainerView, final TransitionCallback callback) {
        this.owner = owner;
        this.originPoster = originPoster;
        this.posterContainerView = posterContainerView;
        this.callback = callback;
    }
}
