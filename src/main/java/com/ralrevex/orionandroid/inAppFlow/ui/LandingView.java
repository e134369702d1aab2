package com.ralrevex.orionandroid.inAppFlow.ui;

import android.os.Bundle;

import com.ralrevex.horizon.ui.base.PrimaryButton;
import com.ralrevex.horizon.ui.base.forms.FormsInputView;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.ui.base.interfaces.ILoginRelatedBehaviour;
import com.ralrevex.orionandroid.ui.startup.ILoginView;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;

/**
 * The in-app landing's side of the login (ILogin): the landing fragment fills in what it shows.
 * The landing has no login form, so the form members hold nothing and do nothing.
 */
public abstract class LandingView implements ILoginView {

    @Override
    public void clearInputFields() {
    }

    @Override
    public void continueLoginAfterOptInCheck(WebSession session, Credentials credentials) {
    }

    @Override
    public void showPrivacyPolicy(Bundle args) {
    }

    @Override
    public void updateBundle(Bundle extras) {
    }

    /** As the login dialog does: the host screen opens the main menu once signed in. */
    @Override
    public void signinComplete() {
        ILoginRelatedBehaviour behaviour = getLoginRelatedBehaviour();
        if (behaviour != null) {
            behaviour.loadMainMenu();
        }
    }

    @Override
    public void showView() {
    }

    @Override
    public FormsInputView getUserNameFormInputView() {
        return null;
    }

    @Override
    public FormsInputView getPasswordFormInputView() {
        return null;
    }

    @Override
    public PrimaryButton getLoginButtonView() {
        return null;
    }

    @Override
    public void setIsSettings(boolean isSettings) {
    }

    @Override
    public boolean isSettings() {
        return false;
    }

    @Override
    public void setUpdateRequested(boolean isUpdateRequested) {
    }

    @Override
    public void showErrorView(String errorMessage) {
    }

    @Override
    public void hideErrorView() {
    }

    @Override
    public void blockAccount() {
    }
}
