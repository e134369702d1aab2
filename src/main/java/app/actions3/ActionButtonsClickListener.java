/*
 * Click handler that opens the actions popup anchored to the view's more-actions button, and does
 * nothing when the view has no presenter. The Dynatrace Callback enter and exit calls bracket the
 * handler, with exit in finally so it runs even if show throws.
 */
package app.actions3;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.action.ActionButtonsView;

import popup5.ActionsPopupPresenter;

public final class ActionButtonsClickListener implements View.OnClickListener {
  public final ActionButtonsView buttonsView;

  public ActionButtonsClickListener(final ActionButtonsView view) {
    buttonsView = view;
  }

  @Override
  public final void onClick(final View v) {
    Callback.onClick_ENTER(v);
    try {
      final ActionsPopupPresenter presenter = buttonsView.actionsPopupPresenter;
      if (presenter != null) {
        presenter.show(buttonsView.getMoreActionsButtonView());
      }
    } finally {
      Callback.onClick_EXIT();
    }
  }
}
