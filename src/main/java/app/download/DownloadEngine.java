package app.download;

import android.content.Context;
import android.os.Bundle;

import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;

import app.download.api.SegmentData;

/**
 * The download engine: the name its callers use for the downloader
 * (com.briridor.virtuososdk.download.DownloaderImpl), with the shared limits.
 */
public abstract class DownloadEngine {

    /**
     * Failures after which an asset or ad file is no longer retried (AssetStore moves an asset
     * to the maxerror queue, AdDownloadManager stops a file's retries). The same limit as the
     * downloader's MAX_DOWNLOAD_ERRORS.
     */
    public static final int MAX_ERROR_COUNT = 3;

    /**
     * The context a download runs in and the authority of the client it downloads for.
     */
    public static class Manager {
        public final Context context;
        public final String authority;

        public Manager(Context context, String authority) {
            this.context = context;
            this.authority = authority;
        }
    }

    /**
     * The thread downloading an asset: segment updates are posted on its behalf.
     */
    public interface Updater {
    }

    /**
     * Posts the segment's new state (size, status) for the file being downloaded by updater.
     */
    public abstract void updateSegment(IEngVSegmentedFile file, SegmentData segment, Updater updater);

    /**
     * Downloads the single file in args (download_file_data) outside the asset queue; listener
     * gets its completion or failure. Returns false when the download could not be started.
     */
    public abstract boolean requestDownload(Bundle args, DownloadUpdateListener listener);
}
