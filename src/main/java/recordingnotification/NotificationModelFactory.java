package recordingnotification;

import android.view.View;

import com.ralrevex.orionandroid.R;

import app.notification.NotificationModel;
import app.util.text.StringHelper;

/**
 * Notification models for the recording message codes RecordingMenuPresenter reports. The codes
 * and model shapes are the ones RecordingMessagePresenter.createMessage uses; codes without a case
 * throw IllegalArgumentException there and here.
 */
public final class NotificationModelFactory {

    private NotificationModelFactory() {
    }

    public static NotificationModel create(int code) {
        switch (code) {
            // Guess: RecordingMenuPresenter sends 1 when a recording action fails.
            case 1:
                return new NotificationModel(2, 1, R.string.NDVR_MESSAGE_RECORDING_ACTION_FAILED_TITLE, null,
                        R.string.NDVR_MESSAGE_RECORDING_ACTION_FAILED_TEXT, null, 0, null,
                        R.string.BUTTON_OK, null, 0, null, null, false, null, 32488);
            case 10:
                return textModel(R.string.NDVR_MESSAGE_RECORDING_SERIES_SCHEDULED_TEXT);
            case 11:
                return textModel(R.string.NDVR_MESSAGE_RECORDING_HAVE_BEEN_CANCELLED_TEXT);
            case 13:
                return textModel(R.string.NDVR_MESSAGE_RECORDING_HAS_BEEN_DELETED_TEXT);
            case 22:
                return new NotificationModel(2, 1, 0, null, R.string.CONFLICT_MANAGEMENT_DISMISSAL_SERIES, null,
                        0, null, 0, null, R.string.NDVR_MESSAGE_RECORDING_CANCEL, null, null, false, null, 31724);
            default:
                throw unsupported(code);
        }
    }

    /** The text shape of codes 2 to 8; an empty message falls back to the code's own text. */
    public static NotificationModel createWithMessage(int code, String message) {
        if (message == null || message.length() == 0) {
            return create(code);
        }
        return new NotificationModel(1, 2, 0, null, 0, message, 0, null, 0, null, 0, null,
                null, false, null, 32732);
    }

    /** Codes 14 and 15 carry a go-to-recordings button; a non-empty title replaces the title text. */
    public static NotificationModel createWithAction(int code, String title, View.OnClickListener acceptListener) {
        int titleResId;
        switch (code) {
            case 14:
                titleResId = R.string.NDVR_MESSAGE_RECORDING_LIMIT_ALMOST_REACHED_TITLE;
                break;
            case 15:
                titleResId = R.string.NDVR_MESSAGE_RECORDING_MAXIMUM_REACHED_TITLE;
                break;
            default:
                throw unsupported(code);
        }
        boolean hasTitle = title != null && title.length() != 0;
        return new NotificationModel(2, 1, hasTitle ? 0 : titleResId, hasTitle ? title : null,
                R.string.NDVR_MESSAGE_RECORDING_FREE_UP_SPACE_TEXT, null, 0, null,
                R.string.NDVR_MESSAGE_RECORDING_GO_TO_RECORDINGS, acceptListener,
                R.string.BUTTON_CLOSE, null, null, false, null, 30944);
    }

    private static NotificationModel textModel(int messageResId) {
        return new NotificationModel(1, 2, 0, null, messageResId, null, 0, null, 0, null, 0, null,
                null, false, null, 32748);
    }

    private static IllegalArgumentException unsupported(int code) {
        return new IllegalArgumentException(StringHelper.concatIntString("DvrRecordingMessageCode ",
                code, " is not supported"));
    }
}
