/*
 * Models the download bar as state objects that each carry a media name, a media id and a code,
 * and nextState maps a DownloadBarEvent to the following state. nextState first looks for a
 * failure: a license error, an explicit asset on the event, or a tracked asset in a failed state.
 * If there is none, it dispatches on event.action to helpers that read the event's asset list or
 * the offline downloads manager. Several paths stamp the download bar's complete time through
 * DownloadSettingsUtils. asyncForAsset and resolveForAsset compare asset creation times with that
 * stamp, so when a state saves it changes which assets later count as new.
 */
package app.download5;

import app.notifications.support.DownloadSettingsUtils;
import app.offline2.ContentItem;
import app.offline2.DownloadItem;
import app.offline3.DownloadPolicy;
import app.offline3.OfflineDownloadChecker;
import app.offline3.OfflineDownloadsManager;
import app.query.util.StringUtils;
import app.recording2.RecordingUtils;

import functional.Lazy;

import di.inject.DependencyResolver;

import java.util.List;

import offline.OfflineAssetManager;

/**
 * Each {@link DownloadState} resolves its subsequent state from a {@link DownloadBarEvent}
 * via {@link DownloadState#nextState(DownloadBarEvent)}.
 * @see DownloadBarEvent
 */
public abstract class DownloadState {

    public final String mediaName;
    /**
     * When this is null or empty, getFailed reports nothing and tryResolve3X and asyncForAsset go
     * idle.
     */
    public final String mediaId;

    public final int stateCode;

    /**
     * Resolved through the dependency resolver and read by getModel and queueResolve on demand.
     */
    public final Lazy<OfflineDownloadsManager> modelLazy =
            DependencyResolver.inject(OfflineDownloadsManager.class, null, null, 6);

    public DownloadState(String mediaName, String mediaId, int stateCode) {
        this.mediaName = mediaName;
        this.mediaId = mediaId;
        this.stateCode = stateCode;
    }

    /**
     * Keeps this state unless the event has no asset info, this state names a non-empty media id
     * and name, and the event reports assets. In that case a user removal gives IdleState and
     * anything else gives a FailedState for the current media.
     */
    public final DownloadState refreshFor(DownloadBarEvent event) {
        if((event.assetInfo == null)
                && !StringUtils.isEmptyValue(mediaId)
                && !StringUtils.isEmptyValue(mediaName)
                && event.hasAssets) {
            if(event.removedByUser) {
                return new IdleState();
            } else {
                return new FailedState(mediaName, mediaId);
            }
        } else {
            return this; //return same state
        }
    }

    public OfflineDownloadsManager getModel() {
        return modelLazy.getValue();
    }

    public DownloadState createIdle() {
        return new IdleState();
    }

    public abstract int getType();

    public abstract int getStatus();

    /**
     * True only for CompletedState instances, the same test isWaiting uses.
     */
    public boolean isPending() {
        return this instanceof CompletedState;
    }

    public boolean isWaiting() {
        return this instanceof CompletedState;
    }

    /**
     * Resolves next according to event
     *
     * @param event - model changed state
     * @return new next state
     */
    public DownloadState nextState(DownloadBarEvent event) {

        // Failure detection runs before the action switch, so a failed asset overrides any action;
        // the complete time is stamped first unless recordings are still pending.
        FailedState failedState = getFailed(event);
        if(failedState != null) {
            saveTimeIfNotRecording(event);
            return failedState;
        }

        // Action 2 looks for a paused asset, 0 for active downloads, 1 for a newly completed
        // asset, 5 for a timeout or failure of the current item, and 4 for why the queue is
        // blocked; any other code resets to idle.
        switch (event.action) {
            case 2:
                return launchFor(event);
            case 0:
                return resolveForAsset(event);
            case 1:
                return asyncForAsset(event);
            case 5:
                return tryResolve3X(event);
            case 4:
                return queueResolve(event);
            default:
                return new IdleState();
        }
    }

