/*
 * Prefills the password entry view with each emitted string.
 */
package app.login;

import com.ralrevex.orionandroid.ui.startup.LoginFragment;
import com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView;
import androidx.lifecycle.Observer;

public final class PasswordPrefillObserver implements Observer {
    public final LoginFragment fragment;

    public PasswordPrefillObserver(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        LoginFragment loginFragment = this.fragment;
        String str = (String) obj;
        FormsInputView formsInputView = loginFragment.mPasswordEntryView;
        // If the view does not exist yet, the value is dropped rather than kept for later; a null
        // string goes to prefill as it is.
        if (formsInputView != null) {
            loginFragment.prefill(formsInputView, str);
        }
    }
}
