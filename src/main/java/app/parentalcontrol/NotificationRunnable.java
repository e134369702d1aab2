package app.parentalcontrol;

import androidx.fragment.app.FragmentActivity;

import app.notification.NotificationModel;
import app.notifications.support.DownloadSettingsUtils;

import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView;

/**
 * Shows the parental control notification on its prepared feedback view, through the activity's
 * notification controller. ParentalControlFragment posts it to the UI thread.
 */
public final class NotificationRunnable implements Runnable {
    public final FragmentActivity activity;
    public final NotificationModel model;
    public final NotificationFeedbackView view;

    public NotificationRunnable(FragmentActivity activity, NotificationModel model, NotificationFeedbackView view) {
        this.activity = activity;
        this.model = model;
        this.view = view;
    }

    @Override
    public void run() {
        DownloadSettingsUtils.getNotificationManager(activity).show(model, view);
    }
}
