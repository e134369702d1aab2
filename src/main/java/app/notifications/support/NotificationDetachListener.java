/*
 * Watches a notification view for detachment and ignores attaching. On detach, it unregisters
 * itself from the stored view. If the manager then has no activity, it calls the manager
 * listener's onAttach with the detached view's context.
 */
package app.notifications.support;

import android.view.View;

import com.ralrevex.orionandroid.notifications.NotificationManager;

public class NotificationDetachListener implements View.OnAttachStateChangeListener {
    public final NotificationManager.NotificationWindow owner;
    public final View view;

    public NotificationDetachListener(NotificationManager.NotificationWindow owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        this.view.removeOnAttachStateChangeListener(this);
        NotificationManager manager = this.owner.manager;
        if (manager.activity == null) {
            manager.listener.onAttach(view.getContext());
        }
    }
}
