package com.ralrevex.orionandroid.offline;

/**
 * Told when the user swipes the download bar away.
 */
public interface IOfflineManager$IDownloadBarSwipeListener {
    void onSwiped();
}
