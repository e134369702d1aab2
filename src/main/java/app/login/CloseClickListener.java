/*
 * Click listener that forwards any tap on its view to the close handler of the presenter's login
 * view.
 */
package app.login;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
  public final LoginPresenter2 presenter;

  public CloseClickListener(LoginPresenter2 presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View v) {
    presenter.loginEvents.onClose();
  }
}
