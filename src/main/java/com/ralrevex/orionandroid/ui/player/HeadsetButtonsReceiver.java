/*
 * Only key-down events are forwarded, so one press-and-release produces a single local broadcast.
 * Any other broadcast action, an intent without extras, or a missing key event is ignored without
 * sending anything.
 */
package com.ralrevex.orionandroid.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Re-broadcasts headset media-button presses through LocalBroadcastManager as an app-specific action
 * carrying only the key code.
 */
public class HeadsetButtonsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        // Any other action delivered to this receiver falls through and nothing is sent.
        if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            Bundle extras = intent.getExtras();
            // Without extras there is no key event to read, so the press is dropped.
            if (extras == null) {
                return;
            }
            KeyEvent event = (KeyEvent) extras.get(Intent.EXTRA_KEY_EVENT);
            // Key-up events are skipped, so listeners hear each press once rather than twice.
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                Intent intentButton = new Intent("com.ralrevex.orionandroid.intent.action.ACTION_HEADSET_BUTTON");
                intentButton.putExtra("extra_headset_keycode", event.getKeyCode());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intentButton);
            }
        }
    }
}
