package authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

/**
 * Owner of the app's Android account type (AUTHENTICATOR_ACCOUNT_TYPE). The app adds and reads its
 * account itself (AccountCredentialManager); AuthenticationService hands the system the binder of
 * getAuthenticator(), which offers no flows of its own: accounts are not added, confirmed or given
 * tokens from the system settings.
 */
public final class AccountAuthenticator {
    public final Context context;
    private final Authenticator authenticator;

    public AccountAuthenticator(Context context) {
        this.context = context;
        this.authenticator = new Authenticator(context);
    }

    public AbstractAccountAuthenticator getAuthenticator() {
        return authenticator;
    }

    /**
     * Removes the account without asking the user, as its owner may. Returns whether it was removed.
     */
    public boolean internalRemove(Account account) {
        AccountManager accountManager = AccountManager.get(context);
        if (Build.VERSION.SDK_INT >= 22) {
            return accountManager.removeAccountExplicitly(account);
        }
        try {
            return accountManager.removeAccount(account, null, null).getResult();
        } catch (Exception e) {
            return false;
        }
    }

    static final class Authenticator extends AbstractAccountAuthenticator {
        Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            return null;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            return null;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            Bundle result = new Bundle();
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
            return result;
        }
    }
}
