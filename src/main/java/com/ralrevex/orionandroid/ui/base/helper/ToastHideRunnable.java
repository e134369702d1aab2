package com.ralrevex.orionandroid.ui.base.helper;

import android.view.View;

import unnamed.HideToastRunnable;

/** This PlayerToastHelper's name for unnamed.HideToastRunnable (the ui.helper twin's). */
final class ToastHideRunnable extends HideToastRunnable {
    ToastHideRunnable(View toastLayout) {
        super(toastLayout);
    }
}
