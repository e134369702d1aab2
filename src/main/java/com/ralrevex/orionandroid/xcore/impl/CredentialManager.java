/*
 * Keeps the user's credentials in the Android AccountManager and mirrors them in one in-memory
 * Credentials object, mPreCachedCredential. Once that object is set, reads return it. Otherwise
 * the first account of the configured type is read: its password is decrypted, its refresh token
 * and expiry are taken from user data, and the result is cached. saveAccount, preCacheCredential
 * and updateAccount change the in-memory copy; saveAccount and updateAccount can also write to the
 * account, while removeAccount asks the authenticator to remove accounts and then clears the copy.
 * setAccountData and getAccountData pass extra values through the ICryptographer.
 */
package com.ralrevex.orionandroid.xcore.impl;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.secure.SecureUtils;

import com.ralrevex.orionandroid.extensions.CrashSender;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.network.login.ICredentialManager;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.model.credentials.CredentialsFactory;
import com.ralrevex.orionandroid.security.ICryptographer;
import com.ralrevex.orionandroid.ui.settings.login.authenticator.IAuthenticator;

import kotlin.jvm.functions.Function1;

public final class CredentialManager implements ICredentialManager {

    /**
     * These user-data keys hold the refresh token and its expiry. saveAccount, updateAccount and
     * the read path all use the same two keys.
     */
    private static final String KEY_SESSION_REFRESH_TOKEN = "key_refresh_token";
    private static final String KEY_SESSION_REFRESH_TOKEN_EXPIRY = "key_refresh_token_expiry";
    private final ICryptographer<String, String> mCryptographer;
    private final int mDefaultAccountTypeResId;
    /**
     * A null value means the next read goes to AccountManager. The field is set by reads that find
     * an account, by saveAccount and by preCacheCredential, and resetPreCachedAccount clears it
     * only from removeAccount.
     */
    private Credentials mPreCachedCredential;

    public CredentialManager(Context context, int defaultAccountTypeResId) {
        mDefaultAccountTypeResId = defaultAccountTypeResId;
        mCryptographer = ICryptographer.Utils.newInstance(context);
    }

    @NonNull
    @Override
    public Credentials getCredentials(Context context) {
        return getCredentialsFromAccount(context, mDefaultAccountTypeResId);
    }

    private Credentials getCredentialsFromAccount(Context context, int accountType) {
        try {
            // Once set, the cached object is returned whatever accountType is passed.
            if (mPreCachedCredential != null) {
                return mPreCachedCredential;
            }
            Context appContext = context.getApplicationContext();
            AccountManager accountManager = AccountManager.get(appContext);
            Account account = getAccount(accountManager, context, accountType);
            if (account != null) {
                String username = account.name;
                String sessionExpiry = accountManager.getUserData(account, KEY_SESSION_REFRESH_TOKEN_EXPIRY);
                String sessionRefreshToken = accountManager.getUserData(account, KEY_SESSION_REFRESH_TOKEN);
                // The password is decrypted with SecureUtils, the counterpart of encryptString in
                // saveAccount. If decryption throws, the catch below is reached and the anonymous
                // instance is returned.
                Credentials credentials
                        = CredentialsFactory.getInstance(username, CredentialsFactory.createPassword(SecureUtils.decryptPassword(accountManager.getPassword(account))), sessionRefreshToken, sessionExpiry);
                mPreCachedCredential = credentials;
                return mPreCachedCredential;
            }
        } catch (Exception e) {
            /* NO-OP */
        }
        // The anonymous result is not cached, so later calls read AccountManager again and can
        // pick up an account added since.
        return CredentialsFactory.getAnonInstance();
    }

    private void resetPreCachedAccount() {
        this.mPreCachedCredential = null;
    }

    private Account getAccount(AccountManager manager, Context context) {
        return getAccount(manager, context, mDefaultAccountTypeResId);
    }

    /**
     * When several accounts of the type exist, the first one in the array from AccountManager is
     * used.
     */
    private Account getAccount(AccountManager manager, Context context, int accountType) {
        Account[] accounts = manager.getAccountsByType(context.getString(accountType));
        if (accounts.length > 0) {
            return accounts[0];
        }
        return null;
    }

    @Override
    public Credentials getCredentials() {
        // Takes its context from ContextHolder, so ContextHolder must already hold one.
        return getCredentials(ContextHolder.get());
    }

    @Override
    public void preCacheCredential(String email, String sessionToken, String sessionExpiry) {
        if (mPreCachedCredential == null) {
            mPreCachedCredential = getCredentials();
        }
        boolean userNameChanged = StringUtil.isEquals(mPreCachedCredential.getUsername(), email);
        mPreCachedCredential.setUsername(email);
        if (!userNameChanged || StringUtil.isNotEmpty(sessionToken)) {
            mPreCachedCredential.setRefreshToken(sessionToken);
        }
        if (!userNameChanged || StringUtil.isNotEmpty(sessionExpiry)) {
            mPreCachedCredential.setRefreshTokenExpiry(sessionExpiry);
        }
    }

