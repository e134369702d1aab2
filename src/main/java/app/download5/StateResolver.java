/*
 * Recomputes the bar's state from the full asset list and the last status code, then hands it to
 * the listener through setState. The presenter runs it on its executor after status ticks and on
 * the main thread after login or as a 3-second retry while a waiting state is shown. Between runs
 * the presenter updates requestType in place. Each run refreshes the asset snapshot, picks a
 * branch by requestType and sets a freshly built state.
 */
package app.download5;

import com.ralrevex.orionandroid.offline.model.IAssetModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.notifications.support.DownloadSettingsUtils;
import app.offline2.ContentItem;
import app.offline2.DownloadItem;
import app.offline3.AssetRepository;
import app.offline3.DownloadPolicy;
import app.offline3.OfflineDownloadChecker;
import app.recording2.RecordingUtils;
import app.task.ThrowingTask;

public class StateResolver implements Runnable {
    public final DownloadPolicy storage;
    public final AssetRepository<IAssetModel> assetProvider;
    /**
     * Reused snapshot, cleared and refilled at the start of every run.
     */
    public final List<DownloadItem> assets = new ArrayList<>();
    /**
     * Status code selecting the branch; written by the presenter between runs.
     */
    public int requestType;
    public final DownloadBarContract listener;
    public DownloadState result;

    /**
     * Replaces the snapshot; null leaves it empty.
     */
    public final void setAssets(Collection<DownloadItem> assets) {
        this.assets.clear();
        if (assets != null) {
            this.assets.addAll(assets);
        }
    }

    @Override
    public void run() {
        try {
            IAssetModel model = (IAssetModel) ((ThrowingTask) assetProvider).execute();
            if (model != null) {
                setAssets(model.getAssetList());
            } else {
                setAssets(null);
            }
        } catch (Exception error) {
            // A failed fetch also empties the snapshot, so the branches that read it fall to idle.
            setAssets(null);
        }

        switch (requestType) {
            case 0:
                ContentItem pendingAsset = RecordingUtils.findOldestByState(assets, 0);
                int recentCount = RecordingUtils.countRecentActiveRecordings(assets);
                int progress = 0;
                if (pendingAsset instanceof DownloadItem) {
                    progress = ((DownloadItem) pendingAsset).getDownloadingProgress();
                }
                // Idle with no asset in state 0 or no recent active recordings; one gives a single
                // download, more give a multiple download.
                if (pendingAsset == null || recentCount < 1) {
                    result = new IdleState();
                } else if (recentCount == 1) {
                    result = new DownloadingState(pendingAsset.getMediaItemName(), pendingAsset.getId(), progress);
                } else {
                    // Position is one more than the state-3 count after the saved bar-complete
                    // time; for example 2 such assets and 3 recent active ones give index 3 of
                    // total 3.
                    int index = 1 + RecordingUtils.countRecordingsByStateAfter(assets, DownloadSettingsUtils.getDownloadBarLastCompleteTime(), 3);
                    int total = recentCount;
                    MultipleDownloadingState multipleDownloading =
                            new MultipleDownloadingState(pendingAsset.getMediaItemName(), pendingAsset.getId(), progress);
                    multipleDownloading.index = index;
                    multipleDownloading.total = total;
                    result = multipleDownloading;
                }
                break;
            case 1:
                result = new IdleState();
                // Saving the complete time once nothing is pending resets the baseline that the
                // index above and the failure check in case 5 compare against.
                if (!RecordingUtils.hasPendingRecordings(assets)) {
                    DownloadSettingsUtils.saveDownloadBarCompleteTime();
                }
                break;
            case 2:
                try {
                    // Fetches the model again instead of using the snapshot; any exception in that
                    // fetch or the lookup gives idle.
                    IAssetModel model = (IAssetModel) ((ThrowingTask) assetProvider).execute();
                    ContentItem asset = RecordingUtils.findOldestByState(model.getAssetList(), 2);
                    if (asset instanceof DownloadItem) {
                        int progress1 = ((DownloadItem) asset).getDownloadingProgress();
                        result = new PausedState(asset.getMediaItemName(), asset.getId(), progress1);
                    } else {
                        result = new IdleState();
                    }
                } catch (Exception ignored) {
                    result = new IdleState();
                }
                break;
            case 4:
                ContentItem firstPending = null;
                int downloadingProgress = 0;
                if (!assets.isEmpty()) {
                    firstPending = RecordingUtils.findOldestByState(assets, 1);
                }
                // With no asset in state 1, result falls back to idle.
                result = new IdleState();
                if (firstPending != null) {
                    String mediaName = firstPending.getMediaItemName();
                    String mediaId = firstPending.getId();
                    if (firstPending instanceof DownloadItem) {
                        downloadingProgress = ((DownloadItem) firstPending).getDownloadingProgress();
                    }
                    // Checks run in order and the first match wins: download limit, then network,
                    // then storage; for example no network with full storage gives a waiting
                    // state, not StorageFullState.
                    if (((OfflineDownloadChecker) storage).isMaxDownloadsReached()) {
                        result = new MaxDownloadsState(mediaName, mediaId, downloadingProgress);
                    } else if (!((OfflineDownloadChecker) storage).isNetworkAvailable()) {
                        // With mobile downloading allowed the wait is for any connection,
                        // otherwise for Wi-Fi.
                        if (DownloadSettingsUtils.isDownloadingViaMobileEnabled()) {
                            result = new WaitingConnectionState(mediaName, mediaId, downloadingProgress);
                        } else {
                            result = new WaitingWifiState(mediaName, mediaId, downloadingProgress);
                        }
                    } else if (!((OfflineDownloadChecker) storage).isStorageAvailable()) {
                        result = new StorageFullState(mediaName, mediaId);
                    } else {
                        result = new IdleState();
                    }
                }
                break;
            case 5:
                DownloadItem failedItem = null;
                if (assets != null && !assets.isEmpty()) {
                    for (DownloadItem asset : assets) {
                        // Keeps the state-5 asset with the latest error time; on a tie the first
                        // one found stays, since the comparison is strict.
                        if (asset.getState() == 5
                                && (failedItem == null || asset.getLastErrorTime() > failedItem.getLastErrorTime())) {
                            failedItem = asset;
                        }
                    }
                }
                // The saved complete time is scaled by 1000 before comparing; for example a saved
                // value of 5 admits errors later than 5000, and older failures give idle.
                if (failedItem != null && failedItem.getLastErrorTime() > DownloadSettingsUtils.getDownloadBarLastCompleteTime() * 1000L) {
                    result = new FailedState(failedItem.getMediaItemName(), failedItem.getId());
                    if (!RecordingUtils.hasPendingRecordings(assets)) {
                        DownloadSettingsUtils.saveDownloadBarCompleteTime();
                    }
                } else {
                    result = new IdleState();
                }
                break;
            default:
                result = new IdleState();
        }
        // Every branch assigns a new state, so the listener always receives a fresh object to
        // store and refresh from.
        listener.setState(result);
    }

    public StateResolver(DownloadPolicy downloadPolicy, DownloadBarContract listener,
                  AssetRepository<IAssetModel> assetProvider, int requestType) {
        this.storage = downloadPolicy;
        this.listener = listener;
        this.assetProvider = assetProvider;
        this.requestType = requestType;
    }
}
