/*
 * Starts intents with task flags and opens or closes the player screen from an activity,
 * optionally animated.
 */
package app.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface PlayerLauncher {
    void launchIntent(Context context, boolean newTask, boolean clearTask, Intent intent);

    void openPlayer(Activity activity, boolean animate);

    void closePlayer(Activity activity, boolean animate);
}
