/*
 * Treats a cancel the same as an end: either way it strips the view's animator and update
 * listeners, then runs onEnd.
 */
package app.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TouchAnimationEndListener extends AnimatorListenerAdapter {
    public final LottieAnimationView animationView;
    public final Function0<Unit> onEnd;

    public TouchAnimationEndListener(LottieAnimationView animationView, Function0<Unit> onEnd) {
        this.animationView = animationView;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationEnd(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removes every animator listener on the view, both this one and any added by other code.
        this.animationView.removeAllAnimatorListeners();
        // Restores the drawable's own progress listener
        this.animationView.removeAllUpdateListeners();
        // onEnd runs last, after the view holds no listeners.
        this.onEnd.invoke();
    }
}
