package com.ralrevex.orionandroid.ui.settings.login.authenticator;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.content.Context;

/**
 * Removes accounts through the system account manager.
 */
final class Authenticator implements IAuthenticator {
    private final Context context;

    Authenticator(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void internalRemove(Account account, AccountManagerCallback<Boolean> callback) {
        AccountManager.get(context).removeAccount(account, callback, null);
    }

    @Override
    public String getAppServiceKey() {
        return APP_SERVICE_KEY;
    }
}
