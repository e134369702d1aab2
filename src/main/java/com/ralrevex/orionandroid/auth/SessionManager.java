/*
 * Ends a user session on logout and requests anonymous sessions through the xcore data-source
 * pipeline. logout first clears local state: the auth manager, tracking, Chromecast when enabled,
 * the toast helper and the view-model cache. It then calls deleteSessionAndToken, which deletes
 * the refresh token on the server when one exists and then moves on to deleteSession.
 * deleteSession removes the signing key and license and reports success whether its request
 * finished or failed. The single constant instance acts as the shared singleton.
 */
package com.ralrevex.orionandroid.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.network.login.ICredentialManager;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.offline.IOfflineManager;
import com.ralrevex.orionandroid.player.impl.SigningKeyTask;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.base.helper.AnimatedToastHelper;
import com.ralrevex.orionandroid.ui.dialogs.AuthDialogHelper;
import com.ralrevex.orionandroid.ui.startup.IErrorCallback;
import com.ralrevex.orionandroid.ui.startup.LoginCompleteListener;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.m4w.M4WAuthManager;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.http.DeleteDataSourceRequest;

public enum SessionManager {
    instance;

    public final void logout(@NonNull final Context context, final ISuccess<Boolean> success) {
        M4WAuthManager.INSTANCE.release();
        ILgiTracker.Impl.get().trackLogout();
        if (VersionUtils.isChromeCastEnabled()) {
            ChromeCastHelper.get(context).teardown();
        }
        AnimatedToastHelper.get().reset();
        IViewModelFactory.Impl.get(context).resetCache();

        // SessionLogoutCallback gets the result of deleteSessionAndToken, so it only runs after
        // the server-side session deletion has finished or failed.
        deleteSessionAndToken(context, new SessionLogoutCallback(this, context, success));
        // The offline manager is told about the logout straight after the deletion is started; it
        // does not wait for the callback.
        IOfflineManager.Impl.get().onLogOut();
    }

    public final void requestAnonymousSession(final ISuccess<WebSession> sessionCallback) {
        // Sends a request to the session URI using the login processor and the login OkHttp data
        // source, and passes the resulting WebSession to sessionCallback.
        Core.with(ContextHolder.get()).setDataSourceRequest(new AnonymousSessionRequest(this, Api.User.getSessionURI())).setProcessorKey("xcore:login:processor").setDataSourceKey("xcore:loginokhttpdatasource").setSuccess(sessionCallback).execute();
    }

    public final void deleteSessionAndToken(@NonNull final Context context, final ISuccess<Void> success) {
        final WebSession session = HorizonConfig.getInstance().getSession();
        // With no current session, or a session without an oesp token, no request is sent and
        // success is never called.
        if (session != null && session.getOespToken() != null) {
            final Credentials credentials = ICredentialManager.Impl.get().getCredentials(context);
            // The refresh token is deleted only when the stored credentials hold a non-empty one;
            // otherwise the flow goes straight to deleteSession.
            if (!StringUtil.isEmpty(credentials.getRefreshToken())) {
                // Both onDone and onError go on to deleteSession, so a failed token deletion still
                // ends the session. The receiver is built on a main-looper Handler.
                DataSourceService.execute(context, new DeleteDataSourceRequest(Api.User.getDeleteTokenUrl(credentials.getRefreshToken())), "xcore:post:empty:result:processor", "xcore:okhttpdatasource", new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onStart(Bundle resultData) {
                        // Do nothing
                    }

                    @Override
                    public void onDone(Bundle resultData) {
                        deleteSession(context, success);
                    }

                    @Override
                    public void onError(Exception exception) {
                        deleteSession(context, success);
                    }
                });
            } else {
                deleteSession(context, success);
            }
        }
    }

    final void deleteSession(@NonNull final Context context, final ISuccess<Void> success) {
        // Issues a DeleteDataSourceRequest for the session URI, using the empty-result post
        // processor and the OkHttp data source.
        DataSourceService.execute(context, new DeleteDataSourceRequest(Api.User.getSessionURI()), "xcore:post:empty:result:processor", "xcore:okhttpdatasource", new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onStart(Bundle resultData) {
                // Do nothing
            }

            @Override
            public void onDone(Bundle resultData) {
                // On success and on error alike, the signing key and license are removed and
                // success gets null, so the caller sees the same result either way.
                SigningKeyTask.removeSigningKeyAndLicense();
                success.success(null);
            }

            @Override
            public void onError(Exception exception) {
                SigningKeyTask.removeSigningKeyAndLicense();
                success.success(null);
            }
        });
    }

    public interface ISessionError {
        /**
         * Contract for handling a session error. It receives the context, the exception, two
         * ErrorType callbacks, a login-complete listener and an error callback.
         */
        void onError(Context context, Exception e, ISuccess<AuthDialogHelper.ErrorType> onSuccess, ISuccess<AuthDialogHelper.ErrorType> onErrorDone, LoginCompleteListener loginCompleteListener, IErrorCallback errorCallback);
    }
}
