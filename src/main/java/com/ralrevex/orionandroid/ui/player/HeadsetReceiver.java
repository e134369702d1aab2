/*
 * Turns a system media-button broadcast into an app-local one. onReceive keeps only
 * ACTION_MEDIA_BUTTON intents whose extras hold a KeyEvent in the down phase. It resends that key
 * code under the app's own headset action through LocalBroadcastManager, so only receivers
 * registered in this process get it.
 */
package com.ralrevex.orionandroid.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

public class HeadsetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action != null && action.equals(Intent.ACTION_MEDIA_BUTTON)) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                KeyEvent event = (KeyEvent) bundle.get(Intent.EXTRA_KEY_EVENT);
                // Only the press is forwarded and the matching ACTION_UP is dropped, so one button
                // press gives one local broadcast.
                if (null != event && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Intent mediaButton = new Intent("com.ralrevex.orionandroid.intent.action.ACTION_HEADSET_BUTTON");
                    mediaButton.setAction("com.ralrevex.orionandroid.intent.action.ACTION_HEADSET_BUTTON");
                    mediaButton.putExtra("extra_headset_keycode", event.getKeyCode());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(mediaButton);
                }
            }
        }
    }

}
