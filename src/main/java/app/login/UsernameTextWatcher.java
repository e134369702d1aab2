/*
 * Text watcher that copies each edited username into the shared bundle under extra_login_username.
 * It then passes the updated bundle to the login view, as the password watcher does.
 */
package app.login;

import android.os.Bundle;
import android.text.Editable;

import com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView;

public class UsernameTextWatcher implements FormsInputView.TextChangeListener {
    public final LoginPresenter2 presenter;
    public final Bundle bundle;

    public UsernameTextWatcher(LoginPresenter2 presenter, Bundle bundle) {
        this.presenter = presenter;
        this.bundle = bundle;
    }

    @Override
    public void afterTextChanged(Editable s) {
        bundle.putString("extra_login_username", s.toString());
        presenter.loginEvents.updateBundle(bundle);
    }
}
