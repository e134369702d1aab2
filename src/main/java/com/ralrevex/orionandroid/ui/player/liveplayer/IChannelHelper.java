package com.ralrevex.orionandroid.ui.player.liveplayer;

import android.database.Cursor;

/**
 * The live controls' responder for the channel on screen: a channel picked in the strip or the
 * ears is switched to, and the share button shares what plays.
 */
public interface IChannelHelper {

    void changeChannel(Cursor cursor, long channelId, boolean isNotSameRequest);

    void share();
}
