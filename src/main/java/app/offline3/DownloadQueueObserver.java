/*
 * Queue observer that, when notified for an identifier, collects the matching download items
 * through OfflineAssetHelper with the offline manager and clock, and reports qualifying items to
 * the tracking reporter as live ends.
 */
package app.offline3;

import app.offline2.DownloadItem;
import app.tracking.TrackingReporter;
import com.briridor.virtuososdk.client.IIdentifier;
import com.briridor.virtuososdk.client.QueueObserver;
import offline.OfflineManager;
import offline2.OfflineAssetHelper;
import time.ClockService;

import java.util.ArrayList;

public class DownloadQueueObserver extends QueueObserver {
   public final OfflineManager queueManager;

   public final ClockService settingsProvider;

   public final TrackingReporter downloadManager;

   public DownloadQueueObserver(OfflineManager queueManager, ClockService settingsProvider, TrackingReporter downloadManager) {
      this.queueManager = queueManager;
      this.settingsProvider = settingsProvider;
      this.downloadManager = downloadManager;
   }

   public void a(IIdentifier identifier) {
      ArrayList<DownloadItem> items = new ArrayList<>();
      OfflineAssetHelper.collectAsset(items, identifier, this.queueManager, this.settingsProvider);
      if(!items.isEmpty()) {
         for(DownloadItem item : items) {
            // Only items in state 3 trigger reportLiveEnd and all others are ignored, so an
            // identifier that collects no items reports nothing.
            if(item.getState() == 3) {
               this.downloadManager.reportLiveEnd(item);
            }
         }
      }

   }
}
