/*
 * Declares the notification manager contract: show a toast model, react to the activity stopping,
 * and clear interactive notifications.
 */
package com.ralrevex.orionandroid.toastManager;

import com.ralrevex.horizon.ui.notifications.HznNotificationModel;

public interface INotificationManager {

    String PROMOTIONAL_NOTIFICATIONS = "promotionalNotifications";

    void showToast(HznNotificationModel toastItem);

    void activityStoped();

    void removeInteractiveNotifications();
}
