/*
 * Re-acquires licenses for downloaded assets whose stored license state is marked invalid.
 * syncOfflineLicenses starts the service with its private action. onHandleIntent reads the rows
 * with is_valid 0 from the OfflineLicenseState table, rebuilds a PreCachedAsset from each row, and
 * asks the player to restore each license in turn. One RestoreLicenseState listener is shared by
 * all assets, and its id is set before each restore call.
 */
package com.ralrevex.orionandroid.offline.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import by.eltafen.android.xcore.ContentProvider;

import com.ralrevex.orionandroid.offline.license.OfflineOnLicenseAcquiredSuccessListener;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;
import com.ralrevex.orionandroid.player.OrionPlayer;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.viewmodel.titlecard.Type;
import com.ralrevex.orionandroid.xcore.impl.offline.OfflineLicenseState;

import java.util.List;

public class OfflineLicenseSynchronizeService extends IntentService {

  private static final String ACTION_SYNC_OFFLINE_LICENSES = "ACTION_SYNC_OFFLINE_LICENSES";

  public OfflineLicenseSynchronizeService() {
    super(OfflineLicenseSynchronizeService.class.getSimpleName());
  }

  @Override
  protected void onHandleIntent(@Nullable Intent intent) {
    if (intent == null) {
      return;
    }

    final String action = intent.getAction();
    // Intents with any other action are ignored.
    if (action != null && ACTION_SYNC_OFFLINE_LICENSES.equals(action)) {
      final OfflineOnLicenseAcquiredSuccessListener onLicenseAcquired = new OfflineOnLicenseAcquiredSuccessListener();
      final RestoreLicenseState listener = new RestoreLicenseState();
      final OrionPlayer player = OrionPlayerFactory.getOrionPlayer();
      // whereArgs(0) matches rows stored with is_valid 0, so only licenses recorded as invalid are
      // retried.
      List<ContentValues> values = ContentProvider.core().table(OfflineLicenseState.TABLE).projection(OfflineLicenseState.PROJECTION).where("is_valid = ? ").whereArgs(0).values();
      if (values != null && !values.isEmpty()) {
        // One slot per row, filled in query order. The type is looked up from its stored string,
        // and the metadata is always empty.
        PreCachedAsset[] preCachedAssets = new PreCachedAsset[values.size()];
        for (int i = 0; i < values.size(); i++) {
          final PreCachedAsset.Builder builder = new PreCachedAsset.Builder();
          ContentValues value = values.get(i);
          builder.setAssetId(value.getAsString("asset_id"))
              .setType(Type.findByValue(value.getAsString("type")))
              .setUrl(value.getAsString("url"))
              .setMetaData("")
              .setProtectionKey(value.getAsString("protection_key"));
          preCachedAssets[i] = builder.build();
        }

        // Restoring stops as soon as the listener reports that it should not go on.
        for (PreCachedAsset preCachedAsset : preCachedAssets) {
          if (preCachedAsset != null) {
            // The shared listener's id must be set before restoreLicense, so the listener holds
            // this asset's id during the call.
            listener.id = preCachedAsset.getId();
            player.restoreLicense(preCachedAsset, onLicenseAcquired, listener);
            if (listener.isStop) {
              return;
            }
          }
        }
      }
    }
  }

  /**
   * The entry point for callers: it needs only a Context and returns at once, because the work
   * runs on the service's worker thread.
   */
  public static void syncOfflineLicenses(Context context) {
    Intent intent = new Intent(context, OfflineLicenseSynchronizeService.class);
    intent.setAction(ACTION_SYNC_OFFLINE_LICENSES);
    context.startService(intent);
  }
}
