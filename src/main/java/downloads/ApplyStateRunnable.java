/*
 * Applies a new panel state to the downloads fragment: it records the state, refreshes the
 * pause/resume label, resubscribes the view model and then updates the edit button.
 */
package downloads;

import app.notifications.support.DownloadSettingsUtils;

@SuppressWarnings("unused")
public final class ApplyStateRunnable implements Runnable {

    public final int state;

    public final OfflineDownloadsFragment owner;

    public ApplyStateRunnable(final OfflineDownloadsFragment owner, final int state) {
        this.owner = owner;
        this.state = state;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public final void run() {
        this.owner.panelState = this.state;
        if (this.owner.offlinePanel != null) {
            // The label flag is true only for state 2 while downloading is paused by the user; for
            // state 1 it is false whatever the pause setting.
            this.owner.offlinePanel.setPauseResumeLabel(this.state == 2 && DownloadSettingsUtils.isDownloadingPausedByUser());
        }
        this.owner.viewModel.resubscribe();
        // Cleared just before updateEditButtonState, so that call sees actionInProgress as false.
        this.owner.actionInProgress = false;
        this.owner.updateEditButtonState();
    }
}
