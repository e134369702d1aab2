package com.ralrevex.orionandroid.network.login;

import android.content.Context;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.utils.AppUtils;

import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.model.creadential.Credentials;

/**
 * The signed-in account's credentials (xcore.impl.CredentialManager keeps them in the Android
 * account), an app service under APP_SERVICE_KEY.
 */
public interface ICredentialManager extends XCoreHelper.IAppServiceKey {

    String APP_SERVICE_KEY = "credential:manager:key";

    Credentials getCredentials(Context context);

    Credentials getCredentials();

    void preCacheCredential(String email, String sessionToken, String sessionExpiry);

    void saveAccount(Context context, Credentials credentials);

    void updateAccount(Context context, String refreshToken, String refreshTokenExpiry);

    void removeAccount(Context context, ISuccess<Boolean> callback);

    void setAccountData(Context context, String key, String value);

    String getAccountData(Context context, String key);

    class Impl {

        public static ICredentialManager get() {
            return AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }
}
