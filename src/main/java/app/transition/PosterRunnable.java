/*
 * Runs the forward poster transition inside actionMenuView, from originPoster's rect to the views'
 * current window positions. It hides background, header and metadata, then installs
 * containerOffset and metadataOffset on the shared SharedElementAnimator. It builds a progress-0
 * PosterState at the poster rect and a progress-1 PosterState at scale 1 from the views' window
 * locations. It stores a new PosterTransition on the owner and animates between the two states.
 * PosterMoveRunnable later reads the offsets and the transition stored here to reverse the
 * animation, so this must run first.
 */
package app.transition;

import android.animation.Animator;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.fragment.ViewFragmentKt;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;

import ui.animation.ScaleFactor;
import unnamed.ActionMenuPointOffset;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PosterRunnable implements Runnable {
    public final ActionMenuView actionMenuView;
    public final SharedElementAnimator owner;
    public final Object originPoster;
    public final Function0 transitionEndCallback;

    @Override
    public final void run() {
        final FrameLayout actionMenuView = this.actionMenuView;
        final SharedElementAnimator owner = this.owner;
        final Object originPoster = this.originPoster;
        final Function0 transitionEndCallback = this.transitionEndCallback;
        rf0.Intrinsics.C(actionMenuView, "$actionMenuView");
        rf0.Intrinsics.C(owner, "this$0");
        rf0.Intrinsics.C(originPoster, "$originPoster");
        rf0.Intrinsics.C(transitionEndCallback, "$transitionEndCallback");
        // Hides these three views before the rect is checked, so this run leaves them at alpha 0
        // even when toRectF returns null and nothing animates.
        ViewFragmentKt.setAlphaIfChanged(0.0f, (ImageView)actionMenuView.findViewById(R.id.backgroundView), actionMenuView.findViewById(R.id.headerView), actionMenuView.findViewById(R.id.metadataView));
        final RectF rect = owner.toRectF(originPoster);
        if (rect != null) {
            // Installed before they are read below; the two ActionMenuPointOffset functions differ
            // only in the 0 or 1 they are built with, and both capture actionMenuView.
            owner.containerOffset = new ActionMenuPointOffset(0, actionMenuView);
            owner.metadataOffset = new ActionMenuPointOffset(1, actionMenuView);
            final PointF topLeftPoint = CommonExtensionsKt.topLeftPoint(rect);
            final View containerView = actionMenuView.findViewById(R.id.posterContainerView);
            rf0.Intrinsics.checkNotNullExpressionValue(containerView, "posterContainerView");
            // The start scale comes from ViewFragmentKt.calculateScale, applied to the container
            // against the poster rect.
            final ScaleFactor calculateScale = ViewFragmentKt.calculateScale(containerView, rect);
            // Fresh copies of the top-left point, because each offset function mutates its
            // argument in place.
            final PointF pointF = new PointF(topLeftPoint.x, topLeftPoint.y);
            final Function1 containerOffset = owner.containerOffset;
            if (containerOffset == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("containerOffset");
                throw null;
            }
            containerOffset.invoke(pointF);
            final PointF pointF2 = new PointF(topLeftPoint.x, topLeftPoint.y);
            final Function1 metadataOffset = owner.metadataOffset;
            if (metadataOffset == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("metadataOffset");
                throw null;
            }
            metadataOffset.invoke(pointF2);
            // The start state pairs the poster rect's top-left with the two offset points at
            // progress 0.
            final PosterState posterState = new PosterState(0.0f, calculateScale, topLeftPoint, pointF, pointF2);
            final ScaleFactor scaleFactor = new ScaleFactor(1.0f, 1.0f);
            final View o = actionMenuView.findViewById(R.id.posterContainerView);
            rf0.Intrinsics.checkNotNullExpressionValue(o, "posterContainerView");
            final View o2 = actionMenuView.findViewById(R.id.headerView);
            rf0.Intrinsics.checkNotNullExpressionValue(o2, "headerView");
            final View o3 = actionMenuView.findViewById(R.id.metadataView);
            rf0.Intrinsics.checkNotNullExpressionValue(o3, "metadataView");
            // End state: progress 1, scale 1, and the current window locations of
            // posterContainerView, headerView and metadataView, in the same order as the start
            // state's three points.
            final PosterState posterState2 = new PosterState(1.0f, scaleFactor, CommonExtensionsKt.toPointF(CommonExtensionsKt.getLocationInWindow(o)), CommonExtensionsKt.toPointF(CommonExtensionsKt.getLocationInWindow(o2)), CommonExtensionsKt.toPointF(CommonExtensionsKt.getLocationInWindow(o3)));
            final View view = actionMenuView.findViewById(R.id.posterContainerView);
            rf0.Intrinsics.checkNotNullExpressionValue(view, "posterContainerView");
            final ImageView imageView = (ImageView)actionMenuView.findViewById(R.id.backgroundView);
            rf0.Intrinsics.checkNotNullExpressionValue(imageView, "backgroundView");
            final View view2 = actionMenuView.findViewById(R.id.headerView);
            rf0.Intrinsics.checkNotNullExpressionValue(view2, "headerView");
            final View view3 = actionMenuView.findViewById(R.id.metadataView);
            rf0.Intrinsics.checkNotNullExpressionValue(view3, "metadataView");
            final Transition2 posterTransition = new PosterTransition(view, imageView, view2, view3);
            // Stored so PosterMoveRunnable can animate the same views back with it.
            owner.posterTransition = posterTransition;
            final Animator animateBetween = owner.animateBetween(posterState, posterState2, posterTransition);
            // transitionEndCallback is attached only when animateBetween returns an animator; when
            // it returns null, the callback never runs.
            if (animateBetween != null) {
                animateBetween.addListener(new AnimationEndListener(transitionEndCallback));
            }
        }
    }

    public PosterRunnable(final ActionMenuView actionMenuView, final SharedElementAnimator owner, final Object originPoster, final Function0 transitionEndCallback) {
        this.actionMenuView = actionMenuView;
        this.owner = owner;
        this.originPoster = originPoster;
        this.transitionEndCallback = transitionEndCallback;
    }
}
