package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;

/**
 * The channel list (the "channels" list), parsed by ChannelSyncHandler (as MediaItemsResponse is
 * for media items).
 */
public class ChannelsResponse {

    private ContentValues[] channels;

    public ChannelsResponse() {
    }

    public ContentValues[] getChannels() {
        return channels;
    }
}
