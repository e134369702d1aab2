package com.ralrevex.orionandroid.viewmodel.player;

import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvModel;

import java.util.List;

/**
 * What the cast receiver plays for a channel: its playback item, the cast-capable zapping list
 * with the channel's place in it, and the details of the listing on air.
 */
public interface ILinearExternalPlayerModel {

    IPlaybackItem getPlaybackItem();

    List<IWatchTvModel.IWatchTvItem> getZapping();

    int getCurrentPosition();

    ITitleCardDetailsModel getTitleCardDetailsModel();
}
