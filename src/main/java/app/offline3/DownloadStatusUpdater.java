/*
 * Runnable that redraws a DownloadButton for one download status code captured at construction. It
 * changes the button's icon, progress, menu actions and label, and remembers the last status it
 * applied in the button's downloadState. It reads the button's licence and offline services and
 * its offline manager's pending-asset state. It may also post a deferred refresh or start a
 * DownloadStateSyncTask.
 */
package app.offline3;

import app.notifications.support.DownloadSettingsUtils;
import app.offline4.DownloadStateSyncTask;
import com.ralrevex.orionandroid.ui.myvideos.offline.download.OfflineIconState;
import offline.OfflineAssetManager;
import offline.OfflineManager;

public final class DownloadStatusUpdater implements Runnable {
    public final DownloadButton owner;
    public final int status;

    @Override
    public final void run() {
        DownloadButton owner = this.owner;
        int status = this.status;
        // With no asset id, the waiting state is always shown, whatever the status.
        if (owner.assetId == null) {
            owner.showDownloadInitiated();
            owner.view3.setTextLabel(owner.waitingLabel);
        } else if (!owner.licenceErrorShown) {
            l1: {
                // The waiting view for status -1 is shown only if the asset is available, is still
                // being added, or recovery is in progress. Otherwise the code skips ahead to the
                // general handling.
                if (!owner.licenceService.getValue().isAssetAvailable(owner.assetId)) {
                    OfflineManager theme = owner.theme;
                    String assetId = owner.assetId;
                    if (!((OfflineAssetManager) theme).assetsBeingAdded.contains(assetId) && !((OfflineAssetManager) owner.theme).recoveryInProgress) {
                        break l1;
                    }
                }
                if (status == -1) {
                    owner.showDownloadInitiated();
                    owner.view3.setTextLabel(owner.waitingLabel);
                    return;
                }
            }
            // Finished states and a -1 that skipped the early return both go to the
            // ready-for-download branch. For example, status -1 for an unavailable asset that is
            // not being added and has no recovery running ends there.
            if (!DownloadSettingsUtils.isFinishedState(status) && status != -1) {
                if (status == 2) {
                    owner.view3.setIcon(OfflineIconState.PAUSED.getRes());
                    owner.hideProgressAndEnable();
                    owner.updateMenuItems(owner.resumeAction, owner.cancelAction, owner.viewQueueAction);
                    owner.view3.setTextLabel(owner.pausedLabel);
                } else if (status == 1) {
                    owner.showQueued();
                } else if (status == 0) {
                    // Status 0 updates the view only on a change into 0 from another stored state,
                    // so repeated 0 updates do not redraw.
                    if (owner.downloadState != 0) {
                        owner.updateMenuItems(owner.pauseAction, owner.cancelAction, owner.viewQueueAction);
                        owner.view3.setTextLabel(owner.downloadingLabel);
                        owner.showReadyForDownload(owner.view3);
                    }
                } else if (status == 3) {
                    owner.view3.setIcon(OfflineIconState.DOWNLOAD_COMPLETE.getRes());
                    owner.hideProgressAndEnable();
                    owner.updateMenuItems(owner.removeAction, owner.viewDownloadsAction);
                    owner.view3.setTextLabel(owner.downloadedLabel);
                } else if (status == 4) {
                    // The value is subtracted from the current time. If it was set 1,000 ms ago,
                    // 1000 < 3000 and the error branch runs. If it was set 5,000 ms ago,
                    // showQueued runs instead.
                    long timestamp = owner.offlineComponent.getValue().getQuota(owner.assetId);
                    // A recent error is shown for three seconds before the state is refreshed.
                    if (System.currentTimeMillis() - timestamp < 3000L) {
                        owner.licenceErrorShown = true;
                        owner.view3.setIcon(OfflineIconState.ERROR.getRes());
                        owner.hideProgressAndEnable();
                        owner.updateMenuItems(owner.cancelAction, owner.viewQueueAction);
                        owner.view3.setTextLabel(owner.timedOutLabel);
                        owner.handler3.postDelayed(new DeferredRefreshRunnable(owner), 3000L);
                    } else {
                        owner.showQueued();
                    }
                }
                // hasAsset is cleared before the sync task starts, so each true setting triggers
                // at most one sync from here.
                if (owner.hasAsset) {
                    owner.hasAsset = false;
                    new DownloadStateSyncTask(owner.activity, owner.offlineComponent.getValue(), owner.assetId).runAsync();
                }
            } else {
                owner.view3.setIcon(OfflineIconState.READY_FOR_DOWNLOAD.getRes());
                owner.hideProgressAndEnable();
                owner.updateMenuItems();
                owner.actionMenu.popupWindow.dismiss();
                owner.view3.setTextLabel(owner.downloadLabel);
                owner.hasAsset = false;
            }
            // The popup is dismissed only when the status differs from the stored one. Storing the
            // status here is what lets the status-0 check above detect transitions.
            if (owner.downloadState != status) {
                owner.actionMenu.popupWindow.dismiss();
                owner.downloadState = status;
            }
        }
    }

    public DownloadStatusUpdater(DownloadButton owner, int status) {
        this.owner = owner;
        this.status = status;
    }
}
