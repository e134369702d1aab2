/*
 * Keeps the signed-in user's credentials in the system account store, under the first account of
 * one configured account type, and caches them in memory. loadCredentials reads the account once
 * and reuses the cached object until clearCredentials resets it. saveCredentials creates the
 * account and writes the refresh-token data, while saveString and saveSecret update user-data
 * entries on that account. Secrets pass through a lazily built string cipher, and the account
 * password uses separate helpers in CursorUtils. All methods resolve the account through
 * getAccount, so with no account, reads return null or anonymous credentials and writes to the
 * store are skipped.
 */
package app.session2;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.ralrevex.orionandroid.CrashSender;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import auth.credentials.CredentialsStorage;
import authenticator.AccountAuthenticator;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import credentials3.EncryptedPassword;
import kotlin.Lazy;
import kotlin.Unit;
import security.CipherProvider;
import security.StringCipher;

import java.util.Objects;

/**
 * Implements CredentialsStorage over AccountManager, with preCachedCredential shared by every load
 * and save method.
 */
public final class AccountCredentialManager implements CredentialsStorage {
    public final Context context;
    public final AccountAuthenticator authenticator;
    public final String authenticatorAccountType;
    /**
     * Null until credentials are first loaded or saved, and reset to null by clearCredentials. An
     * anonymous result is never stored here.
     */
    public Credentials preCachedCredential;
    /**
     * Created on first getValue, so constructing this class does not build the cipher.
     */
    public final Lazy cryptographer;

    public AccountCredentialManager(Context context2, AccountAuthenticator accountAuthenticator, String str, int i) {
        // Bit 4 of the flags means the caller gave no account type, so the type is read from
        // resources. For example, flags 4 ignores the passed string.
        if ((i & 4) != 0) {
            str = context2.getString(R.string.AUTHENTICATOR_ACCOUNT_TYPE);
        }
        this.context = context2;
        this.authenticator = accountAuthenticator;
        this.authenticatorAccountType = str;
        this.cryptographer = AppUtils.lazy(() -> CipherProvider.createCipher(this.context));
    }

    @Override
    public String readString(String str) {
        Object obj;
        // An empty key returns null before the account store is touched.
        if (str.length() == 0) {
            return null;
        }
        AccountManager instance = AccountManager.get(this.context);
        Account account = getAccount(instance);
        if (account != null) {
            // The failure callback passed to decrypt only acts for the PIN key. Any other key
            // keeps its stored value and gets whatever decrypt returns.
            obj = ((StringCipher) this.cryptographer.getValue()).decrypt(instance.getUserData(account, str), it -> {
                // a stored PIN that can no longer be decrypted is cleared
                if (Objects.equals("com.ralrevex.orionandroid.fingerprint.PIN", str)) {
                    saveSecret("com.ralrevex.orionandroid.fingerprint.PIN", null);
                }
                return Unit.INSTANCE;
            });
        } else {
            // Without an account of the configured type, every key reads as null.
            obj = null;
        }
        return (String) obj;
    }

    @Override
    public void saveString(String str, String str2) {
        // The loaded object may be the cached instance, so the setters below also update the
        // in-memory cache. When no account exists, it is a fresh anonymous instance and the
        // changes are lost.
        Credentials loadCredentials = loadCredentials();
        loadCredentials.setRefreshToken(str);
        loadCredentials.setRefreshTokenExpiry(str2);
        // Tokens reach the account store only for a non-anonymous user. They are stored as given,
        // without the cipher.
        if (!loadCredentials.isAnon()) {
            AccountManager instance = AccountManager.get(this.context);
            Account account = getAccount(instance);
            if (account != null) {
                instance.setUserData(account, "key_refresh_token", str);
                instance.setUserData(account, "key_refresh_token_expiry", str2);
            }
        }
    }

    @Override
    public void saveSecret(String str, String str2) {
        if (str.length() != 0) {
            AccountManager instance = AccountManager.get(this.context);
            Account account = getAccount(instance);
            if (account != null) {
                // A null value is encrypted and stored too, which is how readString clears an
                // unreadable PIN. Nothing is written when the key is empty or no account exists.
                instance.setUserData(account, str, (String) ((StringCipher) this.cryptographer.getValue()).encrypt(str2, null));
            }
        }
    }

