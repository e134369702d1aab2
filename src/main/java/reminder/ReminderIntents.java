/*
 * Operations a reminder component uses to dispatch intents, cancel by id, build actions and
 * content intents, and schedule alarms.
 */
package reminder;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

public interface ReminderIntents {

    void dispatchIntent(Intent intent);


    void cancelById(long id);

    void createAction(long when, CharSequence text, Uri imgUrl, boolean editing);

    void setContentIntent(PendingIntent pendingIntent, Intent intent);

    Intent createIntentForUri(Uri uri);

    void scheduleAlarm(PendingIntent alarm, long nextUpdateTime);
}
