/*
 * Turns a failed recordings delete into a notification shown through the shared
 * NotificationController. A complete failure gets a notification with a title, a text and Try
 * again and Cancel buttons, where Try again passes control to the caller's retry acceptor through
 * a RetryClickListener. A partial failure gets a feedback notification that carries only a text.
 * Any other throwable, and a null one, matches neither check, so nothing is shown. Each branch
 * builds the model, binds it to a new view and then hands both to the controller.
 */
package app.recordings.dialog;

import android.content.Context;

import callbacks2.Acceptor;
import app.notification.NotificationModel;
import app.notifications.overlay.NotificationController;
import retry.RetryClickListener;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView;
import com.ralrevex.orionandroid.notifications.view.NotificationWithActionsView;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.exception.DeleteRecordingsFailException;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.exception.DeleteRecordingsPartiallyFailedException;

public abstract class DeleteRecordingsNotifier {

    public final NotificationController notificationManager;

    public DeleteRecordingsNotifier(NotificationController notificationManager) {
        this.notificationManager = notificationManager;
    }

    public void notifyDeleteFailure(Context context, final Throwable throwable, final Acceptor<Void> retryListener) {
        if (throwable instanceof DeleteRecordingsFailException) {
            NotificationController controller = notificationManager;
            RetryClickListener retryClickListener = new RetryClickListener(retryListener);
            // Only the Try again button gets a listener; the Cancel button has a label and a null
            // listener.
            NotificationModel model = new NotificationModel(2, 1, R.string.NDVR_MESSAGE_RECORDING_ACTION_FAILED_TITLE, null,
                    R.string.NDVR_MESSAGE_RECORDING_ACTION_FAILED_TEXT, null, 0, null, R.string.BUTTON_TRY_AGAIN,
                    retryClickListener, R.string.BUTTON_CANCEL, null, null, false, null, 30952);
            NotificationWithActionsView view = new NotificationWithActionsView(context, null, 0, 6);
            // The model is set on the view before show, so the view renders the same model the
            // controller receives.
            view.setNotificationModel(model);
            controller.show(model, view);
        } else if (throwable instanceof DeleteRecordingsPartiallyFailedException) {
            NotificationController controller = notificationManager;
            // The feedback model has no title resource and no button labels or listeners, only the
            // NDVR_DELETING_FAILED text.
            NotificationModel model = new NotificationModel(1, 0, 0, null, R.string.NDVR_DELETING_FAILED, null, 0, null, 0,
                    null, 0, null, null, false, null, 32750);
            NotificationFeedbackView view = new NotificationFeedbackView(context, null, 0, 6);
            view.setNotificationModel(model);
            controller.show(model, view);
        }
    }
}
