/*
 * Turns recording message codes into notifications, shows them, and navigates to the recordings
 * page. fetchRecordingModel asks the lazily resolved ContentRepository for notification details
 * and subscribes a RecordingModelCallback; that callback posts a ShowRecordingMessageRunnable to
 * the UI thread, which calls createMessageDefaults and then showNotification. createMessage maps
 * each supported code to a NotificationModel, and showNotification picks a feedback or action view
 * by viewType and hands it to the notification controller. The two static navigation methods
 * switch to the recordings page in place when the context takes page updates, and otherwise start
 * MainActivity.
 */
package app.recordings.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.data.repository.ContentRepository;
import app.defaultbox.ErrorModelFactory;
import app.di.scope.KoinScope;
import app.dvr.delete2.DvrErrorType;
import app.dvr.delete2.NotificationDetails;
import functional.Lazy;
import app.kotlin.internal.Intrinsics;
import app.layout.PageListener;
import app.notification.NotificationModel;
import app.notifications.overlay.NotificationController;
import app.recording2.RecordingUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView;
import com.ralrevex.orionandroid.notifications.view.NotificationWithActionsView;
import com.ralrevex.orionandroid.ui.activity.MainActivity;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

public final class RecordingMessagePresenter implements KoinComponent {

    /**
     * This may be null; showNotification then builds the view but shows nothing.
     */
    public final NotificationController notificationManager;
    /**
     * A lazy holder of the ContentRepository; the cast in fetchRecordingModel relies on it
     * resolving to that type.
     */
    public final Lazy dvrRepository;

    public RecordingMessagePresenter(NotificationController notificationManager) {
        this.notificationManager = notificationManager;
        // The provider only captures the root scope here; the repository is requested from that
        // scope when the lazy value is read.
        KoinScope koinScope = getKoin().rootScope;
        this.dvrRepository = AppUtils.lazyValue(new KoinRepositoryProvider(koinScope, null, null));
    }

