/*
 * Start callback that records a given ValueAnimator as the screenlock view's current animator once
 * the animation begins; AnimatorListenerSetup installs it.
 */
package app.player.screenlock;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.ralrevex.horizon.ui.player.screenlock.ScreenlockView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AnimatorAssigner extends Lambda implements Function1 {
    public final ScreenlockView view;
    public final ValueAnimator animator;

    @Override
    public Object invoke(Object o) {
        Animator it = (Animator) o;
        Intrinsics.checkNotNullParameter(it, "it");
        // Stores the animator captured at construction; the callback's own argument is only
        // null-checked.
        view.currentAnimator = animator;
        return Unit.INSTANCE;
    }

    public AnimatorAssigner(ScreenlockView screenlockView, ValueAnimator valueAnimator) {
        super(1);
        this.view = screenlockView;
        this.animator = valueAnimator;
    }
}
