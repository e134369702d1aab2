/*
 * Holds audio focus for as long as a player session lasts. Focus is requested when the player
 * reports it is ready and given up when it disconnects, and focus changes in between go to a
 * handler built around this listener.
 */
package com.ralrevex.orionandroid.player.impl.listeners;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.google.common.internal.annotations.Nonnull;
import com.ralrevex.orionandroid.player.OrionPlayer;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;
import com.ralrevex.orionandroid.ui.player.liveplayer.PlayerEventAdapter;

public class AudioFocusPlayerEventListener extends PlayerEventAdapter {

    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * The activity is used only to look up the audio service and is not kept.
     */
    public AudioFocusPlayerEventListener(@Nonnull Activity activity) {
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // One handler instance is made here and reused for both calls, because abandoning focus
        // only matches the listener object that made the request.
        audioFocusListener = new AudioFocusChangeHandler(this);
    }

    @Override
    public void onPlayerReady(IPlaybackItem content, OrionPlayer player) {
        audioManager.requestAudioFocus(audioFocusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void onDisconnect(IPlaybackItem content, OrionPlayer player) {
        audioManager.abandonAudioFocus(audioFocusListener);
    }
}
