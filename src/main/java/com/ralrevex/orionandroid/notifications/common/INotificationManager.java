package com.ralrevex.orionandroid.notifications.common;

import android.app.Activity;

import androidx.lifecycle.LifecycleObserver;

import app.notifications.overlay.NotificationView;
import app.notifications.support.NotificationModelList;

import com.ralrevex.orionandroid.notifications.NotificationManager;
import com.ralrevex.orionandroid.notifications.model.NotificationModel;

/**
 * Shows notification windows over one activity; the activity adds it as a lifecycle observer.
 */
public interface INotificationManager extends LifecycleObserver {

    void showNotification(NotificationModel model, NotificationView view);

    /**
     * The window manager of the notifications package, taking this package's model.
     */
    class Impl extends NotificationManager implements INotificationManager {

        private Impl(Activity activity) {
            super(activity, new NotificationModelList(), context -> {
            });
        }

        public static INotificationManager create(Activity activity) {
            return new Impl(activity);
        }

        @Override
        public void showNotification(NotificationModel model, NotificationView view) {
            show(new app.notification.NotificationModel(model.getViewType(), model.getIconType(), model.getTitleResId(),
                    model.getTitle(), model.getMessageResId(), model.getMessage(), model.getDuration(), model.getPosterUrl(),
                    model.getPositiveTextId(), model.getPositiveClickListener(), model.getNegativeTextId(),
                    model.getNegativeClickListener(), model.getAgeRating(), false, null, 0x4000), view);
        }
    }
}
