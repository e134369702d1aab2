package com.ralrevex.horizon.ui.views;

import android.view.View;

/** Click on AccountView's login button. */
final class LoginClickListener implements View.OnClickListener {
    private final AccountView view;

    LoginClickListener(AccountView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.eventListener != null) {
            view.eventListener.onLoginButtonClick();
        }
    }
}
