package com.ralrevex.orionandroid.chromecast;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.utils.ConvertUtils;
import com.ralrevex.orionandroid.utils.PlayerNavigator;
import com.ralrevex.orionandroid.viewmodel.player.PlayerParams;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;

/**
 * Opens the player from the cast screens.
 */
public final class NavigatorUtils {

    private NavigatorUtils() {
    }

    /**
     * Plays the station of the stored channel with the given id on this device; an unknown channel
     * opens nothing.
     */
    public static void goPlayer(Context context, String channelId) {
        ContentValues channel = ContentUtils.getEntity(context, Channel.class, ConvertUtils.parseLong(channelId));
        if (channel != null) {
            PlayerNavigator.startPlayback(context, PlayerParams.builder().setId(channel.getAsString("station_id")).setType(0).build());
        }
    }
}
