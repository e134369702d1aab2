/*
 * Click handler for a notification view's delete button: it runs the supplied delete action, then
 * has the notification controller bind the same view again, all between the click-instrumentation
 * Callback enter and exit hooks.
 */
package app.notification.action;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.notifications.view.NotificationWithActionsView;

import app.functional2.Function0;
import app.kotlin.internal.Intrinsics;
import app.notifications.overlay.NotificationController;

public final class DeleteClickListener
  implements View.OnClickListener {

  public final Function0 onDeleteAction;
  public final NotificationController notificationManager;
  public final NotificationWithActionsView view;

  public DeleteClickListener(Function0 onDeleteAction,
                      NotificationController notificationManager,
                      NotificationWithActionsView view) {
    this.onDeleteAction = onDeleteAction;
    this.notificationManager = notificationManager;
    this.view = view;
  }

  @Override
  public final void onClick(View view) {
    Function0 function0 = onDeleteAction;
    NotificationController notificationController = notificationManager;
    NotificationWithActionsView notificationWithActionsView = this.view;
    // ENTER is called before any work, and EXIT is called on both the normal and the throwing
    // path, so every click leaves the hooks paired.
    Callback.onClick_ENTER(view);
    try {
      Intrinsics.checkNotNullParameter(function0, "$onDeleteClick");
      Intrinsics.checkNotNullParameter(notificationController, "$this_apply");
      Intrinsics.checkNotNullParameter(notificationWithActionsView, "$view");
      // The action runs before bind, so the controller rebinds the view after the action's
      // effects.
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
