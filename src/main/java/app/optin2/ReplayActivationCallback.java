/*
 * Receives the status of the replay activation PUT and maps it to one of two runnables supplied by
 * ReplayOptInFragment.sendActivationRequest. Success, or a 400 whose message contains
 * "alreadyOptedIn", runs onSuccess. Any other error restores the fragment's buttons, shows the
 * failure dialog with onFailure as the retry action and reports errorMessage.
 */
package app.optin2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.query.util.StringUtils;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import receiver.RequestStatusReceiver;

public class ReplayActivationCallback extends RequestStatusReceiver {
    public final String errorMessage;
    public final ReplayOptInFragment fragment;
    public final Runnable onFailure;
    public final Runnable onSuccess;

    /**
     * runnable is the success action, runnable2 the failure retry, and error the text reported
     * with a failed activation.
     */
    public ReplayActivationCallback(ReplayOptInFragment fragment, Handler handler, Runnable runnable, Runnable runnable2, String error) {
        super(handler);
        this.fragment = fragment;
        this.onSuccess = runnable;
        this.onFailure = runnable2;
        this.errorMessage = error;
    }

    /**
     * Left empty because sendActivationRequest already shows progress and hides the buttons before
     * sending.
     */
    @Override
    public void onStarted(Bundle usedParams) {
    }

    @Override
    public void onDone(Bundle loadedCallParams) {
        Runnable runnable = this.onSuccess;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onError(Exception exception) {
        // A 400 response saying the account is already opted in counts as success.
        if ((exception instanceof IOStatusException) && ((IOStatusException) exception).statusCode == 400) {
            String statusMessage = ((IOStatusException) exception).statusMessage;
            // A null or empty message, or a 400 without that marker, falls through to the failure
            // path below.
            if (!StringUtils.isEmptyValue(statusMessage) && statusMessage.contains("alreadyOptedIn")) {
                Runnable runnable = this.onSuccess;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            }
        }
        this.fragment.progressView.setVisibility(View.GONE);
        this.fragment.buttonContainer.setVisibility(View.VISIBLE);
        ReplayOptInFragment replayOptInFragment = this.fragment;
        replayOptInFragment.showActivationFailed(replayOptInFragment.getActivity(), this.onFailure);
        this.fragment.errorDisplay.getValue().reportEvent(StringUtils.isEmptyValue(this.errorMessage) ? "" : this.errorMessage);
    }
}
