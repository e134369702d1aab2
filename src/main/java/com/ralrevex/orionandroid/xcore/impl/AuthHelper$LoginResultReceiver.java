/*
 * Receives the outcome of the login request that AuthHelper starts and turns it into dialogs and
 * listener calls. It reads the helper's ctx, mListener and cancel listener. An error is classified
 * by HTTP status and response body: it leads to a forced-update dialog, a generic auth dialog, or
 * neither. A WebSession result either completes login at once, when it has no location id, or
 * first triggers a server time refresh. A failed time refresh comes back through
 * handleTimeCheckError. It either completes login or shows a service-unavailable dialog, depending
 * on whether a time difference is stored.
 */
package com.ralrevex.orionandroid.xcore.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;

import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.ui.dialogs.AuthDialogHelper;
import com.ralrevex.orionandroid.ui.dialogs.UpdateDialogHelper;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.xcore.gson.GsonFactory;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.model.BadRequest;

import java.net.HttpURLConnection;

import unnamed.ForceUpdateListener;
import unnamed.LoginErrorDialogListener;
import unnamed.ServerTimeErrorListener;
import unnamed.LoginTimeRefreshListener;
import unnamed.ServiceUnavailableDialogListener;

public class AuthHelper$LoginResultReceiver extends StatusResultReceiver {

    public final AuthHelper helper;

    public AuthHelper$LoginResultReceiver(AuthHelper helper) {
        // A handler on the main looper delivers the callbacks on the UI thread, which the dialogs
        // below need.
        super(new Handler(Looper.getMainLooper()));
        this.helper = helper;
    }

    @Override
    public void onStart(Bundle b) {

    }

    @Override
    public void onError(final Exception exception) {
        // Code stays 0 for any exception that is not an IOStatusException. Such errors match
        // neither 403 branch and go to the generic dialog with code 0.
        int code = 0;
        String entityValue = null;
        if (exception instanceof IOStatusException) {
            IOStatusException ioException = ((IOStatusException) exception);
            code = ioException.getStatusCode();
            entityValue = ioException.getEntityValue();
        }
        // The empty default means a 403 whose body parses to null still fails the "invalid
        // application" match.
        String reason = "";
        if (code == HttpURLConnection.HTTP_FORBIDDEN) {
            try {
                BadRequest request = GsonFactory.getInstance().fromJson(entityValue, BadRequest.class);
                if (request != null) {
                    reason = request.getReason();
                }
            } catch (Exception e) {
                // If the 403 body cannot be parsed, the code becomes 500. The error then skips the
                // forced-update branch and shows the generic dialog.
                code = HttpURLConnection.HTTP_INTERNAL_ERROR;
            }
        }

        // Example: a 403 whose body has reason "invalid application" takes the forced-update path.
        // A 403 with any other reason shows the auth dialog with code 403.
        if (code == HttpURLConnection.HTTP_FORBIDDEN && StringUtil.isEquals("invalid application", reason)) {

            final FragmentActivity activity;
            if (helper.ctx instanceof FragmentActivity) {
                activity = (FragmentActivity) helper.ctx;
            } else {
                activity = null;
            }

            if (activity == null) {
                // When ctx is not a FragmentActivity, this return leaves onError before mListener
                // is told of the error.
                return;
            }

            UpdateDialogHelper.forceUpdate(helper.ctx, activity.getSupportFragmentManager(),
                    new ForceUpdateListener(helper, activity));
        } else if (helper.ctx instanceof Activity) {
            // A non-Activity ctx shows no dialog here, but the listener below is still notified.
            AuthDialogHelper.createDialog(code, exception, (Activity) helper.ctx, new LoginErrorDialogListener(this),
                    helper.getOnCancelClickListener());
        }

        if (helper.mListener != null) {
            helper.mListener.onLoggedError(exception);
        }
    }

    @Override
    public void onDone(Bundle b) {
        // The login processor's result is looked up under the "xcore:result_key" bundle key.
        Object object = b.get("xcore:result_key");
        if (object != null && object instanceof WebSession) {
            String locationId = ((WebSession) object).getLocationId();
            if (StringUtil.isEmpty(locationId)) {
                if (helper.mListener != null) {
                    // The session update time is stored only when a listener exists. Without one,
                    // this branch does nothing.
                    PreferenceHelper.set("last_session_update", ServerTimeUtils.getServerTime());
                    helper.mListener.onLoggedIn((WebSession) object);
                }
            } else {
                // A non-empty location id delays onLoggedIn until the server time refresh for that
                // location reports back.
                refreshServerTime((WebSession) object, locationId);
            }
        } else if (helper.mListener != null) {
            // A missing result or a result of another type is reported as a generic "login error".
            helper.mListener.onLoggedError(new Exception("login error"));
        }
    }

    public final void refreshServerTime(final WebSession object, final String locationId) {
        // Both listeners receive this receiver, the session and the location id, so whichever one
        // fires can finish the login.
        ServerTimeUtils.refreshTime(helper.ctx, locationId, new LoginTimeRefreshListener(this, object, locationId),
                new ServerTimeErrorListener(this, object, locationId));
    }

    public final void handleTimeCheckError(Exception error, final WebSession object, final String locationId) {
        // 0 means no stored time difference, so the failed check shows a service-unavailable
        // dialog. A non-zero value lets login complete anyway. Without an Activity ctx, the
        // listener is told of the error instead.
        long differenceExists = PreferenceHelper.getLong("pref_key_service_time_difference", 0L);
        if (0 == differenceExists) {
            if (helper.ctx instanceof Activity) {
                // The ordinal of SERVICE_UNAVAILABLE is passed in the slot where onError passes an
                // HTTP status code.
                AuthDialogHelper.createDialog(AuthDialogHelper.ErrorType.SERVICE_UNAVAILABLE.ordinal(), error,
                        (Activity) helper.ctx, new ServiceUnavailableDialogListener(this, object, locationId),
                        helper.getOnCancelClickListener());
            } else if (helper.mListener != null) {
                helper.mListener.onLoggedError(error);
            }
        } else {
            if (helper.mListener != null) {
                PreferenceHelper.set("last_session_update", ServerTimeUtils.getServerTime());
                helper.mListener.onLoggedIn(object);
            }
        }
    }
}
