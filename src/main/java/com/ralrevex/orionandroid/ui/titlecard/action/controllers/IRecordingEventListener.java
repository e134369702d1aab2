package com.ralrevex.orionandroid.ui.titlecard.action.controllers;

/**
 * A screen told of its recording buttons' events: a listing's recording status changed, or
 * playback of a recording started from its watch button.
 */
public interface IRecordingEventListener {

    void onItemRecordingStatusChanged(int status, String listingId, int type);

    void onPlaybackStarted(String recordingId);
}
