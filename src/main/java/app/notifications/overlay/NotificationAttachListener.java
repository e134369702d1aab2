/*
 * Single-method callback that receives a Context.
 */
package app.notifications.overlay;

import android.content.Context;

public interface NotificationAttachListener {
    void onAttach(Context context);
}
