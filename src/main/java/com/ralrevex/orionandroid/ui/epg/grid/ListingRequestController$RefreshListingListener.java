/*
 * Callback that receives a channel id through onRefresh.
 */
package com.ralrevex.orionandroid.ui.epg.grid;

public interface ListingRequestController$RefreshListingListener {
    public void onRefresh(Long channelId);
}
