/*
 * Builds the Intent that opens MainActivity on its download tab, with the action
 * ACTION_OPEN_DOWNLOAD_TAB and the boolean extra REMOVE_SEARCH set to true; each call returns a
 * new Intent.
 */
package app.di4;

import android.content.Context;
import android.content.Intent;

import app.offline3.DownloadTabIntentFactory;
import com.ralrevex.orionandroid.ui.activity.MainActivity;

import app.kotlin.internal.j;

public final class DownloadIntentBuilder implements DownloadTabIntentFactory {
    @Override
    public Intent createShowDownloadTabIntent(Context context) {
        j.C(context, "context");
        // Starting an activity from a non-Activity Context such as the Application requires
        // FLAG_ACTIVITY_NEW_TASK; addFlags, setAction and putExtra each return the same Intent, so
        // the chain yields one object.
        Intent intent = new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction("ACTION_OPEN_DOWNLOAD_TAB")
                .putExtra("REMOVE_SEARCH", true);
        j.B(intent, "Intent(context, MainActivity::class.java)\n" + "                //Don't remove this flag, otherwise it leads to bug when some extras will be removed from intent!\n" + "                //ticket ANDROID-10432\n" + "                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)\n" + "                .setAction(ACTION_OPEN_DOWNLOAD_PAGE)\n" + "                .putExtra(REMOVE_SEARCH, true)");
        return intent;
    }
}
