package com.ralrevex.orionandroid.auth;

import android.content.Context;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.network.login.ICredentialManager;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

/**
 * End of SessionManager.logout, once the session is deleted: as the xcore session manager's logout
 * does, the purchase count is reset, the stored account removed (the caller's callback gets that
 * result) and the app marked logged out without a session.
 */
final class SessionLogoutCallback implements ISuccess<Void> {
    private final SessionManager sessionManager;
    private final Context context;
    private final ISuccess<Boolean> success;

    SessionLogoutCallback(SessionManager sessionManager, Context context, ISuccess<Boolean> success) {
        this.sessionManager = sessionManager;
        this.context = context;
        this.success = success;
    }

    @Override
    public void success(Void data) {
        PreferenceUtils.savePurchaseCount(0);
        ICredentialManager.Impl.get().removeAccount(context, new com.ralrevex.orionandroid.extensions.common.ISuccess<Boolean>() {
            @Override
            public void success(Boolean removed) {
                if (success != null) {
                    success.success(removed);
                }
            }
        });
        HorizonConfig.getInstance().setLoggedIn(false);
        HorizonConfig.getInstance().setSession(null);
    }
}
