/*
 * Shows a DVR error when run. It hides the fragment's progress indicator and builds a notification
 * model for the error type. It then shows that model through the activity's notification manager,
 * in a new NotificationWithActionsView bound to it.
 */
package app.myvideos.recordings;

import androidx.fragment.app.FragmentActivity;

import app.defaultbox.ErrorModelFactory;
import app.dvr.delete2.DvrErrorType;
import app.notification.NotificationModel;
import app.notifications.support.DownloadSettingsUtils;

import com.ralrevex.orionandroid.notifications.view.NotificationWithActionsView;

public final class ShowErrorRunnable implements Runnable {
    public final GroupedRecordingsFragment fragment;

    public final DvrErrorType errorType;

    public final FragmentActivity activity;

    public ShowErrorRunnable(GroupedRecordingsFragment fragment, DvrErrorType errorType, FragmentActivity activity) {
        this.fragment = fragment;
        this.errorType = errorType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        fragment.hideProgress();
        // The same model is set on the view and passed to show, so both present one error.
        NotificationModel model = ErrorModelFactory.buildErrorModel(errorType);
        NotificationWithActionsView view = new NotificationWithActionsView(activity, null, 0, 6);
        view.setNotificationModel(model);
        DownloadSettingsUtils.getNotificationManager(activity).show(model, view);
    }
}
