package com.ralrevex.horizon.ui.landing;

/** A downloaded asset's tile: two text lines and the time its licence expires. */
public interface IDownloadItem extends IItem {

    String getFirstLine();

    String getSecondLine();

    long getExpireTime();

    boolean isSeries();
}
