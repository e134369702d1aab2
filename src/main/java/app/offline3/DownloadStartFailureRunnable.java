/*
 * Shows an in-app notification about a technical failure when starting a download, using the
 * dispatcher's activity. A NotificationModel carrying the failure string is rendered by a
 * NotificationFeedbackView and handed to the notification manager obtained for that activity.
 */
package app.offline3;

import app.fragment.ops.HostActivity;
import app.notification.NotificationModel;
import app.notifications.overlay.ControllerProvider;
import app.notifications.support.DownloadSettingsUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView;

import kotlin.jvm.internal.Intrinsics;
import widget.listeners.MediaItem2;

public final class DownloadStartFailureRunnable implements Runnable {
   public final OfflineEventDispatcher dispatcher;

   public DownloadStartFailureRunnable(OfflineEventDispatcher dispatcher) {
      this.dispatcher = dispatcher;
   }

   public final void run() {
      HostActivity hostActivity = this.dispatcher.activity;
      // Runs only when the activity implements ControllerProvider; otherwise nothing is shown. The
      // same activity is also cast to MediaItem2, and that cast must hold for the notification to
      // be built.
      if(hostActivity instanceof ControllerProvider) {
         MediaItem2 activity = (MediaItem2)hostActivity;
         Intrinsics.checkNotNullParameter(activity, "activity");
         NotificationModel model = new NotificationModel(1, 1, 0, null, R.string.OV_TECHNICAL_ISSUE_ON_ATTEMPT_TO_START_DOWNLOAD, null, 0, null, 0, null, 0, null, null, false, null, 32748);
         NotificationFeedbackView view = new NotificationFeedbackView(activity, null, 0, 6);
         view.setNotificationModel(model);
         DownloadSettingsUtils.getNotificationManager(activity).show(model, view);
      }

   }
}
