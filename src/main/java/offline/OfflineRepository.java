/*
 * Queries over stored downloads, with no write methods declared; OfflineAssetManager and
 * PlayStartEventTask call getAllAssets and findAssetById.
 */
package offline;

import android.content.Intent;

import app.offline2.DownloadItem;

import java.util.List;

public interface OfflineRepository {
    List<DownloadItem> getAllAssets();

    List<DownloadItem> getDownloadedAssets();

    List<DownloadItem> getDownloadingAssets();

    DownloadItem findAssetById(String assetId);

    List<DownloadItem> getExpiredAssets();

    DownloadItem getFirstQueuedAsset();

    DownloadItem getAssetFromIntent(Intent intent);
}
