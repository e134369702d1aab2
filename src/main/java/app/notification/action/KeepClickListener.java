/*
 * Click handler for a notification view's keep button: it runs the supplied keep action and then
 * asks the notification controller to bind the same view again, wrapped in click-instrumentation
 * enter and exit hooks.
 */
package app.notification.action;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.notifications.view.NotificationWithActionsView;

import app.functional2.Function0;
import app.kotlin.internal.Intrinsics;
import app.notifications.overlay.NotificationController;

public final class KeepClickListener
  implements View.OnClickListener {

  public final Function0 onKeepAction;
  public final NotificationController notificationManager;
  public final NotificationWithActionsView view;

  public KeepClickListener(Function0 onKeepAction,
                    NotificationController notificationManager,
                    NotificationWithActionsView view) {
    this.onKeepAction = onKeepAction;
    this.notificationManager = notificationManager;
    this.view = view;
  }

  @Override
  public final void onClick(View view) {
    Function0 function0 = onKeepAction;
    NotificationController notificationController = notificationManager;
    NotificationWithActionsView notificationWithActionsView = this.view;
    // EXIT runs whether the body returns or throws, and the throwable is rethrown after it, so the
    // hooks always pair up.
    Callback.onClick_ENTER(view);
    try {
      Intrinsics.checkNotNullParameter(function0, "$onKeepClick");
      Intrinsics.checkNotNullParameter(notificationController, "$this_apply");
      Intrinsics.checkNotNullParameter(notificationWithActionsView, "$view");
      // The keep action must run first, so that bind sees whatever state the action changed.
      function0.invoke();
      notificationController.bind(notificationWithActionsView);
      Callback.onClick_EXIT();
      return;
    } catch (Throwable throwable) {
      Callback.onClick_EXIT();
      throw throwable;
    }
  }
}
