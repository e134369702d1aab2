/*
 * Cloud recording tile data: IItem fields plus status, times, three text lines, and lock and
 * series flags.
 */
package com.ralrevex.orionandroid.ui.landing;

public interface CloudRecordingTileItem extends IItem {
    int getStatus();
    long getStartTime();
    String getFirstLine();
    String getSecondLine();
    String getThirdLine();
    boolean isLocked();
    boolean isSeries();
    long getExpirationTime();
}
