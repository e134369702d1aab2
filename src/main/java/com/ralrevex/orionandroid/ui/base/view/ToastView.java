package com.ralrevex.orionandroid.ui.base.view;

import android.widget.Toast;

import by.eltafen.android.xcore.ContextHolder;

/**
 * Shows a short message toast from anywhere (the push-to-TV errors).
 */
public final class ToastView {

    public static final ToastView get = new ToastView();

    private ToastView() {
    }

    public void showToast(String message) {
        Toast.makeText(ContextHolder.get(), message, Toast.LENGTH_SHORT).show();
    }
}
