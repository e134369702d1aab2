/*
 * Decides, for the non-DPS path, whether an engine add failed on its permission and reacts to a
 * failure. The base class's V callback calls hasPermissionError with the asset's permission. If
 * that returns true and no recovery starts, V calls handlePermission. handlePermission cancels the
 * download and then notifies the shared listener collection.
 */
package offline;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;
import com.briridor.virtuososdk.client.IAssetPermission;
import com.briridor.virtuososdk.client.Virtuoso;

import core.DownloadErrorListener;

import java.util.Collection;

import time.ClockService;

import app.tracking.TrackingReporter;

public final class DefaultDownloadCompletionHandler extends DownloadCompletionHandler {

    /**
     * Holds the collection object the caller passes in, and the cast only widens its generic type,
     * so listeners added to it later are notified too.
     */
    public final Collection<DownloadErrorListener> downloadErrorListeners;

    @SuppressWarnings("unchecked")
    public DefaultDownloadCompletionHandler(Collection<? extends DownloadErrorListener> downloadErrorListeners,
            PreCachedAsset preCachedAsset, OfflineAssetManager offlineAssetManager, TrackingReporter lgiTracker,
            Virtuoso virtuoso, ClockService serverTime, LocalBroadcastManager localBroadcastManager) {
        super(preCachedAsset, offlineAssetManager, lgiTracker, virtuoso, serverTime, localBroadcastManager);
        this.downloadErrorListeners = (Collection<DownloadErrorListener>) downloadErrorListeners;
    }

    @Override
    public boolean hasPermissionError(IAssetPermission permission) {
        boolean hasError = true;
        if (permission != null) {
            int code = permission.getResponseCode();
            // Read for every non-null permission, though its value only matters when the code is
            // -1.
            boolean zeroStatus = virtuoso.V.sdkManager.I() == 0;
            // Null counts as an error. Otherwise codes 14, 16 and -2 always do, and -1 only while
            // virtuoso.V.sdkManager.I() returns 0.
            if (code != 14 && code != 16 && code != -2 && (code != -1 || !zeroStatus)) {
                hasError = false;
            }
        }
        return hasError;
    }

    @Override
    public void handlePermission(IAssetPermission permission) {
        // Cancels first, with byUser false, so cancelOrFinishDownload reports a system action with
        // reason edit mode before any listener hears of the failure.
        offlineAssetManager.cancelOrFinishDownload(preCachedAsset.getId(), false, "edit mode");
        boolean notified = false;
        if (permission != null) {
            Iterable devices = permission.l4();
            if (devices != null) {
                Object found = null;
                // Stops at the first entry whose V() is above zero; each entry is cast to
                // IAssetDownloadsPerDevice.
                for (Object device : devices) {
                    if (((IAssetPermission.IAssetDownloadsPerDevice) device).V() > 0) {
                        found = device;
                        break;
                    }
                }
                // Some device already holds downloads of this asset.
                if (found != null) {
                    // When this runs, notified becomes true, so onDownloadNotAllowed is skipped
                    // for every listener.
                    for (DownloadErrorListener listener : downloadErrorListeners) {
                        listener.onDownloadsPerDeviceLimit();
                    }
                    notified = true;
                }
            }
        }
        // Reached when the permission or its l4() list is null, or when no entry has V() above
        // zero; for example, a list whose entries all return 0 leads here.
        if (!notified) {
            for (DownloadErrorListener listener : downloadErrorListeners) {
                listener.onDownloadNotAllowed();
            }
        }
    }
}