    /**
     * Returns the first account of the configured type, or null when there is none. With two such
     * accounts, only the first is ever used.
     */
    public final Account getAccount(AccountManager accountManager) {
        Account[] accountsByType = accountManager.getAccountsByType(this.authenticatorAccountType);
        boolean z = true;
        if (!(accountsByType.length == 0)) {
            z = false;
        }
        return !z ? accountsByType[0] : null;
    }

    @Override
    public void saveAccount2(String str, String str2, String str3, String str4) {
        // Changes only the in-memory cache and writes nothing to AccountManager.
        Credentials loadCredentials = loadCredentials();
        boolean sameUser = Objects.equals(str, loadCredentials.getUsername());
        boolean z = !sameUser;
        loadCredentials.setUsername(str);
        // For a different username, the password and both token fields are overwritten even with
        // null or empty values. For the same username, an empty argument keeps the old value. For
        // example, the same user with password "" keeps the stored password.
        if (z || !(str2 == null || str2.length() == 0)) {
            loadCredentials.setPassword(str2);
        }
        if (z || !(str3 == null || str3.length() == 0)) {
            loadCredentials.setRefreshToken(str3);
        }
        if (z || !(str4 == null || str4.length() == 0)) {
            loadCredentials.setRefreshTokenExpiry(str4);
        }
        this.preCachedCredential = loadCredentials;
    }

    @Override
    public void clearCredentials() {
        Account[] accountsByType = AccountManager.get(this.context).getAccountsByType(this.authenticatorAccountType);
        if (!(accountsByType.length == 0)) {
            // Every account of the type is removed. A failed removal is logged but does not stop
            // the loop.
            for (Account account : accountsByType) {
                if (!this.authenticator.internalRemove(account)) {
                    CrashSender.logException(new IllegalStateException("account was not removed"));
                }
            }
        }
        // The cache is cleared even if some removals failed, so the next load re-reads the store.
        this.preCachedCredential = null;
    }

    @Override
    public Credentials loadCredentials() {
        Credentials credentials = this.preCachedCredential;
        if (credentials == null) {
            Object obj;
            try {
                AccountManager instance = AccountManager.get(this.context);
                Account account = getAccount(instance);
                if (account == null) {
                    obj = null;
                } else {
                    // The stored account password is decrypted before it is wrapped in
                    // EncryptedPassword.
                    String password = CursorUtils.decryptPassword(instance.getPassword(account));
                    Credentials accountCredentials = Credentials.Factory.instance(account.name, new EncryptedPassword(password), instance.getUserData(account, "key_refresh_token"), instance.getUserData(account, "key_refresh_token_expiry"));
                    // Only credentials read from a real account are cached. The anonymous fallback
                    // below is rebuilt on every call.
                    this.preCachedCredential = accountCredentials;
                    obj = accountCredentials;
                }
                if (obj == null) {
                    obj = Credentials.Factory.anonInstance();
                }
            } catch (Throwable th) {
                // Any exception while reading is turned into a failure value instead of
                // propagating.
                obj = AppUtils.createFailure(th);
            }
            // any failure while reading the account falls back to anonymous credentials
            credentials = (Credentials) (ff0.f.V(obj) != null ? Credentials.Factory.anonInstance() : obj);
        }
        return credentials;
    }

    @Override
    public void saveCredentials(Credentials credentials) {
        Object obj;
        String username = credentials.getUsername();
        // A missing or empty username returns at once, leaving both the cache and the store
        // unchanged.
        if (username == null || username.length() == 0) {
            return;
        }
        try {
            // If the password cannot be encrypted, the failure is caught and the account is not
            // created below.
            obj = CursorUtils.encryptString(credentials.getPassword());
        } catch (Throwable th) {
            obj = AppUtils.createFailure(th);
        }
        Throwable error = ff0.f.V(obj);
        if (error != null) {
            error.getMessage();
            obj = null;
        }
        Object obj2 = obj;
        if (obj2 != null) {
            Bundle bundle = new Bundle();
            bundle.putString("key_refresh_token", credentials.getRefreshToken());
            bundle.putString("key_refresh_token_expiry", credentials.getRefreshTokenExpiry());
            // The bundle seeds the new account's user data with the token and expiry.
            // AccountManager does not add an account that already exists.
            AccountManager.get(this.context).addAccountExplicitly(new Account(username, this.authenticatorAccountType), (String) obj2, bundle);
        }
        // The cache is set even when the account was not added. The following saveString then
        // writes the tokens onto whichever account exists.
        this.preCachedCredential = credentials;
        saveString(credentials.getRefreshToken(), credentials.getRefreshTokenExpiry());
    }
}
