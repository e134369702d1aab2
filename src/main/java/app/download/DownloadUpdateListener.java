package app.download;

import android.os.Parcelable;

/**
 * what selects the update kind, and extra's actual type depends on it.
 */
public interface DownloadUpdateListener {
    void downloadUpdate(DownloadItem owner, int what, Parcelable extra);
}
