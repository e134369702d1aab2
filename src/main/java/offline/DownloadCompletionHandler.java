/*
 * Receives the engine's parser completion callback V for one pre-cached asset and routes the
 * result. A null asset becomes a license-error broadcast plus a tracking report. A permission
 * error either starts one engine recovery or goes to the subclass's handlePermission. A successful
 * queued add gets expiry values and a success broadcast. The recoveryInProgress flag on the shared
 * OfflineAssetManager keeps recoveries from overlapping, and every branch except a started
 * recovery clears it. A started recovery hands control to RecoveryCallback.
 */
package offline;

import android.content.Intent;
import android.database.Cursor;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.offline2.ContentItem;
import app.offline2.DownloadItem;
import app.offline2.DownloadPhase;
import app.offline2.EngineType;

import com.ralrevex.orionandroid.offline.model.PreCachedAsset;
import com.briridor.virtuososdk.client.IAssetManager;
import com.briridor.virtuososdk.client.IAssetPermission;
import com.briridor.virtuososdk.client.ISegmentedAsset;
import com.briridor.virtuososdk.client.ISegmentedAssetFromParserObserver;
import com.briridor.virtuososdk.client.Virtuoso;

import app.offline3.ExpirationParams;
import app.offline3.OfflineDownloadsManager;

import app.theme2.CursorUtils;

import app.license.error.LicenseError;

import time.ClockService;

