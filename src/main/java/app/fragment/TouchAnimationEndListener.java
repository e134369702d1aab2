package app.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

import w4.l;

public final class TouchAnimationEndListener extends AnimatorListenerAdapter {
    public final LottieAnimationView animationView;
    public final qf0.a<ff0.j> onEnd;

    public TouchAnimationEndListener(LottieAnimationView animationView, qf0.a<ff0.j> onEnd) {
        this.animationView = animationView;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel is handled as an end, so onEnd runs either way.
        onAnimationEnd(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clears every listener, including this one, so onEnd runs once per registration.
        this.animationView.d.L.D.clear();
        l drawable = this.animationView.d;
        drawable.L.F.clear();
        i5.a callbacks = drawable.L;
        // Restores the drawable's own progress listener
        ValueAnimator.AnimatorUpdateListener addAnimatorListener = drawable.e_3;
        callbacks.F.add(addAnimatorListener);
        this.onEnd.invoke();
    }
}
