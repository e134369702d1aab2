/*
 * Two lowercase download-state values; online matches ITrackerParams.APP_MODE_ONLINE in text.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$DownloadState {
    String ONLINE = "online";
    String DOWNLOAD = "download";
}
