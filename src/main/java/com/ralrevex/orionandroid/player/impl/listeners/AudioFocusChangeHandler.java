package com.ralrevex.orionandroid.player.impl.listeners;

import android.media.AudioManager;

/**
 * The focus listener AudioFocusPlayerEventListener requests and abandons audio focus with. The
 * listener hands it nothing to act on, so a focus change is taken and nothing more happens (guess).
 */
class AudioFocusChangeHandler implements AudioManager.OnAudioFocusChangeListener {
    private final AudioFocusPlayerEventListener listener;

    AudioFocusChangeHandler(AudioFocusPlayerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
