package com.ralrevex.orionandroid.ui.base.view;

import android.view.View;

import unnamed.FadeAnimator;

/** This TitleCardToast's name for unnamed.FadeAnimator (the ui.view twin's). */
final class ToastFadeAnimation extends FadeAnimator {
    ToastFadeAnimation(View view, float from, float to, int endVisibility) {
        super(view, from, to, endVisibility);
    }
}
