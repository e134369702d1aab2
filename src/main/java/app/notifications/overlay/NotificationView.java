/*
 * Exposes the content, body and notification views of a notification and accepts a back-press
 * callback that returns a Boolean.
 */
package app.notifications.overlay;

import android.view.View;
import kotlin.jvm.functions.Function0;

public interface NotificationView {
    View getContentView();

    View getBodyView();

    View getNotificationView();

    void setOnBackPressedCallback(Function0<Boolean> onBackPressed);
}
