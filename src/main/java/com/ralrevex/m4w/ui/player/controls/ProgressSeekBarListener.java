package com.ralrevex.m4w.ui.player.controls;

import android.widget.SeekBar;

import com.ralrevex.m4w.ui.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The progress bar: the times show the position and what is left (in the end time format); a drag
 * seeks the player where it is let go.
 */
final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final PlayerControls controls;
    private final SimpleDateFormat endTimeFormat;

    ProgressSeekBarListener(PlayerControls controls, String timeFormat) {
        this.controls = controls;
        endTimeFormat = new SimpleDateFormat(timeFormat, Locale.getDefault());
        endTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        controls.startTime.setText(TimeUtil.formatTimeInMillis(progress));
        controls.endTime.setText(endTimeFormat.format(new Date(Math.max(0, seekBar.getMax() - progress))));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        controls.userSeeking = true;
        controls.controlsOverlay.stopAutoHide();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controls.userSeeking = false;
        controls.getPlayer().seekTo(seekBar.getProgress());
        controls.showControls();
    }
}
