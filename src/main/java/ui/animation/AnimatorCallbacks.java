package ui.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import functional.j;

import app.functional2.l;

/**
 * Each slot stays null until its setter runs, and AnimatorCallbackAdapter skips null slots.
 */
public final class AnimatorCallbacks {
    public l<? super Animator, j> onCancel;
    public l<? super Animator, j> onStart;
    public l<? super ValueAnimator, j> onUpdate;
    public l<? super Animator, j> onEnd;

    /**
     * Setting a listener replaces the previous one; only one listener per event is kept.
     */
    public final void setOnUpdateListener(l<? super ValueAnimator, j> listener) {
        rf0.j.C(listener, "callback");
        this.onUpdate = listener;
    }

    public final void setOnEndListener(l<? super Animator, j> listener) {
        rf0.j.C(listener, "callback");
        this.onEnd = listener;
    }

    public final void setOnCancelListener(l<? super Animator, j> listener) {
        rf0.j.C(listener, "callback");
        this.onCancel = listener;
    }

    public final void setOnStartListener(l<? super Animator, j> listener) {
        rf0.j.C(listener, "callback");
        this.onStart = listener;
    }
}
