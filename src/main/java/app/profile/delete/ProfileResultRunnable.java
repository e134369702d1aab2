/*
 * Runnable that RalriTecDialogFragment.onProgress posts to the main looper. It turns a progress
 * status into view updates.
 */
package app.profile.delete;

import app.ui2.VisibilityListener;

public class ProfileResultRunnable implements Runnable {
    public final RalriTecPresenter presenter;
    public final int progress;

    public ProfileResultRunnable(RalriTecPresenter ralriTecPresenter, int i) {
        this.presenter = ralriTecPresenter;
        this.progress = i;
    }

    @Override
    public void run() {
        int i = this.progress;
        // Status 0 calls showSuccess only. Status 1 calls showSuccess and then
        // onVisibilityChanged(true). Any other value, such as 2, does nothing.
        if (i == 0) {
            this.presenter.view.showSuccess();
            return;
        }
        if (i == 1) {
            this.presenter.view.showSuccess();
            VisibilityListener visibilityListener = this.presenter.dialogListener;
            // dialogListener is set only when the hosting activity implements VisibilityListener,
            // so it can be null here.
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(true);
            }
            return;
        }
    }
}
