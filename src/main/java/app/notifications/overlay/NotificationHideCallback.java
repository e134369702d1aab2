package app.notifications.overlay;

import android.view.View;

import c2.u_2;

import com.ralrevex.orionandroid.notifications.NotificationManager;

/**
 * Completion callback for the phone-mode animation; the other two hooks do nothing.
 */
public class NotificationHideCallback implements u_2 {
    public final NotificationPresenter host;
    public final int position;

    public NotificationHideCallback(NotificationPresenter host, int type) {
        this.host = host;
        this.position = type;
    }

    @Override
    public void I(View view) {
        ((NotificationManager)this.host.notificationManager).handleEvent(this.host.view, this.position);
        // Same value as NotificationController.INITIAL_STATE.
        this.host.state = 0;
    }

    @Override
    public void V(View view) {
    }

    @Override
    public void Z(View view) {
    }
}
