/*
 * Shows a prepared notification in a host activity. Run on the activity, it first hides any
 * visible progress bar and then hands the model and feedback view to the activity's notification
 * manager.
 */
package app.defaultbox;

import app.fragment.ops.HostActivity;
import app.notification.NotificationModel;
import app.notifications.support.DownloadSettingsUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView;
import com.ralrevex.orionandroid.uicomponents.view.AccessibilityProgressBar;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class NotificationFeedbackRunnable implements Runnable {
    public final HostActivity dialogOwner;
    public final NotificationModel model;
    public final NotificationFeedbackView feedbackView;

    public NotificationFeedbackRunnable(final HostActivity dialogOwner, final NotificationModel model, final NotificationFeedbackView feedbackView) {
        super();
        this.dialogOwner = dialogOwner;
        this.model = model;
        this.feedbackView = feedbackView;
    }

    @Override
    public final void run() {
        final HostActivity activity = this.dialogOwner;
        final NotificationModel notificationModel = this.model;
        final NotificationFeedbackView notificationFeedbackView = this.feedbackView;
        final int pivotItemValue = RecordingsSettingsFragment.initialIndex;
        // All three captured values are checked first, so a null throws before any view is
        // touched.
        Intrinsics.checkNotNullParameter(activity, "$this_run");
        Intrinsics.checkNotNullParameter(notificationModel, "$notificationModel");
        Intrinsics.checkNotNullParameter(notificationFeedbackView, "$notificationFeedbackView");
        final AccessibilityProgressBar accessibilityProgressBar = (AccessibilityProgressBar)activity.findViewById(R.id.progressBar);
        // findViewById returns null when the activity has no progressBar, and in that case the
        // hiding step is skipped. The bar is hidden before the notification is shown, so a spinner
        // is not left behind it.
        if (accessibilityProgressBar != null && accessibilityProgressBar.getVisibility() != View.GONE) {
            accessibilityProgressBar.setVisibility(View.GONE);
        }
        // The notification manager is fetched for this activity on each run, not cached.
        DownloadSettingsUtils.getNotificationManager(activity).show(notificationModel, notificationFeedbackView);
    }
}
