package com.ralrevex.orionandroid.externalStreaming.chromecast;

/**
 * Told the remote playback position once a second while the cast player plays.
 */
public abstract class ChromeCastPositionCallback {

    public abstract void onPositionChanged(long position, long duration);

    /**
     * Reports the current position at once, since the timer ticks only while playing (guess: the
     * controller dialog calls it when shown).
     */
    public void start() {
        ChromeCastHelper helper = ChromeCastHelper.get();
        onPositionChanged(helper.getCurrentPosition(), helper.getMediaDuration());
    }
}
