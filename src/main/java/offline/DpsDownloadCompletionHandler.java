/*
 * Completion handler chosen when the country config reports a DPS dependency. It counts only
 * response codes 16 and -2, and a null permission, as errors. On failure it reports and deletes
 * the queued download, then maps the permission's m3() reason to exactly one listener callback. On
 * success it also sets the per-asset download limit on the engine asset after the base
 * configuration.
 */
package offline;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.offline2.DownloadItem;

import com.ralrevex.orionandroid.offline.model.PreCachedAsset;
import com.briridor.virtuososdk.client.IAssetPermission;
import com.briridor.virtuososdk.client.ISegmentedAsset;
import com.briridor.virtuososdk.client.Virtuoso;

import core.DownloadErrorListener;

import java.util.Collection;

import time.ClockService;

import app.tracking.TrackingReporter;

public final class DpsDownloadCompletionHandler extends DownloadCompletionHandler {

    public final Collection<DownloadErrorListener> downloadErrorListeners;
    /**
     * Holds the QueuedAsset built by OfflineAssetManager.enqueueDownload; it is the record that
     * handlePermission reports and deletes.
     */
    public final DownloadItem queuedAsset;

    @SuppressWarnings("unchecked")
    public DpsDownloadCompletionHandler(Collection<? extends DownloadErrorListener> downloadErrorListeners,
            PreCachedAsset preCachedAsset, DownloadItem queuedAsset, OfflineAssetManager offlineAssetManager,
            TrackingReporter lgiTracker, Virtuoso virtuoso, ClockService serverTime, LocalBroadcastManager localBroadcastManager) {
        super(preCachedAsset, offlineAssetManager, lgiTracker, virtuoso, serverTime, localBroadcastManager);
        this.downloadErrorListeners = (Collection<DownloadErrorListener>) downloadErrorListeners;
        this.queuedAsset = queuedAsset;
    }

    @Override
    public void configureAsset(ISegmentedAsset segmentedAsset) {
        super.configureAsset(segmentedAsset);
        // A zero or negative limit leaves the error code untouched; for example, a limit of 3
        // calls setErrorCode(3).
        if (preCachedAsset.getMaxDownloadsPerAsset() > 0) {
            segmentedAsset.setErrorCode(preCachedAsset.getMaxDownloadsPerAsset());
        }
    }

    @Override
    public boolean hasPermissionError(IAssetPermission permission) {
        boolean hasError = true;
        if (permission != null) {
            int code = permission.getResponseCode();
            new StringBuilder().append("hasPermissionError: ").append(code).toString();
            if (code != 16 && code != -2) {
                hasError = false;
            }
        }
        return hasError;
    }

    @Override
    public void handlePermission(IAssetPermission permission) {
        // Runs before the reason check, so every failure is reported as a system action and the
        // queued download deleted, even when the permission is null.
        lgiTracker.reportProgramView(queuedAsset, "system", "DPS restriction.");
        offlineAssetManager.deleteAsset(queuedAsset.getId(), queuedAsset);
        // A null permission or a null m3() falls through to onOtherPermissionError, as does any
        // value outside 100 to 107; for example, 108 reaches the final else.
        Integer reason = permission == null ? null : permission.m3();
        if (reason != null && reason.intValue() == 100) {
            for (DownloadErrorListener listener : downloadErrorListeners) {
                listener.onPermissionReason100();
            }
        } else if (reason != null && reason.intValue() == 101) {
            for (DownloadErrorListener listener : downloadErrorListeners) {
                listener.onPermissionReason101();
            }
        } else if (reason != null && reason.intValue() == 102) {
            for (DownloadErrorListener listener : downloadErrorListeners) {
                listener.onPermissionReason102();
            }
        } else if (reason != null && reason.intValue() == 103) {
            for (DownloadErrorListener listener : downloadErrorListeners) {
                listener.onPermissionReason103();
            }
        } else if (reason != null && reason.intValue() == 104) {
            for (DownloadErrorListener listener : downloadErrorListeners) {
                listener.onPermissionReason104();
            }
        } else if (reason != null && reason.intValue() == 105) {
            for (DownloadErrorListener listener : downloadErrorListeners) {
                listener.onPermissionReason105();
            }
        } else if (reason != null && reason.intValue() == 106) {
            for (DownloadErrorListener listener : downloadErrorListeners) {
                listener.onPermissionReason106();
            }
        } else if (reason != null && reason.intValue() == 107) {
            for (DownloadErrorListener listener : downloadErrorListeners) {
                listener.onPermissionReason107();
            }
        } else {
            for (DownloadErrorListener listener : downloadErrorListeners) {
                listener.onOtherPermissionError();
            }
        }
    }
}
