/*
 * Handles offline download intents one at a time on the IntentService worker thread. A delete
 * action removes the asset named by the EXTRA_ASSET_ID extra. Any other action first resolves the
 * asset from the intent. A stop action records the stop reason, and an expiry action drops the
 * asset's license state. If notifications are enabled, the action and asset are then forwarded to
 * OfflineNotificationService.
 */
package com.ralrevex.orionandroid.offline.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.ralrevex.orionandroid.offline.IOfflineManager;
import com.ralrevex.orionandroid.offline.license.IOfflineLicenseStorage;
import com.ralrevex.orionandroid.offline.preferences.OfflinePreferences;
import com.ralrevex.orionandroid.offline.util.OfflineIntentHelper;
import com.ralrevex.orionandroid.viewmodel.offline.IQueuedAsset;

public class OfflineActionService extends IntentService {
  private static final String CANONICAL_NAME = OfflineActionService.class.getCanonicalName();
  public static final String INTENT_DELETE_ASSET = CANONICAL_NAME + ".INTENT_DELETE_ASSET";
  private static final String SIMPLE_CLASS_NAME = OfflineActionService.class.getSimpleName();
  private final IOfflineManager offlineManager;

  public OfflineActionService() {
    super(SIMPLE_CLASS_NAME);
    // The manager is fetched once per service instance and shared by all intents that instance
    // handles.
    offlineManager = IOfflineManager.Impl.get();
  }

  @Override
  protected void onHandleIntent(@Nullable final Intent intent) {
    if (intent == null) {
      return;
    }
    final String action = intent.getAction();
    if (action == null) {
      return;
    }

    if (INTENT_DELETE_ASSET.equals(action)) {
      final String assetId = intent.getStringExtra("EXTRA_ASSET_ID");
      // A delete intent without an asset ID is ignored.
      if (assetId != null) {
        offlineManager.removeAsset(assetId);
      }
    } else {
      // Non-delete actions need an asset that can be resolved from the intent; if there is none,
      // nothing is updated or notified.
      final IQueuedAsset item = offlineManager.getAssetFromIntent(intent);
      if (item != null) {
        if ("com.ralrevex.orionandroid.virtuoso.content.provider.NOTIFICATION_DOWNLOAD_STOPPED".equals(action)) {
          // getExtras() is read directly, so a stop intent must carry extras; a missing reason
          // defaults to 0.
          item.setUnifiedErrorCode(intent.getExtras().getInt("notification_download_stop_reason", 0));
          offlineManager.updateAsset(item);
        } else if ("com.ralrevex.orionandroid.virtuoso.content.provider.EVENT_ASSET_EXPIRE".equals(action)) {
          IQueuedAsset asset = offlineManager.getAssetFromIntent(intent);
          if (asset != null) {
            IOfflineLicenseStorage.Impl.get(this).removeOfflineLicenseState(asset.getId());
          }
        }
        if (OfflinePreferences.isNotificationsEnabled()) {
          final IQueuedAsset asset = offlineManager.getAssetFromIntent(intent);
          // The notification intent keeps the original action and adds the asset, its id and an
          // intent for showing downloads.
          final Intent asteroidIntent = new Intent(this, OfflineNotificationService.class)
              .setAction(action)
              .putExtra("EXTRA_ASSET", asset)
              .putExtra("EXTRA_ASSET_ID", asset.getId())
              .putExtra("EXTRA_INTENT", OfflineIntentHelper.getShowDownloadsIntent());

          startService(asteroidIntent);
        }
      }
    }
  }
}
