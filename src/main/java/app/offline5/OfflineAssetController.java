/*
 * Declares offline asset operations: queueing and clearing pre-cached assets, license queries
 * answered through ResultListener callbacks with id lists or booleans, cancelling downloads,
 * updating asset state and a start call.
 */
package app.offline5;

import com.ralrevex.orionandroid.offline.model.PreCachedAsset;

import callbacks2.ResultListener;
import app.drm.PlaybackErrorListener;

import java.util.List;

public interface OfflineAssetController {
   void enqueueAsset(PreCachedAsset asset);

   void fetchLicensedAssetIds(ResultListener<List<String>> listener);

   void removeFailedAssets(int failReason);

   void clearAll();

   void checkLicense(String assetId, ResultListener<Boolean> listener);

   void cancelDownloads(int reason);

   void updateAssetState(PreCachedAsset asset, PlaybackErrorListener listener);

   boolean isAssetAvailable(String assetId);

   void start();
}
