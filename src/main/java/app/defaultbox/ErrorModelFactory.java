/*
 * Maps each recording-action error type to a ready NotificationModel, with a title, a body and,
 * for most types, an OK button. Some bodies are plain string resources. Others are formatted at
 * call time with the box name carried by the error type.
 */
package app.defaultbox;

import app.dvr.delete2.DvrErrorType;
import app.notification.NotificationModel;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorModelFactory {

    /**
     * Returns a new model on every call. The caller must pass a non-null type; a null throws from
     * the parameter check.
     */
    public static final NotificationModel buildErrorModel(DvrErrorType errorMessageType) {
        Intrinsics.checkNotNullParameter(errorMessageType, "errorMessageType");
        // The switch runs on the enum's ordinal, so the mapping follows the declaration order of
        // DvrErrorType. Reordering or inserting constants there silently changes which message
        // each type gets.
        switch (errorMessageType.ordinal()) {
            case 0:
                // Body text is given as a resource id here. The String body slot stays null, and
                // the OK button label is a resource id.
                return new NotificationModel(2, 1, R.string.LDVR_GENERIC_ERROR_MESSAGE_TITLE, null, R.string.LDVR_GENERIC_ERROR_MESSAGE_TEXT, null, 0, null, R.string.BUTTON_OK, null, 0, null, null, false, null, 32488);
            case 1:
                // The body is formatted now through CursorUtils.getContext() with getBoxName()
                // filling the placeholder, then passed as a String. The resource body slot is 0,
                // and the final argument differs from the resource-body cases.
                return new NotificationModel(2, 1, R.string.LDVR_ACTION_HAS_NOT_COMPLETED_LUKEWARM_HEADER, null, 0, CursorUtils.getContext().getString(R.string.LDVR_ACTION_HAS_NOT_COMPLETED_LUKEWARM_BODY_SINGLE_BOX, errorMessageType.getBoxName()), 0, null, R.string.BUTTON_OK, null, 0, null, null, false, null, 32472);
            case 2:
                return new NotificationModel(2, 1, R.string.LDVR_ACTION_HAS_NOT_COMPLETED_LUKEWARM_HEADER, null, 0, CursorUtils.getContext().getString(R.string.LDVR_ACTION_NOT_POSSIBLE_SLEEPING_LUKEWARM_TRYLATER_BODY, errorMessageType.getBoxName()), 0, null, R.string.BUTTON_OK, null, 0, null, null, false, null, 32472);
            case 3:
                return new NotificationModel(2, 1, R.string.LDVR_ACTION_HAS_NOT_COMPLETED_LUKEWARM_HEADER, null, 0, CursorUtils.getContext().getString(R.string.LDVR_ACTION_NOT_POSSIBLE_SLEEPING_LUKEWARM_NOTRYLATER_BODY, errorMessageType.getBoxName()), 0, null, R.string.BUTTON_OK, null, 0, null, null, false, null, 32472);
            case 4:
                return new NotificationModel(2, 1, R.string.LDVR_ACTION_HAS_NOT_COMPLETED_LUKEWARM_HEADER, null, R.string.LDVR_ACTION_HAS_NOT_COMPLETED_LUKEWARM_BODY, null, 0, null, R.string.BUTTON_OK, null, 0, null, null, false, null, 32488);
            case 5:
                return new NotificationModel(2, 1, R.string.LDVR_ACTION_HAS_NOT_COMPLETED_OFFLINE_HEADER, null, R.string.LDVR_ACTION_HAS_NOT_COMPLETED_OFFLINE_BODY, null, 0, null, R.string.BUTTON_OK, null, 0, null, null, false, null, 32488);
            case 6:
                return new NotificationModel(2, 1, R.string.LDVR_ACTION_NOT_POSSIBLE_OFFLINE_HEADER, null, 0, CursorUtils.getContext().getString(R.string.LDVR_ACTION_NOT_POSSIBLE_OFFLINE_BODY_SINGLE_BOX, errorMessageType.getBoxName()), 0, null, R.string.BUTTON_OK, null, 0, null, null, false, null, 32472);
            case 7:
                return new NotificationModel(2, 1, R.string.LDVR_ACTION_NOT_POSSIBLE_OFFLINE_HEADER, null, R.string.LDVR_ACTION_NOT_POSSIBLE_OFFLINE_BODY, null, 0, null, R.string.BUTTON_OK, null, 0, null, null, false, null, 32488);
            case 8:
                return new NotificationModel(2, 1, R.string.LDVR_ACTION_NOT_POSSIBLE_OFFLINE_HEADER, null, 0, CursorUtils.getContext().getString(R.string.LDVR_ACTION_NOT_POSSIBLE_PLAYBACK_SINGLE_RECORDING, errorMessageType.getBoxName()), 0, null, R.string.BUTTON_OK, null, 0, null, null, false, null, 32472);
            case 9:
                return new NotificationModel(2, 1, R.string.LDVR_ACTION_NOT_POSSIBLE_OFFLINE_HEADER, null, R.string.LDVR_ACTION_NOT_POSSIBLE_PLAYBACK_SERIES_RECORDING, null, 0, null, R.string.BUTTON_OK, null, 0, null, null, false, null, 32488);
            case 10:
                return new NotificationModel(2, 1, R.string.NDVR_MESSAGE_RECORDING_ACTION_FAILED_TITLE, null, R.string.LDVR_OFFLINE_MESSAGE_DELETE_ACTION_FAILED_TEXT, null, 0, null, R.string.BUTTON_OK, null, 0, null, null, false, null, 32488);
            case 11:
                return new NotificationModel(2, 1, R.string.RECORDINGS_MANAGE_STORAGE_SETTINGS_FAST_CLEAN_NOTHING_TO_DELETE_DIALOG_HEADER, null, R.string.RECORDINGS_MANAGE_STORAGE_SETTINGS_FAST_CLEAN_NOTHING_TO_DELETE_DIALOG_BODY, null, 0, null, R.string.BUTTON_OK, null, 0, null, null, false, null, 32488);
            case 12:
                // Unlike cases 0 to 11, this model has no title and no button (both 0) and uses 1
                // as its first argument. It carries only a progress message.
                return new NotificationModel(1, 1, 0, null, R.string.RECORDINGS_MANAGE_STORAGE_SETTINGS_FAST_CLEAN_ACTION_IN_PROGRESS, null, 0, null, 0, null, 0, null, null, false, null, 32748);
            case 13:
                // Cases 13 to 15 have a title and body but no button resource (0), and share the
                // same first and final arguments.
                return new NotificationModel(1, 1, R.string.DVR_MESSAGE_HGO_FUNCTIONALITY_IS_NOT_AVAILABLE_TITLE, null, R.string.DVR_MESSAGE_HGO_FUNCTIONALITY_IS_NOT_AVAILABLE_TEXT, null, 0, null, 0, null, 0, null, null, false, null, 32744);
            case 14:
                return new NotificationModel(1, 1, R.string.SETTINGS_RECORDINGS_SECTION_ERROR_TOAST_HEADER, null, R.string.SETTINGS_RECORDINGS_PADDINGS_ERROR_SAVING_TOAST, null, 0, null, 0, null, 0, null, null, false, null, 32744);
            case 15:
                return new NotificationModel(1, 1, R.string.SETTINGS_RECORDINGS_SECTION_ERROR_TOAST_HEADER, null, R.string.SETTINGS_RECORDINGS_PADDINGS_ERROR_LOADING_TOAST, null, 0, null, 0, null, 0, null, null, false, null, 32744);
            default:
                // An ordinal with no case, such as 16 if a constant is added to the enum, throws
                // here instead of returning a default message.
                throw new NoWhenBranchMatchedException();
        }
    }
}
