/*
 * Runnable that converts one identifier into a DownloadItem through
 * OfflineAssetHelper.toQueuedAsset, using the download manager and ClockService. It passes the
 * item to reportChannelView only when the item's state equals 6.
 */
package downloadtasks;

import com.briridor.virtuososdk.client.IIdentifier;

import app.offline2.DownloadItem;
import app.tracking.TrackingReporter;
import offline.OfflineManager;
import offline2.OfflineAssetHelper;
import time.ClockService;

public class DownloadStateTask implements Runnable {
    public final OfflineManager downloadManager;
    public final IIdentifier identifier;
    public final TrackingReporter listener;
    public final ClockService settings;

    public DownloadStateTask(OfflineManager downloadManager, IIdentifier identifier, TrackingReporter listener, ClockService settings) {
        this.downloadManager = downloadManager;
        this.identifier = identifier;
        this.listener = listener;
        this.settings = settings;
    }

    @Override
    public void run() {
        DownloadItem item = OfflineAssetHelper.toQueuedAsset(identifier, downloadManager, settings);
        // If the conversion returns null or the state is anything else, nothing is reported.
        if (item != null && item.getState() == 6) {
            listener.reportChannelView(item);
        }
    }
}
