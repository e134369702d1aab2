/*
 * Shows the manage-downloads dialog reporting that the per-account download maximum is reached. It
 * uses the activity, dialog helper and dialog controller held by an OfflineEventDispatcher,
 * resolves the title and body strings from the activity, and tags the dialog
 * OV_MAXIMUM_DOWNLOADS_PER_ACCOUNT_REACHED.
 */
package app.offline3;

import app.fragment.ops.HostActivity;
import ui.dialog.DialogController;

import com.ralrevex.orionandroid.R;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class MaxDownloadsPerAccountRunnable implements Runnable {
   public final OfflineEventDispatcher dispatcher;

   public MaxDownloadsPerAccountRunnable(OfflineEventDispatcher dispatcher) {
      this.dispatcher = dispatcher;
   }

   public final void run() {
      OfflineEventDispatcher dispatcher = this.dispatcher;
      OfflineDialogs dialogs = dispatcher.dialogHelper;
      HostActivity activity = dispatcher.activity;
      DialogController dialogFacade = dispatcher.dialogFacade;
      // Each dependency is null-checked before use, so a dispatcher built with a null helper,
      // activity or controller fails here with an exception rather than inside the dialog code.
      Objects.requireNonNull(dialogs);
      Intrinsics.checkNotNullParameter(activity, "fragmentActivity");
      Intrinsics.checkNotNullParameter(dialogFacade, "dialogFacade");
      String title = activity.getString(R.string.OV_MAX_DOWNLOADS_PER_ACCOUNT_REACHED_ALERT_TITLE);
      Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.OV_MAX_DOWNLOADS_PER_ACCOUNT_REACHED_ALERT_TITLE)");
      String body = activity.getString(R.string.OV_MAX_DOWNLOADS_PER_ACCOUNT_REACHED_ALERT_BODY_WITHOUT_PARAMETER);
      Intrinsics.checkNotNullExpressionValue(body, "getString(R.string.OV_MAX_DOWNLOADS_PER_ACCOUNT_REACHED_ALERT_BODY_WITHOUT_PARAMETER)");
      dialogs.showManageDownloadsDialog(activity, dialogFacade, "OV_MAXIMUM_DOWNLOADS_PER_ACCOUNT_REACHED", title, body);
   }
}
