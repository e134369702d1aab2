package com.ralrevex.orionandroid.ui.startup;

import android.os.Bundle;

import com.ralrevex.horizon.ui.base.PrimaryButton;
import com.ralrevex.horizon.ui.base.forms.FormsInputView;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.ui.base.interfaces.ILoginRelatedBehaviour;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;

/**
 * The screen a G1 login (ILogin) drives: its form, progress, errors and what follows a sign-in.
 */
public interface ILoginView {
    void clearInputFields();

    void continueLoginAfterOptInCheck(WebSession session, Credentials credentials);

    void showPrivacyPolicy(Bundle args);

    void updateBundle(Bundle extras);

    void signinComplete();

    void showProgress();

    void hideProgress();

    void showView();

    ILoginRelatedBehaviour getLoginRelatedBehaviour();

    FormsInputView getUserNameFormInputView();

    FormsInputView getPasswordFormInputView();

    PrimaryButton getLoginButtonView();

    void setIsSettings(boolean isSettings);

    boolean isSettings();

    void setUpdateRequested(boolean isUpdateRequested);

    void fragmentFinishActivity();

    void closeDialog();

    void showErrorView(String errorMessage);

    void hideErrorView();

    void blockAccount();

    void requestCredentialsAutoFill();
}
