/*
 * When run, hides the edit fragment's progress bar. 8 is the value of View.GONE.
 */
package app.ui.teltarel;

import com.ralrevex.horizon.common.util.UiUtil;

public final class HeaderRefreshRunnable implements Runnable {
    public final TeltaRelEditFragment fragment;

    public final void run() {
        UiUtil.setVisibility(8, this.fragment.progressBar);
    }

    public HeaderRefreshRunnable(TeltaRelEditFragment fragment) {
        this.fragment = fragment;
    }
}
