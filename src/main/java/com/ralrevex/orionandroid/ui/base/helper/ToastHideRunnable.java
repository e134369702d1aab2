package com.ralrevex.orionandroid.ui.base.helper;

import android.view.View;

/** Hides the player toast layout. */
final class ToastHideRunnable implements Runnable {
    private final View toastLayout;

    ToastHideRunnable(View toastLayout) {
        this.toastLayout = toastLayout;
    }

    @Override
    public void run() {
        toastLayout.setVisibility(View.GONE);
    }
}
