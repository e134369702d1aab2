/*
 * Runs the forward card transition inside actionMenuView, from startRect to contentContainerView's
 * window position. It hides the background and content container and installs an OffsetFunction at
 * scale 0.3 as the owner's rootOffset. Through a new CardTransition it animates a CardState from
 * progress 0 at scale 0.3 to progress 1 at scale 1. It stores that transition and the animator on
 * the shared SharedElementAnimator. EndRectRunnable relies on the stored rootOffset,
 * cardTransition and animator to cancel and reverse this animation.
 */
package app.transition;

import android.animation.Animator;
import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fragment.ViewFragmentKt;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;

import ui.animation.ScaleFactor;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StartRectRunnable implements Runnable {
    public final ActionMenuView actionMenuView;
    public final SharedElementAnimator owner;
    public final RectF startRect;
    public final Function0 transitionEndCallback;

    @Override
    public final void run() {
        final ActionMenuView actionMenuView = this.actionMenuView;
        final SharedElementAnimator owner = this.owner;
        final RectF startRectF = this.startRect;
        final Function0 transitionEndCallback = this.transitionEndCallback;
        rf0.Intrinsics.C(actionMenuView, "$actionMenuView");
        rf0.Intrinsics.C(owner, "this$0");
        rf0.Intrinsics.C(startRectF, "$startRectF");
        rf0.Intrinsics.C(transitionEndCallback, "$transitionEndCallback");
        ViewFragmentKt.setAlphaIfChanged(0.0f, (ImageView)actionMenuView.findViewById(R.id.backgroundView), (ConstraintLayout)actionMenuView.findViewById(R.id.contentContainerView));
        // The same 0.3 scale is used for the offset and the start state, so the header offset
        // matches the card's starting size.
        final ScaleFactor scaleFactor = new ScaleFactor(0.3f, 0.3f);
        final ScaleFactor scaleFactor2 = new ScaleFactor(1.0f, 1.0f);
        owner.rootOffset = new OffsetFunction(actionMenuView, scaleFactor);
        final PointF topLeftPoint = CommonExtensionsKt.topLeftPoint(startRectF);
        final Function1 rootOffset = owner.rootOffset;
        if (rootOffset == null) {
            rf0.Intrinsics.throwUninitializedPropertyAccessException("rootOffset");
            throw null;
        }
        // Shifts topLeftPoint in place; this one object then becomes both the start state's point
        // and CardTransition's start point.
        rootOffset.invoke(topLeftPoint);
        final ConstraintLayout constraintLayout = (ConstraintLayout)actionMenuView.findViewById(R.id.contentContainerView);
        rf0.Intrinsics.checkNotNullExpressionValue(constraintLayout, "contentContainerView");
        // The end point is where contentContainerView currently sits in the window, read through
        // getLocationInWindow.
        final PointF contentPoint = CommonExtensionsKt.toPointF(CommonExtensionsKt.getLocationInWindow(constraintLayout));
        final CardState cardState = new CardState(0.0f, scaleFactor, topLeftPoint);
        final CardState cardState2 = new CardState(1.0f, scaleFactor2, contentPoint);
        final ImageView imageView = (ImageView)actionMenuView.findViewById(R.id.backgroundView);
        rf0.Intrinsics.checkNotNullExpressionValue(imageView, "backgroundView");
        final ConstraintLayout constraintLayout2 = (ConstraintLayout)actionMenuView.findViewById(R.id.contentContainerView);
        rf0.Intrinsics.checkNotNullExpressionValue(constraintLayout2, "contentContainerView");
        final Transition2 cardTransition = new CardTransition(imageView, constraintLayout2, topLeftPoint, contentPoint);
        // Stored for EndRectRunnable, which returns without animating if this is null.
        owner.cardTransition = cardTransition;
        Animator animator;
        // The end callback is attached only when an animator was created; Android also calls it if
        // EndRectRunnable cancels this animation.
        if ((animator = owner.animateBetween(cardState, cardState2, cardTransition)) != null) {
            animator.addListener(new AnimatorEndListener(transitionEndCallback));
        }
        // Assigned even when null, which replaces any earlier animator, so EndRectRunnable never
        // cancels a stale one.
        owner.animator = animator;
    }

    public StartRectRunnable(final ActionMenuView actionMenuView, final SharedElementAnimator owner, final RectF startRect, final Function0 transitionEndCallback) {
        this.actionMenuView = actionMenuView;
        this.owner = owner;
        this.startRect = startRect;
        this.transitionEndCallback = transitionEndCallback;
    }
}
