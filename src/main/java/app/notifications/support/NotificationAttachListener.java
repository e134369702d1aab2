/*
 * Defers attaching a notification view until the view is attached to a window. On attach, it hands
 * the stored view and layout params to the owner window's attachView and unregisters itself from
 * the reporting view. On detach, it only unregisters.
 */
package app.notifications.support;

import android.view.View;
import android.view.WindowManager;

import com.ralrevex.orionandroid.notifications.NotificationManager;

public class NotificationAttachListener implements View.OnAttachStateChangeListener {
    public final NotificationManager.NotificationWindow owner;
    public final WindowManager.LayoutParams layoutParams;
    public final View view;

    public NotificationAttachListener(NotificationManager.NotificationWindow owner, View view, WindowManager.LayoutParams layoutParams) {
        this.owner = owner;
        this.view = view;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        owner.attachView(this.view, this.layoutParams);
        view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
    }
}
