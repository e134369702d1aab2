package app.offline3;

/**
 * Download-policy questions of the offline engine; OfflineDownloadChecker answers them.
 */
public interface DownloadPolicy {
    boolean isMaxDownloadsReached();

    void setMobileQuota(long bytes);

    boolean isStorageAvailable();

    int getExpiryStatus();

    boolean isNetworkAvailable();
}
