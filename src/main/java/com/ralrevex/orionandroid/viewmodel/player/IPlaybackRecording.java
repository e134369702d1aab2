package com.ralrevex.orionandroid.viewmodel.player;

/**
 * The recording a playback ends with, sent as JSON to clear its streams.
 */
public interface IPlaybackRecording {
}
