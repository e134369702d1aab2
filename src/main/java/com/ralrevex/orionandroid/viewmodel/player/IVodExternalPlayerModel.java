package com.ralrevex.orionandroid.viewmodel.player;

import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

/**
 * What the cast receiver plays around an episode: the playback items of the episodes before and
 * after it, null at either end of the series (members from the cast controller's use, as in
 * ILinearExternalPlayerModel).
 */
public interface IVodExternalPlayerModel {
    IPlaybackItem getPreviousItem();

    IPlaybackItem getNextItem();
}
