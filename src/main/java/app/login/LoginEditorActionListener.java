/*
 * Submits the login form when the keyboard's Done action fires on a text field.
 */
package app.login;

import android.view.KeyEvent;
import android.widget.TextView;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.ui.startup.LoginFragment;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final LoginFragment fragment;

    public LoginEditorActionListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        LoginFragment loginFragment = this.fragment;
        boolean z;
        // 6 is EditorInfo.IME_ACTION_DONE; any other action returns false, so the system handles
        // it as usual.
        if (i == 6) {
            CommonExtensionsKt.hideSoftInput(textView, 2);
            // The keyboard is hidden first, then the object held by mLogin starts the login with
            // the fragment's activity and the fragment; returning true marks the event consumed.
            loginFragment.mLogin.getValue().initialize(loginFragment.getActivity(), loginFragment);
            z = true;
        } else {
            z = false;
        }
        return z;
    }
}