    /**
     * Navigation used by OpenRecordingsClickListener, with the same steps as navigateToRecordings.
     */
    public static final void navigateToRecordingsPage(Context context) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(context, "context");
        // A context that implements PageListener switches to the recordings page in place, with no
        // new activity started.
        boolean isPageListener = context instanceof PageListener;
        Activity activity = null;
        if (isPageListener) {
            ((PageListener) context).onPageUpdated("recordings", null);
        } else {
            // Otherwise MainActivity is started with ACTION_OPEN_RECORDING_PAGE, and
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("ACTION_OPEN_RECORDING_PAGE");
            context.startActivity(intent);

            // When the context is itself an activity, it is finished after the start request, so
            // it does not stay on the back stack.
            if (context instanceof Activity) {
                activity = (Activity) context;
            }

            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Navigation used by RecordingsNavigationClickListener; it is written out separately from
     * navigateToRecordingsPage, so a change to one must be copied to the other.
     */
    public static final void navigateToRecordings(Context context) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(context, "context");
        boolean isPageListener = context instanceof PageListener;
        Activity activity = null;
        if (isPageListener) {
            ((PageListener) context).onPageUpdated("recordings", null);
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("ACTION_OPEN_RECORDING_PAGE");
            context.startActivity(intent);
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Supplies the Koin context from AppUtils; the constructor reads its rootScope.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * The details arrive in RecordingModelCallback, which shows the message on the UI thread only
     * when the context is an Activity; recordingType is passed through to getNotificationDetails
     * unchanged.
     */
    public final void fetchRecordingModel(String recordingId, int recordingType, Context context) {
        ((ContentRepository) this.dvrRepository.getValue())
                .getNotifications()
                .getNotificationDetails(recordingId, recordingType)
                .subscribe(new RecordingModelCallback(context, this));
    }

    public final void showNotification(NotificationModel messageModel, Context context) {
        // Nothing is shown when isActivityAlive reports false for the context, so a message that
        // arrives after the screen is gone is discarded.
        if (CommonExtensionsKt.isActivityAlive(context)) {
            int type = messageModel.viewType;

            // viewType 1 gets a NotificationFeedbackView and 2 gets a NotificationWithActionsView;
            // any other value returns without showing anything.
            switch (type) {
                case 1: {
                    // The model is set on the view before show, so the view renders the same model
                    // that the controller receives.
                    NotificationFeedbackView feedbackView =
                            new NotificationFeedbackView(context, null, 0, 6);
                    feedbackView.setNotificationModel(messageModel);

                    NotificationController var5;
                    if ((var5 = this.notificationManager) != null) {
                        var5.show(messageModel, feedbackView);
                    }

                    return;
                }
                case 2: {
                    NotificationWithActionsView actionView =
                            new NotificationWithActionsView(context, null, 0, 6);
                    actionView.setNotificationModel(messageModel);
                    NotificationController var3;
                    if ((var3 = this.notificationManager) != null) {
                        var3.show(messageModel, actionView);
                    }
                    return;
                }
                default:
                    return;
            }
        }
    }

    /**
     * Maps a recording message code to a NotificationModel. Codes 2, 3, 5, 6, 8, 24, 25, 32 and 33
     * take their text from RecordingUtils.buildRecordingMessage with recordingInfo. Codes 14 and
     * 15 pass acceptListener along with a go-to-recordings string. Code 10101 delegates to
     * ErrorModelFactory. The rest use fixed string resources and ignore both recordingInfo and
     * acceptListener. Example: code 13 yields the has-been-deleted text, and code 7 throws
     * IllegalArgumentException.
     */
    @SuppressLint("SwitchIntDef")
    public final NotificationModel createMessage(int code,
                                            NotificationDetails recordingInfo,
                                            View.OnClickListener acceptListener) {
        NotificationModel data;
        switch (code) {
            // These codes build their text at runtime from recordingInfo, which is null when
            // createMessageDefaults clears it.
            case 2:
            case 3:
            case 5:
            case 6:
            case 8:
                data = new NotificationModel(1, 2, 0, null, 0,
                        RecordingUtils.buildRecordingMessage(code, recordingInfo), 0, null, 0, null, 0, null,
                        null, false, null, 32732);
                break;
            // For a reached limit this builds a titled message with the free-up-space text, the
            // go-to-recordings string paired with acceptListener, and a close string;
            // acceptListener is passed as given, null included.
            case 15:
                data = new NotificationModel(2, 1, R.string.NDVR_MESSAGE_RECORDING_MAXIMUM_REACHED_TITLE,
                        null, R.string.NDVR_MESSAGE_RECORDING_FREE_UP_SPACE_TEXT, null, 0, null,
                        R.string.NDVR_MESSAGE_RECORDING_GO_TO_RECORDINGS, acceptListener,
                        R.string.BUTTON_CLOSE, null, null, false, null, 30952);
                break;
            case 10:
                data = new NotificationModel(1, 2, 0, null, R.string.NDVR_MESSAGE_RECORDING_SERIES_SCHEDULED_TEXT,
                        null, 0, null, 0, null, 0, null, null, false, null, 32748);
                break;
            case 11:
                data = new NotificationModel(1, 2, 0, null,
                        R.string.NDVR_MESSAGE_RECORDING_HAVE_BEEN_CANCELLED_TEXT,
                        null, 0, null, 0, null, 0, null, null, false, null, 32748);
                break;
            // This is built the same way as code 15 but with the almost-reached title, so both
            // codes share the free-up-space text and acceptListener.
            case 14:
                data = new NotificationModel(2, 1, R.string.NDVR_MESSAGE_RECORDING_LIMIT_ALMOST_REACHED_TITLE,
                        null, R.string.NDVR_MESSAGE_RECORDING_FREE_UP_SPACE_TEXT, null, 0, null,
                        R.string.NDVR_MESSAGE_RECORDING_GO_TO_RECORDINGS, acceptListener,
                        R.string.BUTTON_CLOSE, null, null, false, null, 30952);
                break;
            // No model is built here; ErrorModelFactory supplies one for
            // FAST_CLEANUP_NOT_IMPLEMENTED.
            case 10101:
                data = ErrorModelFactory
                        .buildErrorModel(
                                DvrErrorType.FAST_CLEANUP_NOT_IMPLEMENTED);
                break;
            case 13:
                data = new NotificationModel(1, 2, 0, null,
                        R.string.NDVR_MESSAGE_RECORDING_HAS_BEEN_DELETED_TEXT,
                        null, 0, null, 0, null, 0, null, null, false, null, 32748);
                break;
            // A series-dismissal message with a cancel string resource and no acceptListener.
            case 22:
                data = new NotificationModel(2, 1, 0, null, R.string.CONFLICT_MANAGEMENT_DISMISSAL_SERIES, null,
                        0, null, 0, null, R.string.NDVR_MESSAGE_RECORDING_CANCEL, null, null, false, null,
                        31724);
                break;
            // Built exactly like the first group, from buildRecordingMessage with recordingInfo.
            case 24:
            case 25:
            case 32:
            case 33: {
                data = new NotificationModel(1, 2, 0, null, 0,
                        RecordingUtils.buildRecordingMessage(code, recordingInfo), 0, null, 0, null, 0, null,
                        null, false, null, 32732);
                break;
            }
            case 26:
                data = new NotificationModel(1, 2, 0, null,
                        R.string.LDVR_OFFLINE_MESSAGE_RECORDING_SERIES_SCHEDULED_TEXT,
                        null, 0, null, 0, null, 0, null, null, false, null, 32748);
                break;
            case 34:
                data = new NotificationModel(1, 2, 0, null,
                        R.string.LDVR_LUKEWARM_MESSAGE_RECORDING_SERIES_SCHEDULED_TEXT,
                        null, 0, null, 0, null, 0, null, null, false, null, 32748);
                break;
            case 27:
                data = new NotificationModel(2, 1, R.string.NDVR_MESSAGE_RECORDING_ACTION_FAILED_TITLE, null,
                        R.string.LDVR_OFFLINE_MESSAGE_ACTION_FAILED_TEXT, null, 0, null,
                        R.string.BUTTON_OK, null, 0, null, null, false, null, 32488);
                break;
            case 35:
                data = new NotificationModel(2, 0, R.string.LOCAL_RECORDINGS_PLAYBACK_ERROR_STB_OFFLINE_HEADER,
                        null, R.string.LOCAL_RECORDINGS_PLAYBACK_ERROR_STB_OFFLINE_MESSAGE,
                        null, 0, null, R.string.BUTTON_OK, null, 0, null, null,
                        false, null, 32490);
                break;
            case 36:
                data = new NotificationModel(1, 2, 0, null,
                        R.string.LDVR_LUKEWARM_MESSAGE_CONNECTED_TO_BOX, null,
                        0, null, 0, null, 0, null, null, false, null, 32748);
                break;
            case 55:
                data = new NotificationModel(1, 2, 0, null,
                        R.string.ADVANCED_RECORDINGS_OPTIONS_UPDATE_FEEDBACK_MESSAGE_TEXT,
                        null, 0, null, 0, null, 0, null, null, false, null, 32748);
                break;
            // Unlisted codes are rejected here rather than returning null, with a message built
            // from the code by StringHelper.concatIntString.
            default:
                throw new IllegalArgumentException(StringHelper.concatIntString("DvrRecordingMessageCode ",
                        code, " is not supported"));
        }

        return data;
    }

    /**
     * Bit 2 of flags replaces recordingInfo with null before createMessage is called. Example:
     * flags 4 from ShowRecordingMessageRunnable gives 4 & 2 = 0, so the details are kept; flags 6
     * gives 2, so they are dropped. No other bit is read.
     */
    public static NotificationModel createMessageDefaults(
            RecordingMessagePresenter recordingMessagePresenter,
            int messageCode,
            NotificationDetails recordingInfo,
            View.OnClickListener acceptListener,
            int flags) {
        if ((flags & 2) != 0) {
            recordingInfo = null;
        }
        return recordingMessagePresenter.createMessage(messageCode, recordingInfo, acceptListener);
    }

}
