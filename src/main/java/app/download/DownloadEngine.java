package app.download;

import android.content.Context;
import android.os.Bundle;

import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;

import java.util.concurrent.locks.ReentrantLock;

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
     * An asset download run on the engine's pool; status.code holds its result code when it ends.
     */
    public static class Slot {
        public final Status status = new Status();
    }

    public static class Status {
        public Object code;
    }

    /** The engine's run state: stopping is set once the engine shuts down. */
    public static class State {
        public volatile boolean stopping;
    }

    public final State state = new State();

    /** Held while a finished slot's result is reported. */
    public final ReentrantLock slotLock = new ReentrantLock();

    /**
     * Reports the result code of an asset's finished slot to the engine, on updater's behalf.
     */
    public static void reportSlotResult(DownloadEngine engine, IEngVAsset asset, int code, Updater updater) {
        engine.updateAsset(asset, code, updater);
    }

    /**
     * Posts the asset's new result code for the download run by updater.
     */
    public abstract void updateAsset(IEngVAsset asset, int code, Updater updater);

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
