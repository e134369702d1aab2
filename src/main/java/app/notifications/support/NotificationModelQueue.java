/*
 * Contract for a holder of pending notification models: add one, remove one, or take all at once.
 */
package app.notifications.support;

import java.util.List;

import app.notification.NotificationModel;

public interface NotificationModelQueue {
    void addModel(NotificationModel model);
    List<NotificationModel> drainModels();
    void removeModel(NotificationModel model);
}
