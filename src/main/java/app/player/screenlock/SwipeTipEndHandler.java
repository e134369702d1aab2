/*
 * End handler for the swipe tip animation: it stops the view's swipeTipAnimator and hides the
 * swipe mark image.
 */
package app.player.screenlock;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.ralrevex.horizon.ui.player.screenlock.ScreenlockView;
import com.ralrevex.orionandroid.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SwipeTipEndHandler extends Lambda implements app.functional2.l {
    public final ScreenlockView view;

    @Override
    public Object invoke(Object o) {
        Animation it = (Animation) o;
        Intrinsics.checkNotNullParameter(it, "it");
        ScreenlockView screenlockView = view;
        Animator animator = screenlockView.swipeTipAnimator;
        if (animator != null) {
            // Listeners are removed before cancel, so cancelling does not fire the animator's own
            // cancel or end callbacks.
            animator.removeAllListeners();
            animator.cancel();
            ImageView swipeMark = (ImageView) screenlockView.findViewById(R.id.swipemarkView);
            Intrinsics.checkNotNullExpressionValue(swipeMark, "swipemarkView");
            boolean isGone = true;
            if (swipeMark.getVisibility() != View.GONE) {
                isGone = false;
            }
            // Visibility is written only when it is not already GONE.
            if (!isGone) {
                swipeMark.setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        }
        // A null swipeTipAnimator means it was never assigned. This call raises an
        // UninitializedPropertyAccessException naming the property, so the throw after it is never
        // reached.
        Intrinsics.throwUninitializedPropertyAccessException("swipeTipAnimator");
        throw null;
    }

    public SwipeTipEndHandler(ScreenlockView screenlockView) {
        super(1);
        this.view = screenlockView;
    }
}
