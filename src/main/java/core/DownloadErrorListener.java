package core;

/**
 * Told by the download completion handlers why the engine refused a download: the DPS permission
 * reason codes 100 to 107 or another DPS refusal, the per-device download limit, or a plain
 * refusal.
 */
public interface DownloadErrorListener {
    void onPermissionReason100();

    void onPermissionReason101();

    void onPermissionReason102();

    void onPermissionReason103();

    void onPermissionReason104();

    void onPermissionReason105();

    void onPermissionReason106();

    void onPermissionReason107();

    void onOtherPermissionError();

    void onDownloadsPerDeviceLimit();

    void onDownloadNotAllowed();
}
