/*
 * Download operations implemented by DownloadController: a checked request, the start of the
 * download, and the ACTION_PROCESS_BASE_STATE broadcast for an asset id.
 */
package app.offline.download;

import android.content.Context;

import com.ralrevex.orionandroid.offline.model.PreCachedAsset;

public interface DownloadActions {
    void requestDownload(androidx.fragment.app.FragmentActivity activity, PreCachedAsset asset, String category);

    void startDownload(androidx.fragment.app.FragmentActivity activity, PreCachedAsset asset, String category);

    void notifyProcessBaseState(Context context, String assetId);
}
