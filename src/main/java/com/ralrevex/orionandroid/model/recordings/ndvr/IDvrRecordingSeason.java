package com.ralrevex.orionandroid.model.recordings.ndvr;

/**
 * A season of a network recording: its id, the media group it belongs to, its title and number.
 */
public interface IDvrRecordingSeason {

    String getRecordingSeasonId();

    String getMediaGroupId();

    String getTitle();

    Integer getSeasonNumber();
}
