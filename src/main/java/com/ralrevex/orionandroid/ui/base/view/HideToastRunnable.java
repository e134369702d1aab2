package com.ralrevex.orionandroid.ui.base.view;

/** Fades the title card toast out. */
final class HideToastRunnable implements Runnable {
    private final TitleCardToast toast;

    HideToastRunnable(TitleCardToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.hideToast();
    }
}
