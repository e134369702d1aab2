/*
 * Download tile data: two text lines, an expiry time and a series flag on IItem.
 */
package com.ralrevex.orionandroid.ui.landing;

public interface IDownloadItem extends IItem {
    String getFirstLine();

    String getSecondLine();

    long getExpireTime();

    boolean isSeries();
}
