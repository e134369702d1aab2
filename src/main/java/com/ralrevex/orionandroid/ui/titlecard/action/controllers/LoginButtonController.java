/*
 * Drives a title-card button that asks the user to log in: the button's icon is hidden once the
 * button is set, and a click shows the login view, whose completion callback sends a local
 * "ACTION_UPDATE_SCREEN" broadcast so listening screens can refresh.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.titlecard.action.BaseButtonController;
import com.ralrevex.horizon.ui.titlecard.action.IActionButton;
import com.ralrevex.orionandroid.auth.LoginHelper;

public class LoginButtonController extends BaseButtonController {
    private final LoginHelper loginHelper;

    public LoginButtonController(final LoginHelper loginHelper) {
        this.loginHelper = loginHelper;
    }

    @Override
    public void setActionButton(IActionButton actionButton) {
        super.setActionButton(actionButton);
        // mActionButton is assigned by the super call, so the icon can only be hidden after it.
        mActionButton.hideIcon();
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return v -> loginHelper.showLoginView(() -> LocalBroadcastManager.getInstance(ContextHolder.get()).sendBroadcast(new Intent("ACTION_UPDATE_SCREEN")));
    }
}