    @Override
    public void saveAccount(final Context context, Credentials credentials) {
        mPreCachedCredential = credentials;
        final Context appContext = context.getApplicationContext();
        final AccountManager accountManager = AccountManager.get(appContext);
        String username = mPreCachedCredential.getUsername();
        // An empty username skips the account write entirely.
        if (!StringUtil.isEmpty(username)) {
            Account account = new Account(username, context.getString(mDefaultAccountTypeResId));
            String encryptedPassword;
            // If encryption throws, the method returns without adding an account, and the cached
            // copy stays set.
            try {
                encryptedPassword = SecureUtils.encryptString(mPreCachedCredential.getPassword());
            } catch (Exception e) {
                return;
            }
            if (encryptedPassword != null) {
                Bundle extraData = new Bundle();
                extraData.putString(KEY_SESSION_REFRESH_TOKEN, mPreCachedCredential.getRefreshToken());
                extraData.putString(KEY_SESSION_REFRESH_TOKEN_EXPIRY, mPreCachedCredential.getRefreshTokenExpiry());
                // A single call stores the encrypted password together with the token and expiry
                // as user data.
                accountManager.addAccountExplicitly(account, encryptedPassword, extraData);
            }
        }
    }

    @Override
    public void updateAccount(Context context, String refreshToken, String refreshTokenExpiry) {
        Credentials credentials = mPreCachedCredential;
        if (credentials == null) {
            credentials = getCredentials(context);
        }
        credentials.setRefreshToken(refreshToken);
        credentials.setRefreshTokenExpiry(refreshTokenExpiry);
        if (!credentials.isAnon()) {
            Context appContext = context.getApplicationContext();
            AccountManager accountManager = AccountManager.get(appContext);
            Account account = getAccount(accountManager, context);
            if (account != null) {
                accountManager.setUserData(account, KEY_SESSION_REFRESH_TOKEN, refreshToken);
                accountManager.setUserData(account, KEY_SESSION_REFRESH_TOKEN_EXPIRY, refreshTokenExpiry);
            }
        }
    }

    @Override
    public void removeAccount(Context context,
                              final ISuccess<Boolean> callback) {
        Context appContext = context.getApplicationContext();
        // Falls back to the given context if getApplicationContext() returns null.
        Context removedContext = appContext == null ? context : appContext;
        AccountManager accountManager = AccountManager.get(removedContext);
        // Removes every account of the type, not just the first one that getAccount would pick.
        // Each removal calls the callback on its own, so two accounts produce two calls.
        Account[] accounts = accountManager.getAccountsByType(context.getString(mDefaultAccountTypeResId));
        if (accounts.length > 0) {
            for (Account account : accounts) {
                IAuthenticator.Impl
                        .get()
                        .internalRemove(account, new AccountManagerCallback<Boolean>() {
                            @Override
                            public void run(AccountManagerFuture<Boolean> future) {
                                if (callback != null) {
                                    boolean removed;
                                    try {
                                        // A future that throws counts as not removed; that case is
                                        // logged through CrashSender before the callback receives
                                        // false.
                                        removed = Boolean.TRUE.equals(future.getResult());
                                    } catch (Exception e) {
                                        removed = false;
                                    }
                                    if (!removed) {
                                        CrashSender.logException(new IllegalStateException("account was not removed"));
                                    }
                                    callback.success(removed);
                                }
                            }
                        });
            }
        } else if (callback != null) {
            // With no account there is nothing to remove, so the callback receives true right
            // away.
            callback.success(true);
        }
        // The cache is cleared as soon as the removal requests are issued, without waiting for
        // their callbacks.
        resetPreCachedAccount();
    }

    @Override
    public void setAccountData(Context context, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Context appContext = context.getApplicationContext();
        AccountManager accountManager = AccountManager.get(appContext);
        Account account = getAccount(accountManager, context);
        if (account != null) {
            String encodedValue = mCryptographer.encrypt(value, null);
            accountManager.setUserData(account, key, encodedValue);
        }
    }

    @Override
    public String getAccountData(final Context context, final String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Context appContext = context.getApplicationContext();
        AccountManager accountManager = AccountManager.get(appContext);
        Account account = getAccount(accountManager, context);
        if (account != null) {
            String value = accountManager.getUserData(account, key);
            return mCryptographer.decrypt(value, new Function1() {
                @Override
                public Object invoke(Object o) {
                    //crypto exception handle: clear saved pin
                    if ("com.ralrevex.orionandroid.fingerprint.PIN".equals(key)) {
                        setAccountData(context, "com.ralrevex.orionandroid.fingerprint.PIN", null);
                    }
                    return null;
                }
            });
        }
        return null;
    }

    @Override
    public String getAppServiceKey() {
        return "credential:manager:key";
    }

}
