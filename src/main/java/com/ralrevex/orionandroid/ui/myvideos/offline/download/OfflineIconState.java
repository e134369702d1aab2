/*
 * Maps each offline icon state to a fixed int resource id, which callers read through getRes.
 */
package com.ralrevex.orionandroid.ui.myvideos.offline.download;

public enum OfflineIconState {
    READY_FOR_DOWNLOAD(2130838162),
    PAUSED(2130838165),
    DOWNLOAD_COMPLETE(2130837935),
    IN_QUEUE(2130838164),
    ERROR(2130838167);

    private final int resId;

    OfflineIconState(int resId) {
        this.resId = resId;
    }

    public final int getRes() {
        return resId;
    }
}
