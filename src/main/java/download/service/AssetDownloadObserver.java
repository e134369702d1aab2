/*
 * Engine observer that, on every identifier change, queues a DownloadStateTask on the supplied
 * executor. For assets with a non-empty id it also broadcasts an intent carrying that id. The
 * offline manager, clock service and tracking reporter are held only to be handed to each new
 * task.
 */
package download.service;

import android.content.Context;
import android.content.Intent;

import com.briridor.virtuososdk.client.EngineObserver;
import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.IIdentifier;

import java.util.concurrent.Executor;

import app.theme2.CursorUtils;
import app.offline3.AppConstants;
import app.query.util.StringUtils;
import app.tracking.TrackingReporter;
import downloadtasks.DownloadStateTask;
import offline.OfflineManager;
import time.ClockService;

public class AssetDownloadObserver extends EngineObserver {

    public final OfflineManager downloadQueue;
    public final ClockService analytics;
    public final Executor executor;
    public final TrackingReporter eventLogger;

    public AssetDownloadObserver(OfflineManager downloadQueue, ClockService analyticsTracker, Executor executor, TrackingReporter eventLogger) {
        this.downloadQueue = downloadQueue;
        this.analytics = analyticsTracker;
        this.executor = executor;
        this.eventLogger = eventLogger;
    }

    @Override
    public void onIdentifierChanged(IIdentifier id) {
        // Runs through the executor rather than inline, so the state update may still be pending
        // when the broadcast below is sent.
        executor.execute(new DownloadStateTask(downloadQueue, id, eventLogger, analytics));

        // Non-asset identifiers get only the state task and no broadcast.
        if (id instanceof IAsset) {
            String assetId = ((IAsset)id).getAssetId();
            if (StringUtils.hasLength(assetId)) {
                Context context = CursorUtils.getContext();
                // Receivers read the asset id from the extra keyed "ID".
                Intent intent = new Intent(AppConstants.assetExpiredAction).putExtra("ID", assetId);
                context.sendBroadcast(intent);
            }
        }
    }
}
