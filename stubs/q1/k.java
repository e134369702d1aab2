// Stands in for androidx.core.app.NotificationCompat.Builder under its obfuscated name (q1.k): V is addAction.
package q1;

import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

public class k extends NotificationCompat.Builder {

    public k(Context context, String channelId) {
        super(context, channelId);
    }

    public k V(int icon, CharSequence title, PendingIntent intent) {
        addAction(icon, title, intent);
        return this;
    }
}
