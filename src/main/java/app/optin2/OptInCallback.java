/*
 * Receives the status of the opt-in PUT sent by OptInDialogFragment2.submitOptIn and drives that
 * fragment's progress view, session status and host result from it. onStarted shows progress.
 * onDone hides it, records the choice and closes the host with the credentials. onError reports
 * the failure and closes the host as canceled.
 */
package app.optin2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.error.ErrorHandlerContract;
import app.fragment.ops.HostActivity;
import app.settings.SettingsStore;
import receiver.RequestStatusReceiver;
import request.cache.PutRequest;

import java.io.Serializable;

public class OptInCallback extends RequestStatusReceiver {

    public final OptInDialogFragment2 fragment;
    public final PutRequest request;
    public final boolean optedIn;
    public final Serializable credentials;

    @Override
    public void onStarted(Bundle used) {
        fragment.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDone(Bundle callParameters) {
        fragment.progressView.setVisibility(View.GONE);
        // Maps the choice to the status string stored on the subscription: true gives "optedIn",
        // false gives "optedOut".
        String optInStatus = optedIn ? "optedIn" : "optedOut";
        fragment.tracker.getSubscription().setOptInStatus(optInStatus);

        SettingsStore prefs = fragment.prefsProvider.getValue();
        // Auto-start is enabled on every successful reply, whether the user opted in or out.
        prefs.setAutoStartEnabled(true);

        // Opt-in finishes with RESULT_OK; opt-out goes through finishWithCredentials, which sets
        // RESULT_CANCELED with the same credentials extra.
        if (optedIn) {
            Intent intent = new Intent();
            intent.putExtra("credentials", credentials);
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK, intent);
            }
            fragment.dialog.dismiss();
            fragment.finishActivity();
        } else {
            OptInDialogFragment2.finishWithCredentials(fragment, credentials);
        }
    }

    @Override
    public void onError(Exception e1) {
        // The error handler is called only while the fragment is attached; the canceled close
        // below runs either way.
        HostActivity hostActivity = (HostActivity) fragment.getActivity();
        if (hostActivity != null) {
            ErrorHandlerContract errorHandler = fragment.errorHandler.getValue();
            errorHandler.handleRequestFailure(hostActivity, request, e1);
        }
        OptInDialogFragment2.finishWithCredentials(fragment, credentials);
    }

    /**
     * request is kept so onError can hand it to the error handler.
     */
    public OptInCallback(OptInDialogFragment2 dialogFragment, Handler handler, boolean optIn, Serializable credentials, PutRequest putRequest) {
        super(handler);
        this.fragment = dialogFragment;
        this.optedIn = optIn;
        this.credentials = credentials;
        this.request = putRequest;
    }

}
