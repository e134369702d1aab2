/*
 * Screen side of login, called by a LoginPresenter: it shows progress and errors, blocks the
 * account, clears and autofills inputs, closes, and continues login after an opt-in check with a
 * LoginResult and Credentials.
 */
package login;

import android.os.Bundle;

import com.ralrevex.orionandroid.model.contenttype.EnumContentType;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryButton;

import login.LoginResult;

public interface LoginView {

    void showProgress();

    void hideProgress();

    void blockAccount();

    void showErrorView(String message);

    void hideErrorView();

    LoginBehaviour getLoginRelatedBehaviour();

    /**
     * Hands out its widgets themselves, so callers can act on the button and input fields
     * directly.
     */
    PrimaryButton getLoginButtonView();

    void onClose();

    void showView();

    void showPrivacyPolicy(EnumContentType type);

    void clearInputFields();

    void setSettings(boolean showErrors);

    void continueLoginAfterOptInCheck(LoginResult result, Credentials credentials);

    void updateBundle(Bundle bundle);

    FormsInputView getUserNameFormInputView();

    FormsInputView getPasswordFormInputView();

    void fragmentFinishActivity();

    void requestCredentialsAutoFill();
}
