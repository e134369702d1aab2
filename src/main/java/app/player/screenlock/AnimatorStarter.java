/*
 * Start callback for the lock animation. It records the animator on the screenlock view, then
 * defers notifying the view's listeners to the next animation frame through
 * ScreenlockListenerNotifier.
 */
package app.player.screenlock;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.ralrevex.horizon.ui.player.screenlock.ScreenlockView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AnimatorStarter extends Lambda implements Function1 {
    public final ScreenlockView view;
    public final ValueAnimator animator;

    @Override
    public Object invoke(Object o) {
        Animator it = (Animator) o;
        Intrinsics.checkNotNullParameter(it, "it");
        ScreenlockView screenlockView = view;
        screenlockView.currentAnimator = animator;
        // Posted rather than run inline, so listeners hear onAnimationStarted on a later frame,
        // after this start callback has returned.
        screenlockView.postOnAnimation(new ScreenlockListenerNotifier(view));
        return Unit.INSTANCE;
    }

    public AnimatorStarter(ScreenlockView screenlockView, ValueAnimator valueAnimator) {
        super(1);
        this.view = screenlockView;
        this.animator = valueAnimator;
    }
}
