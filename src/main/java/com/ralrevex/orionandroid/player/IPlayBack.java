package com.ralrevex.orionandroid.player;

import com.ralrevex.orionandroid.xcore.impl.model.BookMark.PlayState;

/**
 * Told by the player fragment when the playback state changes, with the position it changed at.
 */
public interface IPlayBack {
    void onPlayBackChange(PlayState state, long duration, long position, long mediaId, long listingId);
}
