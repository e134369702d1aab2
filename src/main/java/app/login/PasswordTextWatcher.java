/*
 * Copies the password field's text into the fragment's view model after each edit. A null Editable
 * is skipped, so the model keeps the last password value.
 */
package app.login;

import android.text.Editable;

import com.ralrevex.orionandroid.ui.startup.LoginFragment;
import com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView;

public final class PasswordTextWatcher implements FormsInputView.TextChangeListener {
    public final LoginFragment fragment;

    public PasswordTextWatcher(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        LoginFragment loginFragment = this.fragment;
        if (editable != null) {
            loginFragment.mLoginViewModel.setPasswordInput(editable.toString());
        }
    }
}
