package com.ralrevex.orionandroid.viewmodel.companiondevice;

/**
 * What to play on the external device. Playback type: 0 live, 1 listing, 3 start over, 4 media
 * item, 5 nDVR recording; positions and padding in milliseconds.
 */
public interface ICompanionPlayerParams {

    int getPlaybackType();

    long getStartPosition();

    long getPrePadding();

    Long getStartTime();

    String getStationId();

    String getStationServiceId();

    String getListingId();

    String getListingCridId();

    String getMediaItemId();

    String getRecordingId();
}
