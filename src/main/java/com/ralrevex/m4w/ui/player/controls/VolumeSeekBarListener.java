package com.ralrevex.m4w.ui.player.controls;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * The volume bar sets the music stream's volume; any audible level ends a mute.
 */
final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final PlayerControls controls;
    private final AudioManager audioManager;

    VolumeSeekBarListener(PlayerControls controls, AudioManager audioManager) {
        this.controls = controls;
        this.audioManager = audioManager;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        if (progress > 0) {
            PlayerControls.unmute(controls);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        controls.controlsOverlay.stopAutoHide();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controls.showControls();
    }
}
