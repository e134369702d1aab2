/*
 * Text watcher that copies each edited password into the shared bundle under extra_login_password.
 * It then hands the whole bundle to the login view.
 */
package app.login;

import android.os.Bundle;
import android.text.Editable;

import com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView;

public class PasswordTextWatcher2 implements FormsInputView.TextChangeListener {
  public final LoginPresenter2 presenter;
  public final Bundle bundle;

  public PasswordTextWatcher2(LoginPresenter2 presenter, Bundle bundle) {
    this.presenter = presenter;
    this.bundle = bundle;
  }

  @Override
  public void afterTextChanged(Editable s) {
    bundle.putString("extra_login_password", s.toString());
    presenter.loginEvents.updateBundle(bundle);
  }
}
