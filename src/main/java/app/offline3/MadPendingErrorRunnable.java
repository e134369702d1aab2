/*
 * When run, shows the asset lifetime limit dialog with the OV_MAD_PENDING_ERROR_MESSAGE string.
 * The helper, activity and dialog controller all come from the OfflineEventDispatcher given at
 * construction.
 */
package app.offline3;

import com.ralrevex.orionandroid.R;

public final class MadPendingErrorRunnable implements Runnable {
    public final OfflineEventDispatcher params;

    @Override
    public final void run() {
        this.params.dialogHelper.showAssetLifetimeLimitDialog(this.params.activity, this.params.dialogFacade, R.string.OV_MAD_PENDING_ERROR_MESSAGE);
    }

    public MadPendingErrorRunnable(OfflineEventDispatcher offlineEventDispatcher) {
        this.params = offlineEventDispatcher;
    }
}
