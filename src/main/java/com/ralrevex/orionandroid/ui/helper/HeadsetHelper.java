/*
 * Routes headset media-button presses to a listener. The constructor registers HeadsetReceiver
 * with AudioManager as the media-button receiver and registers an inner receiver for
 * ACTION_HEADSET_BUTTON local broadcasts. On each broadcast, the key code in the extras picks a
 * runnable, and that runnable is posted to the shared Handler, so the chosen work runs after
 * onReceive returns. onDestroy undoes both registrations and clears the listener. A broadcast that
 * arrives while no listener is set is ignored.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.ralrevex.orionandroid.ui.player.HeadsetReceiver;

import unnamed.HeadsetHookRunnable;
import unnamed.PauseRunnable;
import unnamed.PlayPauseRunnable;
import unnamed.PlayRunnable;
import unnamed.StopRunnable;

public class HeadsetHelper {

    /**
     * A local broadcast must use this action and must carry an Integer key code under
     * EXTRA_HEADSET_KEYCODE to reach the switch in onReceive.
     */
    public static final String ACTION_HEADSET_BUTTON = "com.ralrevex.orionandroid.intent.action.ACTION_HEADSET_BUTTON";
    public static final String EXTRA_HEADSET_KEYCODE = "extra_headset_keycode";

    private Context context;
    private final ComponentName componentName;
    public IHeadsetListener listener;
    private LocalHeadsetReceiver localReceiver;

    /**
     * No Looper is passed, so the Handler binds to the looper of the thread that builds this
     * helper, and every runnable posted by onReceive runs on that thread.
     */
    Handler handler = new Handler();

    public HeadsetHelper(Context context) {
        this.context = context;

        componentName = new ComponentName(context, HeadsetReceiver.class);
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Each instance registers here, so each instance needs a matching onDestroy to remove this
        // registration and the local receiver.
        am.registerMediaButtonEventReceiver(componentName);

        localReceiver = new LocalHeadsetReceiver(this);
        IntentFilter intentFilter = new IntentFilter(ACTION_HEADSET_BUTTON);
        LocalBroadcastManager.getInstance(context).registerReceiver(localReceiver, intentFilter);
    }

    /**
     * Undoes both registrations made in the constructor, so the same context must still be usable
     * here.
     */
    public void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(localReceiver);
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.unregisterMediaButtonEventReceiver(componentName);
        listener = null;
    }

    public interface IHeadsetListener {
        void onStart();

        void onPause();

        void toggle();
    }

    public void registerHeadsetListener(IHeadsetListener listener) {
        this.listener = listener;
    }

    public class LocalHeadsetReceiver extends BroadcastReceiver {
        public final HeadsetHelper headsetHelper;

        public LocalHeadsetReceiver(HeadsetHelper headsetHelper) {
            this.headsetHelper = headsetHelper;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(ACTION_HEADSET_BUTTON)) {
                // This check comes before the extras are read, so button presses are dropped until
                // registerHeadsetListener has been called.
                if (headsetHelper.listener == null) {
                    return;
                }
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    Object keycode = extras.get(EXTRA_HEADSET_KEYCODE);
                    // The extra is cast straight to Integer. Key codes other than the five cases
                    // below post nothing.
                    switch ((Integer) keycode) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                            headsetHelper.handler.post(new PlayRunnable(this));
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            headsetHelper.handler.post(new PauseRunnable(this));
                            break;
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                            headsetHelper.handler.post(new HeadsetHookRunnable(this));
                            break;
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            headsetHelper.handler.post(new StopRunnable(this));
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            headsetHelper.handler.post(new PlayPauseRunnable(this));
                            break;

                    }
                }
            }

        }
    }
}
