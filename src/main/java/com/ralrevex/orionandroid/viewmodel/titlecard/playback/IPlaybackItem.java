package com.ralrevex.orionandroid.viewmodel.titlecard.playback;

import com.ralrevex.orionandroid.viewmodel.conviva.IBaseConvivaModel;
import com.ralrevex.orionandroid.viewmodel.video.IVideoModel;

import java.io.Serializable;

/**
 * An item the player plays (a listing, a VOD or a network recording), as the playback
 * executables build it and the player's event listeners receive it. It travels in intents as a
 * Serializable extra.
 */
public interface IPlaybackItem extends Serializable {

    String getListingId();

    String getMediaItemId();

    String getChannelId();

    String getNdvrRecordingId();

    String getCpeId();

    IVideoModel getVideoModel();

    IBaseConvivaModel getConvivaModel();

    Long getStartPosition();

    boolean isScrubEntitled();
}
