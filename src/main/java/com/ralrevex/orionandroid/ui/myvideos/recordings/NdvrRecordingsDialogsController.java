/*
 * Supplies the dialogs and notifications for deleting network recordings: subclasses decide how
 * the delete confirmation is shown, while error reporting after a delete is shared here and goes
 * through the notification manager held by every instance.
 */
package com.ralrevex.orionandroid.ui.myvideos.recordings;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.common.IProcedure;
import com.ralrevex.orionandroid.notifications.common.INotificationManager;
import com.ralrevex.orionandroid.ui.myvideos.recordings.notification.RecordingNotifications;
import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.exception.DeleteRecordingsFailException;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.exception.DeleteRecordingsPartiallyFailedException;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.IDvrRecordingItem;

import java.util.Collection;

public abstract class NdvrRecordingsDialogsController {

    protected final INotificationManager mNotificationManager;

    /**
     * Package-private, so only subclasses in this package can be created; the manager is kept for
     * the error notifications.
     */
    NdvrRecordingsDialogsController(INotificationManager notificationManager) {
        mNotificationManager = notificationManager;
    }

    /**
     * Implementations report the user's choice through confirmListener with a delete selection, or
     * through cancelListener.
     */
    public abstract void showConfirmDialog(@NonNull final View anchorView,
                                           @NonNull final Collection<IDvrRecordingItem> recordings,
                                           @NonNull final IProcedure<DvrDeleteSelection> confirmListener,
                                           @NonNull final Runnable cancelListener);

    /**
     * Only the two delete exceptions produce output: a full failure gets an interactive
     * notification that receives the callback, and a partial failure gets a plain feedback
     * message. Any other throwable, null included, shows nothing, and the callback is not passed
     * on.
     */
    public void showErrorDialog(Context context, Throwable throwable, IProcedure<Void> callback) {
        if (throwable instanceof DeleteRecordingsFailException) {
            RecordingNotifications.showInteractiveErrorNotification(context, callback, mNotificationManager);
        } else if (throwable instanceof DeleteRecordingsPartiallyFailedException) {
            RecordingNotifications.showFeedbackNotification(context, R.string.NDVR_DELETING_FAILED, mNotificationManager);
        }
    }
}
