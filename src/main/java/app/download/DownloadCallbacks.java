/*
 * Declares five callbacks, each given the DownloadItem concerned plus Android Bundle or Parcelable
 * data: coded updates, quota, HLS progress, saved file state and completed segments.
 */
package app.download;

import android.os.Bundle;
import android.os.Parcelable;

public interface DownloadCallbacks {
    void downloadUpdate(DownloadItem download, int what, Parcelable extra);
    void quotaUpdate(DownloadItem download, Bundle bundle);
    void hlsProgressUpdate(DownloadItem download, Bundle progress, boolean complete);
    void saveFileState(DownloadItem download, Bundle fileState, boolean clean);
    void segmentsComplete(DownloadItem download, Bundle progress);
}
