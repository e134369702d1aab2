package app.notifications.overlay;

import android.view.View;

public interface NotificationView {
    View getContentView();

    View getBodyView();

    View getNotificationView();

    /**
     * The callback returns a Boolean, so it can report whether the back press was handled.
     */
    void setOnBackPressedCallback(qf0.a<Boolean> onBackPressed);
}
