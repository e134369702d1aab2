package com.ralrevex.orionandroid.viewmodel.channels;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrevex.orionandroid.dbentities.channel.Channel;

import app.theme2.CursorUtils;

/**
 * Tells the screens that the channel line-up changed, as a channel list load does: the
 * ACTION_CHANNELS_UPDATED broadcast and a change on the channel table.
 */
public final class ChannelsHandler {

    private ChannelsHandler() {
    }

    public static void dispatchChannelsChanged() {
        LocalBroadcastManager.getInstance(CursorUtils.getContext()).sendBroadcast(new Intent("ACTION_CHANNELS_UPDATED"));
        CursorUtils.notifyChange(Channel.URI);
    }
}
