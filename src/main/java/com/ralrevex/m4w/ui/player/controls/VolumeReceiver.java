package com.ralrevex.m4w.ui.player.controls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The host's volume keys: each broadcast moves the volume bar one step.
 */
final class VolumeReceiver extends BroadcastReceiver {
    private final PlayerControls controls;

    VolumeReceiver(PlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PlayerControls.ACTION_VOLUME_UP.equals(intent.getAction())) {
            PlayerControls.increaseVolume(controls);
        } else if (PlayerControls.ACTION_VOLUME_DOWN.equals(intent.getAction())) {
            PlayerControls.decreaseVolume(controls);
        }
    }
}
