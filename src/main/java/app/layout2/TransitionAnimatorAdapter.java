/*
 * Forwards Transition start, end and cancel callbacks to an Animator.AnimatorListener, so an
 * animator-style listener can follow a transition. It always passes null as the animator, so the
 * listener must not rely on it; other transition callbacks keep the NoOpTransitionListener
 * behavior.
 */
package app.layout2;

import android.animation.Animator;

import androidx.transition.Transition;

import ui.animation.NoOpTransitionListener;

public class TransitionAnimatorAdapter extends NoOpTransitionListener {
    public final Animator.AnimatorListener listener;

    public TransitionAnimatorAdapter(SoftZappingPane softZappingPane, Animator.AnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        listener.onAnimationStart(null);
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        listener.onAnimationEnd(null);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        listener.onAnimationCancel(null);
    }
}
