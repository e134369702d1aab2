package app.offline.download;

import android.content.Context;

import com.ralrevex.orionandroid.offline.model.PreCachedAsset;

/**
 * requestDownload may stop at a dialog; startDownload goes straight to the limit, storage and
 * quota checks.
 */
public interface DownloadActions {
    void requestDownload(k2.d_2 activity, PreCachedAsset asset, String category);

    void startDownload(k2.d_2 activity, PreCachedAsset asset, String category);

    void notifyProcessBaseState(Context context, String assetId);
}
