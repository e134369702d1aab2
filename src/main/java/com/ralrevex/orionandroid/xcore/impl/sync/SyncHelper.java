/*
 * Sync helper whose add and remove hooks both go through recreateAccount instead of the base
 * behaviour. The constructor arguments go to the base class and are also kept in fields here.
 * recreateAccount looks up accounts of the type named by a string resource and takes the first
 * one. It then passes that account, the stored credentials, this helper and the AccountManager
 * into a RemoveAccountCallback given to CredentialManager.removeAccount.
 */
package com.ralrevex.orionandroid.xcore.impl.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.ralrevex.orionandroid.PackageConstants;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.xcore.impl.CredentialManager;

import unnamed.RemoveAccountCallback;

public class SyncHelper extends by.eltafen.android.xcore.source.sync.helper.SyncHelper {

    public static final String ACCOUNT_TYPE = ".account";

    private Context mContext;

    private String mAccountName;

    public long mPeriod;

    public String mModelContentProviderAuthority;

    public SyncHelper(Context context, String accountName, long period, String modelContentProviderAuthority) {
        super(context, accountName, period, modelContentProviderAuthority);
        mAccountName = accountName;
        mPeriod = period;
        mContext = context;
        mModelContentProviderAuthority = modelContentProviderAuthority;
    }

    /**
     * Empty body, so calls to removeAccount leave every account as it is.
     */
    @Override
    public void removeAccount() {
    }

    @Override
    public void addSyncAccount() {
        recreateAccount();
    }

    @Override
    public void removeSyncAccount() {
        recreateAccount();
    }

    public void recreateAccount() {
        final AccountManager accountManager = AccountManager.get(mContext.getApplicationContext());
        // The type comes from a string resource, not from the ACCOUNT_TYPE constant.
        final String accountType = mContext.getString(PackageConstants.RES_STRING_ACCOUNT_TYPE);
        Account[] accountsByType = accountManager.getAccountsByType(accountType);
        Account account = null;
        // Only the first account of the type is handled; with none found the method does nothing.
        if (accountsByType.length > 0) {
            account = accountsByType[0];
        }
        if (account != null) {
            // A SecurityException is dropped silently and any other exception is only printed, so
            // callers never see a failure from here.
            try {
                Credentials credentials = CredentialManager.getCredentials(mContext);
                CredentialManager.removeAccount(mContext, new RemoveAccountCallback(this, credentials, account, accountManager));
            } catch (SecurityException ex) {
                // ignored
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
