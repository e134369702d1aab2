/*
 * A broadcast receiver whose onReceive does nothing with incoming intents; DEFAULT_ACTION is zero,
 * assigned in a static initializer.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StatusReceiver extends BroadcastReceiver {

    public static final int DEFAULT_ACTION;

    static {
        DEFAULT_ACTION = 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