    /**
     * Picks the oldest queued asset with state 1 and checks, in order, the download limit, the
     * network and then storage. The first check that fails decides the state, and if none fails
     * the bar goes idle.
     */
    private DownloadState queueResolve(DownloadBarEvent event) {

        OfflineDownloadsManager model = modelLazy.getValue();
        // The casts expect the manager's settings to be an OfflineAssetManager and its network
        // checker an OfflineDownloadChecker; any other type throws ClassCastException.
        List<DownloadItem> queued = ((OfflineAssetManager) model.getOfflineSettings()).getAllAssets();
        DownloadPolicy policy = model.getNetworkChecker();
        if (queued == null || queued.isEmpty()) {
            return new IdleState();
        }
        ContentItem firstItem = RecordingUtils.findOldestByState(queued, 1);
        if (firstItem == null) {
            return new IdleState();
        }
        String firstItemTitle = firstItem.getMediaItemName();
        String firstItemId = firstItem.getId();
        // Progress stays 0 when the item is not a DownloadItem.
        int progress = 0;
        if (firstItem instanceof DownloadItem) {
            progress = ((DownloadItem) firstItem).getDownloadingProgress();
        }
        OfflineDownloadChecker checker = (OfflineDownloadChecker) policy;
        if (checker.isMaxDownloadsReached()) {
            return new MaxDownloadsState(firstItemTitle, firstItemId, progress);
        }
        if (!checker.isNetworkAvailable()) {
            // With no network, enabled mobile downloading gives a generic connection wait,
            // otherwise a Wi-Fi wait.
            if (DownloadSettingsUtils.isDownloadingViaMobileEnabled()) {
                return new WaitingConnectionState(firstItemTitle, firstItemId, progress);
            } else {
                return new WaitingWifiState(firstItemTitle, firstItemId, progress);
            }
        }
        if (!checker.isStorageAvailable()) {
            return new StorageFullState(firstItemTitle, firstItemId);
        }

        return new IdleState();
    }

    /**
     * Returns a FailedState or null, and always null without an event or a non-empty mediaId. A
     * license error fails with the event's asset info (second as name, first as id) or else the
     * current media. An explicit event.asset fails with that asset. Otherwise the model's list is
     * scanned for an asset with this mediaId in state 5, 6 or 7.
     */
    private FailedState getFailed(DownloadBarEvent event) {
        if (event == null || mediaId == null || mediaId.equals("")) {
            return null;
        }
        FailedState failedState;
        if ("ON_LICENSE_ERROR".equals(event.type)) {
            if (event.assetInfo != null) {
                failedState = new FailedState(event.assetInfo.second, event.assetInfo.first);
            } else {
                failedState = new FailedState(mediaName, mediaId);
            }
        } else if (event.asset != null) {
            failedState = new FailedState(event.asset.getMediaItemName(), event.asset.getId());
        } else {
            failedState = null;
            if (event.model != null) {
                List<DownloadItem> assets = event.model.getAssetList();
                if (assets != null && !assets.isEmpty()) {
                    for (DownloadItem asset : assets) {
                        // Null entries in the asset list are skipped rather than failing the scan.
                        if (asset == null) {
                            continue;
                        }
                        int state = asset.getState();
                        if (asset.getId().equals(mediaId)
                                && (state == 7 || state == 6 || state == 5)) {
                            failedState = new FailedState(mediaName, mediaId);
                            break;
                        }
                    }
                }
            }
        }
        return failedState;
    }

    /**
     * Stamps the complete time only when the event's assets have no pending recordings, so later
     * checks count only assets created after this moment as new.
     */
    private void saveTimeIfNotRecording(DownloadBarEvent event) {
        if (event != null && event.model != null) {
            List<DownloadItem> assets = event.model.getAssetList();
            if (!RecordingUtils.hasPendingRecordings(assets)) {
                DownloadSettingsUtils.saveDownloadBarCompleteTime();
            }
        }
    }

    /**
     * A STARTING_DOWNLOAD event keeps the current state. Otherwise the oldest asset with state 2
     * becomes a PausedState with its progress, and every path that ends idle stamps the complete
     * time.
     */
    private DownloadState launchFor(DownloadBarEvent event) {

        String type = event.type;
        if ("STARTING_DOWNLOAD".equals(type)) {
            return this;
        }

        DownloadState result;
        List<DownloadItem> assets;
        if (event.model == null) {
            result = new IdleState();
            DownloadSettingsUtils.saveDownloadBarCompleteTime();
        } else if (((assets = event.model.getAssetList()) == null) || assets.isEmpty()) {
            result = new IdleState();
            DownloadSettingsUtils.saveDownloadBarCompleteTime();
        } else {
            ContentItem asset = RecordingUtils.findOldestByState(assets, 2);
            // A null result or one that is not a DownloadItem falls to idle, since its progress
            // cannot be read.
            if (asset instanceof DownloadItem) {
                String name = asset.getMediaItemName();
                String id = asset.getId();
                int progress = ((DownloadItem) (asset)).getDownloadingProgress();
                result = new PausedState(name, id, progress);
            } else {
                result = new IdleState();
                DownloadSettingsUtils.saveDownloadBarCompleteTime();
            }
        }
        return result;
    }

