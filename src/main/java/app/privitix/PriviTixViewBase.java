/*
 * Gives every LoginView method an empty default, so a subclass can override just the methods it
 * needs. The three view getters return null. Methods that take arguments do nothing beyond passing
 * each argument and its name to j.C.
 */
package app.privitix;

import android.os.Bundle;

import com.ralrevex.orionandroid.model.contenttype.EnumContentType;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryButton;

import login.LoginResult;
import login.LoginView;
import app.kotlin.internal.j;

public abstract class PriviTixViewBase implements LoginView {
    @Override
    public void blockAccount() {
    }

    @Override
    public void clearInputFields() {
    }

    @Override
    public void continueLoginAfterOptInCheck(LoginResult loginResult, Credentials credentials) {
        // These j.C calls are the only work done; the login result and credentials are otherwise
        // not used.
        j.C(loginResult, "result");
        j.C(credentials, "credentials");
    }

    /**
     * Callers get null for the login button, password and user name views unless a subclass
     * overrides these getters.
     */
    @Override
    public PrimaryButton getLoginButtonView() {
        return null;
    }

    @Override
    public FormsInputView getPasswordFormInputView() {
        return null;
    }

    @Override
    public FormsInputView getUserNameFormInputView() {
        return null;
    }

    @Override
    public void hideErrorView() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void requestCredentialsAutoFill() {
    }

    @Override
    public void setSettings(boolean z) {
    }

    @Override
    public void showErrorView(String str) {
        j.C(str, "message");
    }

    @Override
    public void showPrivacyPolicy(EnumContentType enumContentType) {
        j.C(enumContentType, "contentType");
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showView() {
    }

    @Override
    public void updateBundle(Bundle bundle) {
        j.C(bundle, "args");
    }
}
