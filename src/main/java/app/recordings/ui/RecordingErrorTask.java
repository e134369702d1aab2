/*
 * Runnable that switches the recordings fragment to an error notice for a given DvrErrorType. It
 * leaves edit mode and hides the content view. It then builds a notification model from the error
 * type and shows it in a NotificationWithActionsView through the activity's notification manager.
 */
package app.recordings.ui;

import app.dvr.delete2.DvrErrorType;
import app.defaultbox.ErrorModelFactory;
import app.notification.NotificationModel;
import app.notifications.support.DownloadSettingsUtils;
import com.ralrevex.orionandroid.notifications.view.NotificationWithActionsView;

public final class RecordingErrorTask implements Runnable {
    public final DvrRecordingFragment fragment;
    public final DvrErrorType errorType;
    public final androidx.fragment.app.FragmentActivity activity;

    public RecordingErrorTask(DvrRecordingFragment dvrRecordingFragment, DvrErrorType dvrErrorType, androidx.fragment.app.FragmentActivity recordingActivity) {
        this.fragment = dvrRecordingFragment;
        this.errorType = dvrErrorType;
        this.activity = recordingActivity;
    }

    @Override
    public final void run() {
        DvrRecordingFragment dvrRecordingFragment = this.fragment;
        DvrErrorType dvrErrorType = this.errorType;
        androidx.fragment.app.FragmentActivity recordingActivity = this.activity;
        int i = DvrRecordingFragment.NO_POSITION;
        rf0.Intrinsics.C(dvrRecordingFragment, "this$0");
        rf0.Intrinsics.C(dvrErrorType, "$recordingErrorType");
        rf0.Intrinsics.C(recordingActivity, "$this_run");
        // Edit mode ends and the content view is hidden before any notification work, so these two
        // steps still happen if building the model fails.
        dvrRecordingFragment.exitEditMode();
        dvrRecordingFragment.hideContentView();
        NotificationModel notificationModel = ErrorModelFactory.buildErrorModel(dvrErrorType);
        NotificationWithActionsView notificationWithActionsView = new NotificationWithActionsView(recordingActivity, null, 0, 6);
        // The same model is set on the view and then passed to show together with it.
        notificationWithActionsView.setNotificationModel(notificationModel);
        DownloadSettingsUtils.getNotificationManager(recordingActivity).show(notificationModel, notificationWithActionsView);
    }
}