    /**
     * Finds the first asset with this mediaId: state 4 gives DownloadTimeoutState, state 5 gives
     * FailedState, and any other state or no match gives IdleState.
     */
    private DownloadState tryResolve3X(DownloadBarEvent event) {
        if (mediaId == null || "".equals(mediaId)) {
            return new IdleState();
        }
        List<DownloadItem> assets;
        if (event.model == null) {
            return new IdleState();
        }
        assets = event.model.getAssetList();
        if ((assets == null) || assets.isEmpty()) {
            return new IdleState();
        }
        for (DownloadItem asset : assets) {
            if (asset == null) {
                continue;
            }
            String assetId = asset.getId();
            if (mediaId.equals(assetId)) {
                int assetState = asset.getState();
                final String name = asset.getMediaItemName();
                if (assetState == 4) {
                    //if timeout
                    return new DownloadTimeoutState(name, assetId);
                } else if (assetState == 5) {
                    return new FailedState(name, assetId);
                } else {
                    return new IdleState();
                }
            }
        }
        return new IdleState();
    }

    public int getStateCode() {
        return stateCode;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaId() {
        return mediaId;
    }

    /**
     * Requires at least one asset created after the last complete time, and while recordings are
     * pending it keeps this state without stamping. Otherwise it stamps the time and returns
     * CompletedState only if the first asset with this mediaId created after the previous stamp
     * has state 3.
     */
    private DownloadState asyncForAsset(DownloadBarEvent event) {
        if (event.model == null) {
            return new IdleState();
        }
        List<DownloadItem> assets = event.model.getAssetList();
        if ((assets == null) || assets.isEmpty()) {
            return new IdleState();
        }

        // Look for assets created after the download bar was last completed
        boolean hasNewAssets = false;
        int size = assets.size();
        // Example: a stamp of 1000 and assets created at 900 and 1200 give hasNewAssets true on
        // the second asset.
        long lastCompleteTime = DownloadSettingsUtils.getDownloadBarLastCompleteTime();
        for (int i = 0; i < size; i++) {
            DownloadItem asset = assets.get(i);
            if (asset != null && asset.getCreationTime() > lastCompleteTime) {
                hasNewAssets = true;
                break;
            }
        }
        if (!hasNewAssets) {
            return createIdle();
        }
        if (RecordingUtils.hasPendingRecordings(assets)) {
            return this;
        }
        // With no media to report, stamping makes these assets stop counting as new on the next
        // event.
        if (mediaId == null || "".equals(mediaId)) {
            DownloadSettingsUtils.saveDownloadBarCompleteTime();
            return new IdleState();
        }

        DownloadItem newAsset = null;
        // Nothing stamps between the two reads, so this equals lastCompleteTime.
        long completeTime = DownloadSettingsUtils.getDownloadBarLastCompleteTime();
        for (DownloadItem asset : assets) {
            if (asset != null && mediaId.equals(asset.getId()) && asset.getCreationTime() > completeTime) {
                newAsset = asset;
                break;
            }
        }
        // Stamped before the state test, so whatever the outcome the same assets are not new on
        // the next event.
        DownloadSettingsUtils.saveDownloadBarCompleteTime();
        if (newAsset != null && newAsset.getState() == 3) {
            return new CompletedState(mediaName, mediaId);
        }
        return new IdleState();
    }

    /**
     * Without assets it falls back to refreshFor. Otherwise it takes the oldest asset with state 0
     * and the count of recent active recordings. With no such asset or a count below 1 it keeps
     * this state, with exactly one it shows DownloadingState, and with more it shows
     * MultipleDownloadingState.
     */
    public DownloadState resolveForAsset(DownloadBarEvent event) {
        DownloadState result;
        if (event.model == null) {
            return refreshFor(event);
        }
        List<DownloadItem> 
                assets = event.model.getAssetList();
        if ((assets == null) || assets.isEmpty()) {
            return refreshFor(event);
        }
        ContentItem mostLeftDownloadingAsset = RecordingUtils.findOldestByState(assets, 0);
        int numberOfDownloadingAssets = RecordingUtils.countRecentActiveRecordings(assets);
        if (mostLeftDownloadingAsset == null || numberOfDownloadingAssets < 1) {
            return this;
        }
        String leftDownloadingName = mostLeftDownloadingAsset.getMediaItemName();
        String leftDownloadingId = mostLeftDownloadingAsset.getId();
        int progress = 0;
        if (mostLeftDownloadingAsset instanceof DownloadItem) {
            progress = ((DownloadItem) mostLeftDownloadingAsset).getDownloadingProgress();
        }
        if (numberOfDownloadingAssets == 1) {
            result = new DownloadingState(leftDownloadingName, leftDownloadingId, progress);
        } else {
            // Counts state-3 assets created after the stamp plus one; example: one finished since
            // the stamp and three active give index 2 and total 3.
            int downloadedAssets = 1 + RecordingUtils.countRecordingsByStateAfter(
                    assets, DownloadSettingsUtils.getDownloadBarLastCompleteTime(), 3);
            MultipleDownloadingState multi = new MultipleDownloadingState(
                    leftDownloadingName, leftDownloadingId, progress);
            multi.index = downloadedAssets;
            multi.total = numberOfDownloadingAssets;
            result = multi;
        }
        return result;
    }

}
