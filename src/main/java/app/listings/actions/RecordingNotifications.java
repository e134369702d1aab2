/*
 * Builds and shows three recording notifications: success, error and failure. Each static method
 * fills a NotificationModel with string resource ids, picks a view class from the model's
 * viewType, binds the model to that view, and passes both to NotificationController.show. The
 * methods share no state, and the Context is used only to construct the view.
 */
package app.listings.actions;

import app.actions.RecordingError;
import app.notification.NotificationModel;
import app.notifications.overlay.NotificationController;

import android.content.Context;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView;
import com.ralrevex.orionandroid.notifications.view.NotificationWithActionsView;

public final class RecordingNotifications {
    public static final void showRecordingSuccess(Context context, NotificationController notificationManager) {
        // Success uses fixed header and body strings and an OK button, and it needs no
        // RecordingError.
        NotificationModel notificationModel = new NotificationModel(2, 2, R.string.RECORDING_SUCCESS_HEADER, null, R.string.RECORDING_SUCCESS_BODY, null, 0, null, R.string.BUTTON_OK, null, 0, null, null, false, null, 32488);
        NotificationFeedbackView view;
        // A viewType of 2 selects NotificationWithActionsView and any other value selects
        // NotificationFeedbackView. Both are created with the same four arguments and receive the
        // model before show.
        if (notificationModel.viewType == 2) {
            NotificationWithActionsView notificationWithActionsView = new NotificationWithActionsView(context, null, 0, 6);
            view = notificationWithActionsView;
            notificationWithActionsView.setNotificationModel(notificationModel);
        } else {
            NotificationFeedbackView notificationFeedbackView = new NotificationFeedbackView(context, null, 0, 6);
            view = notificationFeedbackView;
            notificationFeedbackView.setNotificationModel(notificationModel);
        }
        notificationManager.show(notificationModel, view);
    }

    public static final void showRecordingError(Context context, NotificationController notificationManager, RecordingError recordingError) {
        // Type and header come from the RecordingError's notificationType and errorMessageId. Body
        // and button ids are passed as 0, so only the header string is supplied.
        NotificationModel notificationModel = new NotificationModel(recordingError.notificationType, 4, recordingError.errorMessageId, null, 0, null, 0, null, 0, null, 0, null, null, false, null, 32760);
        NotificationFeedbackView view;
        if (notificationModel.viewType == 2) {
            NotificationWithActionsView notificationWithActionsView = new NotificationWithActionsView(context, null, 0, 6);
            view = notificationWithActionsView;
            notificationWithActionsView.setNotificationModel(notificationModel);
        } else {
            NotificationFeedbackView notificationFeedbackView = new NotificationFeedbackView(context, null, 0, 6);
            view = notificationFeedbackView;
            notificationFeedbackView.setNotificationModel(notificationModel);
        }
        notificationManager.show(notificationModel, view);
    }

    public static final void showRecordingFailed(Context context, NotificationController notificationManager, RecordingError recordingError) {
        // Only notificationType is taken from the error. Header and body are the fixed failed
        // strings, with an OK button.
        NotificationModel notificationModel = new NotificationModel(recordingError.notificationType, 1, R.string.RECORDING_FAILED_HEADER, null, R.string.RECORDING_FAILED_BODY, null, 0, null, R.string.BUTTON_OK, null, 0, null, null, false, null, 32488);
        NotificationFeedbackView view;
        if (notificationModel.viewType == 2) {
            NotificationWithActionsView notificationWithActionsView = new NotificationWithActionsView(context, null, 0, 6);
            view = notificationWithActionsView;
            notificationWithActionsView.setNotificationModel(notificationModel);
        } else {
            NotificationFeedbackView notificationFeedbackView = new NotificationFeedbackView(context, null, 0, 6);
            view = notificationFeedbackView;
            notificationFeedbackView.setNotificationModel(notificationModel);
        }
        // The model and the view it was bound to are handed over together.
        notificationManager.show(notificationModel, view);
    }
}
