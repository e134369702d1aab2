package com.ralrevex.orionandroid.ui.myvideos.recordings;

import android.app.Activity;

import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionBoxLukewarmError;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionError;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionResult;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrExecutionActionError;
import com.ralrevex.orionandroid.notifications.common.INotificationManager;
import com.ralrevex.orionandroid.ui.activity.notification.BaseActivityNotifications;

/**
 * Tells the user over the current screen how a box recording (LDVR) action ended.
 */
public final class LdvrNotificationController {

    private final INotificationManager notificationManager;

    public LdvrNotificationController(INotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    /**
     * No file holds a text for a finished action; the recording screens show the new state.
     */
    public void showResultMessage(LdvrActionResult result, Activity activity) {
    }

    /**
     * An error with a message is shown, unless it is marked silent.
     */
    public void showErrorMessage(LdvrActionError error, Activity activity) {
        final boolean silent = error instanceof LdvrExecutionActionError && ((LdvrExecutionActionError) error).isSilent
                || error instanceof LdvrActionBoxLukewarmError && ((LdvrActionBoxLukewarmError) error).isSilent;
        if (!silent && error.getMessage() != null) {
            BaseActivityNotifications.showFeedbackNotification(activity, notificationManager, 0, error.getMessage());
        }
    }
}