import app.tracking.TrackingReporter;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class DownloadCompletionHandler implements ISegmentedAssetFromParserObserver, zg0.d_2 {

    public final PreCachedAsset preCachedAsset;
    public final OfflineAssetManager offlineAssetManager;
    public final TrackingReporter lgiTracker;
    public final Virtuoso virtuoso;
    public final ClockService serverTime;
    public final LocalBroadcastManager localBroadcastManager;
    /**
     * Wraps a Function0 that looks up OfflineDownloadsManager in the captured scope; V casts its
     * getValue() result to that type when it starts a recovery.
     */
    public final ff0.c_2 engineStateChecker;

    public DownloadCompletionHandler(PreCachedAsset preCachedAsset, OfflineAssetManager offlineAssetManager,
            TrackingReporter lgiTracker, Virtuoso virtuoso, ClockService serverTime, LocalBroadcastManager localBroadcastManager) {
        this.preCachedAsset = preCachedAsset;
        this.offlineAssetManager = offlineAssetManager;
        this.lgiTracker = lgiTracker;
        this.virtuoso = virtuoso;
        this.serverTime = serverTime;
        this.localBroadcastManager = localBroadcastManager;
        ih0.a scope = nc0.a.E0().I;
        this.engineStateChecker = nc0.a.k1(
                (Function0) () -> scope.Z(rf0.Reflection.getOrCreateKotlinClass(OfflineDownloadsManager.class), null, null));
    }

    /**
     * Applies the pre-cached asset's expiry values to the engine asset and saves it through the
     * asset queue's W. It then copies the engine's creation time onto the matching stored
     * download. V calls it only when there is no permission error and addedToQueue is true.
     */
    public void configureAsset(ISegmentedAsset segmentedAsset) {
        IAssetManager assetManager = virtuoso.V.assetQueue;
        ExpirationParams expirationParams = preCachedAsset.getExpirationParams();
        segmentedAsset.setLastPlayTime(expirationParams.expireAfterPlaySeconds);
        segmentedAsset.setLastUpdateTime(expirationParams.expireAfterDownloadSeconds);
        long availabilityMillis = expirationParams.licenseDurationMillis;
        long now = serverTime.getCurrentTime();
        // The availability period is given in milliseconds; the end is set in seconds from server time.
        if (availabilityMillis > 0L && availabilityMillis != Long.MAX_VALUE) {
            // For example, licenseDurationMillis 86400000 with a current time of 1000 gives 86400
            // + 1000 = 87400; zero, negative or Long.MAX_VALUE leave the value unset.
            segmentedAsset.setMaxSize(availabilityMillis / 1000L + now);
        }
        assetManager.W(segmentedAsset);
        // Matched by the engine asset's p2() value; when no stored download matches, the
        // creation-time step is skipped.
        DownloadItem download = offlineAssetManager.getAsset(segmentedAsset.p2());
        if (download != null) {
            // Copy the engine's creation time onto the stored download.
            Cursor cursor = virtuoso.V.assetQueue.a(new String[]{"creationTime"}, "assetId = ?",
                    new String[]{segmentedAsset.p2()});
            // Yields null when the cursor has no row, or when getLongOrNull finds no value; both
            // cases store 0 at setCreationTime below.
            Function1 creationTimeReader = o -> cursor.moveToFirst()
                    ? CursorUtils.getLongOrNull((Cursor) o, "creationTime")
                    : null;
            Object result;
            try {
                result = creationTimeReader.invoke(cursor);
            } catch (Throwable error) {
                // The cursor goes to CloseableKt.closeFinally on both paths, with the error on failure and null on
                // success. The original throwable is rethrown unchanged.
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(cursor, error);
                }
            }
            CloseableKt.closeFinally(cursor, null);
            Long creationTime = (Long) result;
            download.setCreationTime(creationTime != null ? creationTime.longValue() : 0L);
            // Writes the updated download back into the engine asset's metadata through the
            // manager.
            offlineAssetManager.updateAssetMetadata(download);
        }
    }

    /**
     * The error value goes to tracking, as a string, only in the null-asset branch. addedToQueue
     * chooses between configureAsset and handlePermission when there is no permission error.
     */
    @Override
    public void V(ISegmentedAsset asset, int error, boolean addedToQueue) {
        new StringBuilder().append("complete() error: ").append(error).append(" addedToQueue: ").append(addedToQueue)
                .append(" segmentedAsset: ").append(asset).append(" lastPerm: ")
                .append(asset == null ? null : asset.t2()).toString();
        // Removed first on every path so that enqueueDownload accepts this id again, which the
        // re-enqueue done by RecoveryCallback depends on.
        offlineAssetManager.assetsBeingAdded.remove(preCachedAsset.getId());
        // OfflineAssetManager also calls V(null, 0, false) directly for asset types other than
        // ORION_DASH, so this branch covers those as well.
        if (asset == null) {
            ContentItem assetInfo = preCachedAsset;
            Intent intent = new Intent("com.ralrevex.orionandroid.offline.ACTION_ON_LICENCE_ERROR_OFFLINE_LICENSE");
            intent.putExtra("LICENSE_PLAYBACK_ERROR", new LicenseError.UndefinedError("segment asset is empty"));
            intent.putExtra("ASSET_ID", assetInfo.getId());
            intent.putExtra("ASSET_TITLE", assetInfo.getTitle());
            localBroadcastManager.sendBroadcast(intent);
            lgiTracker.reportPurchase(preCachedAsset, DownloadPhase.START, EngineType.BRIRIDOR_MANIFEST,
                    String.valueOf(error));
            offlineAssetManager.recoveryInProgress = false;
        } else {
            IAssetPermission permission = asset.t2();
            if (hasPermissionError(permission)) {
                // Only one engine recovery attempt runs at a time.
                if (virtuoso.V.sdkManager.I() == 0) {
                    OfflineAssetManager manager = offlineAssetManager;
                    if (!manager.recoveryInProgress) {
                        manager.recoveryInProgress = true;
                        // The queue's n() runs before the quota check. RecoveryCallback clears the
                        // flag on failure. On success it re-enqueues, and the next V call for that
                        // asset clears the flag.
                        virtuoso.V.assetQueue.n();
                        ((OfflineDownloadsManager) engineStateChecker.getValue())
                                .checkQuota(new RecoveryCallback(this));
                        return;
                    }
                }
                // Reached when a recovery is already running or sdkManager.I() is not 0; the flag
                // is shared by all handlers, so this clears it for every one of them.
                offlineAssetManager.recoveryInProgress = false;
                handlePermission(permission);
            } else {
                offlineAssetManager.recoveryInProgress = false;
                if (addedToQueue) {
                    configureAsset(asset);
                    localBroadcastManager.sendBroadcast(new Intent("com.ralrevex.orionandroid.ACTION_DOWNLOAD_SUCCESSFULLY_ADDED"));
                } else {
                    // The permission check passed but the engine did not queue the asset, so this
                    // is treated like a permission failure.
                    handlePermission(permission);
                }
            }
        }
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    /**
     * A true result makes V treat the add as failed; the argument comes from asset.t2() and may be
     * null.
     */
    public abstract boolean hasPermissionError(IAssetPermission permission);

    /**
     * RecoveryCallback calls this with null when recovery fails, so implementations must accept a
     * null permission.
     */
    public abstract void handlePermission(IAssetPermission permission);
}
