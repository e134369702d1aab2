package com.ralrevex.orionandroid.viewmodel.offline;

import app.offline2.StreamType;

/**
 * A title queued for or held in offline storage, as the player reads it to play the title offline.
 */
public interface IQueuedAsset extends IBaseAssetItem {

    /** The asset id, which is the media item id. */
    String getId();

    String getMediaGroupId();

    String getProviderId();

    String getMediaGroupTitle();

    String getTitle();

    StreamType getStreamType();

    int getDownloadingProgress();

    int getState();

    /** The failed download's error code in the unified form the failure dialogs show. */
    int getUnifiedFailedErrorCode();

    /** Stores the engine's stop reason as the unified error code. */
    void setUnifiedErrorCode(int errorCode);
}
