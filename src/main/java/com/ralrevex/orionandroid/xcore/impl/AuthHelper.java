/*
 * Runs one login attempt for a context and a set of credentials. With no credentials, or when
 * started from country selection, login reports success with a null session and sends nothing.
 * Otherwise it sends the credentials to the session endpoint through DataSourceService: anonymous
 * credentials as a plain request, others as a POST of their Gson JSON. The result is handed to
 * AuthHelper$LoginResultReceiver. That receiver reads ctx, mListener and getOnCancelClickListener
 * from this helper, so login must run before any result arrives.
 */
package com.ralrevex.orionandroid.xcore.impl;

import android.content.Context;

import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.ui.dialogs.AuthDialogHelper;
import com.ralrevex.orionandroid.xcore.gson.GsonFactory;
import com.ralrevex.orionandroid.xcore.impl.http.PostDataSourceRequest;

import unnamed.AuthCancelClickListener;

public class AuthHelper {

    private static final String REASON_INVALID_APPLICATION = "invalid application";
    /**
     * Package-private so the result receiver can use it to choose between dialogs and plain
     * listener calls.
     */
    Context ctx;
    private Credentials mCredentials;
    private AuthDialogHelper.OnCancelClickListener mCancelClickListener;
    private boolean isFromSelectCountry;

    /**
     * Set by login and read by the receiver. It may be null, and every caller shown checks for
     * that before use.
     */
    public SessionManager$LoginCompleteListener mListener;

    public AuthHelper(Context ctx, Credentials credentials, AuthDialogHelper.OnCancelClickListener cancelClickListener,
            boolean isFromSelectCountry) {
        this.ctx = ctx;
        this.isFromSelectCountry = isFromSelectCountry;
        mCredentials = credentials;
        mCancelClickListener = cancelClickListener;
    }

    /**
     * Creates an AuthCancelClickListener on first use when none was passed in, then keeps
     * returning that same instance.
     */
    final AuthDialogHelper.OnCancelClickListener getOnCancelClickListener() {
        if (mCancelClickListener == null) {
            mCancelClickListener = new AuthCancelClickListener(this);
        }
        return mCancelClickListener;
    }

    public void login(SessionManager$LoginCompleteListener listener) {
        // The listener is stored before the short-circuit below, so the receiver sees the same
        // listener on both paths.
        this.mListener = listener;
        if (mCredentials == null || isFromSelectCountry) {
            if (mListener != null) {
                // onLoggedIn can therefore receive a null session.
                mListener.onLoggedIn(null);
            }
            return;
        }
        userLogin(ctx, mCredentials);

    }

    private void userLogin(Context ctx, Credentials credentials) {
        DataSourceRequest request;
        if (credentials.isAnon()) {
            request = new DataSourceRequest(Api.getSessionURI());
        } else {
            // Only non-anonymous credentials are serialized and sent as the POST body. An
            // anonymous login sends no body.
            String credJson = GsonFactory.getInstance().toJson(credentials);
            request = new PostDataSourceRequest(Api.getSessionURI(), credJson);
        }
        request.setForceUpdateData(true);
        request.setCacheable(false);

        // Each call makes a new receiver bound to this helper.
        AuthHelper$LoginResultReceiver loginResultReceiver = new AuthHelper$LoginResultReceiver(this);
        DataSourceService.execute(ctx, request, "xcore:login:processor", "xcore:httpdatasource",
                loginResultReceiver);
    }

}
