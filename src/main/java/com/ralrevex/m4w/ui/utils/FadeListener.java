package com.ralrevex.m4w.ui.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Ends a FadeUtils fade: a faded-out view is hidden, a faded-in one stays visible. */
final class FadeListener extends AnimatorListenerAdapter {
    private final View view;
    private final boolean visible;
    private final Animator.AnimatorListener next;

    FadeListener(View view, boolean visible, Animator.AnimatorListener next) {
        this.view = view;
        this.visible = visible;
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (next != null) {
            next.onAnimationEnd(animation);
        }
    }
}
