package app.ui.teltarel;

import app.playback.ViewUtils;

public final class HeaderRefreshRunnable implements Runnable {
    public final TeltaRelEditFragment fragment;

    public final void run() {
        // 8 is View.GONE, so this hides the fragment's progress view.
        ViewUtils.setVisibility(8, this.fragment.progressView);
    }

    public HeaderRefreshRunnable(TeltaRelEditFragment fragment) {
        this.fragment = fragment;
    }
}
