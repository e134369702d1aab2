/*
 * State for a download that has been requested but not yet confirmed. nextState reads the event's
 * action code and the asset list in its model, then moves to failed, paused, waiting, storage-full
 * or idle, or stays put.
 */
package app.download5;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.offline.model.IAssetModel;

import java.util.List;

import app.offline2.ContentItem;
import app.offline2.DownloadItem;
import app.offline3.OfflineDownloadChecker;
import app.recording2.RecordingUtils;
import com.ralrevex.orionandroid.ui.myvideos.offline.download.OfflineIconState;

public class StartingState extends DownloadState {
    @Override
    public int getStatus() {
        return OfflineIconState.READY_FOR_DOWNLOAD.getRes();
    }

    @Override
    public int getType() {
        return R.string.OV_DOWNLOAD_BAR_DOWNLOAD_STARTING;
    }

    @Override
    public DownloadState nextState(DownloadBarEvent event) {
        // A license error fails this download by its own name and id, whatever the action.
        if ("ON_LICENSE_ERROR".equals(event.type)) {
            return new FailedState(getMediaName(), getMediaId());
        }
        int action = event.action;
        if (action == 0) {
            // Action 0 defers to the inherited resolveForAsset.
            return resolveForAsset(event);
        }
        if (action == 4) {
            ContentItem asset = findAsset(event, 1);
            if (asset instanceof DownloadItem) {
                OfflineDownloadChecker checker = (OfflineDownloadChecker) getModel().getNetworkChecker();
                // Network is checked before storage: no network gives WaitingWifiState with the
                // asset's progress even when storage is also full, while network plus storage
                // gives idle.
                DownloadState result = checker.isNetworkAvailable() ? checker.isStorageAvailable() ? new IdleState() : new StorageFullState(asset.getMediaItemName(), asset.getId()) :
                        new WaitingWifiState(asset.getMediaItemName(), asset.getId(), ((DownloadItem) asset).getDownloadingProgress());
                return result;
            } else {
                return new IdleState();
            }
        } else if (action == 1) {
            // Action 1 fails only when assets were deleted and not by the user; otherwise the
            // state stays.
            if (event.hasAssets && !event.removedByUser) {
                return new FailedState(getMediaName(), getMediaId());
            }
        } else if (action == 2) {
            ContentItem asset = findAsset(event, 2);
            if (asset instanceof DownloadItem) {
                return new PausedState(asset.getMediaItemName(), asset.getId(), ((DownloadItem) asset).getDownloadingProgress());
            }
        }
        return this;
    }

    /**
     * Returns the oldest asset in the given state, or null when the event has no model or its list
     * is null or empty.
     */
    public final ContentItem findAsset(DownloadBarEvent e, int state) {
        IAssetModel model = e.model;
        if (model != null) {
            List<DownloadItem> assetList = model.getAssetList();
            return assetList != null && !assetList.isEmpty() ? RecordingUtils.findOldestByState(assetList, state) : null;
        } else {
            return null;
        }
    }

    public StartingState(String mediaName, String id) {
        super(mediaName, id, 0);
    }
}
