package com.ralrevex.orionandroid.offline;

import com.ralrevex.orionandroid.viewmodel.offline.IQueuedAsset;

import java.util.List;

/**
 * The assets held by the download engine.
 */
public interface IOfflineAssetProvider {

    void subscribeDownloadErrorListener(IDownloadErrorListener listener);

    void unSubscribeDownloadListener(IDownloadErrorListener listener);

    List<IQueuedAsset> getAssets();

    List<IQueuedAsset> getNotExpiredAssets();

    IQueuedAsset getAssetByAssetId(String assetId);

    void markAssetAsNotAvailable(IQueuedAsset asset);

    /** Returns how many assets were marked. */
    int markAllAssetsNotAvailable();

    void removeAsset(String id, boolean byUser);
}
