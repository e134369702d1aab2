package app.download;

/**
 * The download engine's shared limits.
 */
public class DownloadEngine {

    /**
     * Failures after which an asset or ad file is no longer retried (AssetStore moves an asset
     * to the maxerror queue, AdDownloadManager stops a file's retries). The same limit as the
     * downloader's MAX_DOWNLOAD_ERRORS.
     */
    public static final int MAX_ERROR_COUNT = 3;
}
