/*
 * Contract for a lifecycle observer that binds to a NotificationView, shows a NotificationModel in
 * a view, hides it and is destroyed.
 */
package app.notifications.overlay;

import app.notification.NotificationModel;
import androidx.lifecycle.LifecycleObserver;

public interface NotificationController extends LifecycleObserver {
    /**
     * The presenter listeners reset NotificationPresenter.state to this value of 0.
     */
    int INITIAL_STATE = 0;

    void bind(NotificationView view);

    void show(NotificationModel notificationModel, NotificationView view);

    void hide();

    void destroy();
}
