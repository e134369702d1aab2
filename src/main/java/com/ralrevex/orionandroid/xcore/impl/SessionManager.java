/*
 * Enum singleton that coordinates the app's web session. It keeps the current activity, a
 * processing flag and a list of pending requests. checkSession sends a conditional session
 * request. A 403 error whose body contains "Invalid: token is not valid" leads to a relogin
 * through login. Every login overload ends in the five-argument one: it pauses bulk listing
 * loading, resolves credentials and runs an AuthHelper, wrapping the caller's listener in a
 * SessionLoginCompleteListener. logout deletes the server session, clears local state and removes
 * the stored account. setCurrentActivity must be called before checkSession, because mActivity is
 * its context.
 */
package com.ralrevex.orionandroid.xcore.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.impl.http.HttpAndroidDataSource;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.chromecast.NotificationHelper;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.network.login.ICredentialManager;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.dialogs.AuthDialogHelper;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.BulkListingManager;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.http.DeleteDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import unnamed.PendingRequest;
import unnamed.ReloginCompleteListener;
import unnamed.RemoveAccountSuccess;
import unnamed.SessionLoginCompleteListener;

public enum SessionManager {
    instance;

    public Activity mActivity;

    /**
     * Set to true at the start of checkSession and public, so other code reads and resets it.
     */
    public boolean isProcessing = false;

    public List<PendingRequest> mReqList = new ArrayList<>();

    public final boolean isProcessing() {
        return isProcessing;
    }

    public final void setCurrentActivity(Activity activity) {
        this.mActivity = activity;
    }

    public final void addRequest(HttpAndroidDataSource dataSource, DataSourceRequest request) {
        // Each call appends, so the same request added twice is queued twice.
        mReqList.add(new PendingRequest(dataSource, request));
    }

    public final void checkSession() {
        isProcessing = true;
        final String uri = Api.getSessionURI();
        // The time is captured before sending. On success, the stored update time is when the
        // check started, not when it ended.
        final Long serverTime = ServerTimeUtils.getServerTime();

        // 0 is the stored default when no session update has been recorded.
        long lastSessionUpdate = PreferenceHelper.getLong("last_session_update", 0L);

        DataSourceRequest request = new DataSourceRequest(uri);
        request.setForceUpdateData(true);
        request.setCacheable(false);
        // The header is built from the last recorded update time, so the server can answer
        // relative to that moment.
        request.putParam("If-Modified-Since", TimeFormatUtils.getModifiedHeader(lastSessionUpdate));

        // mActivity is the context here, and may be null if setCurrentActivity was never called.
        DataSourceService.execute(mActivity, request, "xcore:login:processor", "xcore:httpdatasource",
                new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onStart(Bundle b) {

                    }

                    @Override
                    public void onDone(Bundle b) {
                        // The update time is stored only on success. Errors leave it unchanged.
                        PreferenceHelper.set("last_session_update", serverTime.longValue());
                    }

                    @Override
                    public void onError(Exception exception) {
                        checkAuthError(exception);
                    }
                });

    }

    public final void checkAuthError(Exception exception) {
        if (exception instanceof IOStatusException) {
            IOStatusException ioException = (IOStatusException) exception;
            String entityValue = ((IOStatusException) exception).getEntityValue();

            int code = ioException.getStatusCode();
            // Relogin needs all three conditions: status 403, a non-empty body, and that exact
            // substring in the body. Other auth errors are ignored here.
            if (code == HttpURLConnection.HTTP_FORBIDDEN && !StringUtil.isEmpty(entityValue)
                    && entityValue.contains("Invalid: token is not valid")) {
                // Passing no credentials makes login fall back to those held by the credential
                // manager.
                login(mActivity, new ReloginCompleteListener(this), null);
            }
        }
    }

    public final void login(Context ctx, SessionManager$LoginCompleteListener listener,
            AuthDialogHelper.OnCancelClickListener cancelClickListener) {
        login(ctx, null, listener, cancelClickListener, false);
    }

    public final void login(Context ctx, Credentials credentials, SessionManager$LoginCompleteListener listener,
            AuthDialogHelper.OnCancelClickListener cancelClickListener) {
        login(ctx, credentials, listener, cancelClickListener, false);
    }

    public final void login(Context ctx, Credentials credentials, SessionManager$LoginCompleteListener listener,
            AuthDialogHelper.OnCancelClickListener cancelClickListener, boolean fromCountrySelect) {
        // Bulk listing loading is paused before every login, whichever overload started it.
        BulkListingManager.getInstance().pause();

        // This time is taken before login starts and goes to SessionLoginCompleteListener.
        final Long time = ServerTimeUtils.getServerTime();
        // Credentials given by the caller take precedence over the stored account.
        Credentials cred = (credentials != null) ? credentials : ICredentialManager.Impl.get().getCredentials(ctx);
        new AuthHelper(ctx, cred, cancelClickListener, fromCountrySelect)
                .login(new SessionLoginCompleteListener(this, time, listener));
    }

    public final void logout(Context ctx, ISuccess<Boolean> success) {
        OmnitureHelper.trackLogout();

        // deleteSession reads the session token from HorizonConfig, so it must run before
        // setSession(null). The other order would send no DELETE.
        deleteSession();
        PreferenceUtils.savePurchaseCount(0);
        ICredentialManager.Impl.get().removeAccount(ctx, new RemoveAccountSuccess(this, success));
        HorizonConfig.getInstance().setLoggedIn(false);
        HorizonConfig.getInstance().setSession(null);
    }

    public final void deleteSession() {
        Context context = ContextHolder.get();
        // Without a context held by ContextHolder, neither Chromecast is stopped nor the DELETE
        // sent.
        if (context != null) {
            stopChromecast(context);
            WebSession session = HorizonConfig.getInstance().getSession();

            if (session != null && session.getOespToken() != null) {
                // The DELETE is sent only for a session with a token, and no receiver is given for
                // its result.
                DataSourceService.execute(context, new DeleteDataSourceRequest(Api.getSessionURI()), "xcore:post:empty:result:processor", "xcore:httpdatasource");
            }
        }
    }

    protected final void stopChromecast(Context context) {
        // Each Chromecast helper is null-checked, and nothing runs unless Chromecast is enabled.
        if (VersionUtils.isChromecastEnabled()) {
            NotificationHelper not = NotificationHelper.get(context);
            if (not != null) not.hideNotification();
            ChromeCastHelper chromeCastHelper = ChromeCastHelper.get(context);
            if (chromeCastHelper != null) {
                chromeCastHelper.stop();
            }
        }
    }

}
