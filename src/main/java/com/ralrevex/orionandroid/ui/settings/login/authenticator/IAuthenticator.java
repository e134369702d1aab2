package com.ralrevex.orionandroid.ui.settings.login.authenticator;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.content.Context;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;

/**
 * App service that removes the app's accounts from the system account manager.
 */
public interface IAuthenticator extends IAppServiceKey {
    String APP_SERVICE_KEY = "core:authenticator";

    /**
     * Removes the account in the background; the callback hears when the removal is done.
     */
    void internalRemove(Account account, AccountManagerCallback<Boolean> callback);

    final class Impl {
        private Impl() {
        }

        public static IAuthenticator newInstance(Context context) {
            return new Authenticator(context);
        }

        public static IAuthenticator get() {
            return AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }
}
