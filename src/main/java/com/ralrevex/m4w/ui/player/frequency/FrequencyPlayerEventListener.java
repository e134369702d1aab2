/*
 * Callbacks through which the web player reports readiness, time progress, errors and playback
 * state changes such as buffering, seeking or pausing.
 */
package com.ralrevex.m4w.ui.player.frequency;

public interface FrequencyPlayerEventListener {
	void onPlayerReady();

	void onCompleted();

	void onActivityError();

	void onProgress(int currentTime, int duration);

	void onError(Exception e);

	void onVideoBuffering();

	void onVideoLocked();

	void onVideoUnlocked();

	void onVideoPlaying();

	void onVideoPaused();

	void onVideoIsLoading();

	void onVideoSeeking();
}
