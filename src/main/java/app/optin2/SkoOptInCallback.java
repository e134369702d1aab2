/*
 * Result handler for a SKO opt-in change. Success broadcasts true; failure restores the status
 * recorded before the change and broadcasts false.
 */
package app.optin2;

import android.os.Bundle;
import android.os.Handler;

import app.recording2.RecordingUtils;
import app.session5.SessionState;
import receiver.ResultCallback;

public class SkoOptInCallback extends ResultCallback {
    /**
     * The status string the subscription held before onValueChanged overwrote it.
     */
    public final String previousValue;

    public SkoOptInCallback(SkoOptInDialogFragment fragment, Handler handler, String previousValue) {
        super(handler);
        this.previousValue = previousValue;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        RecordingUtils.broadcastOptInResult(true);
    }

    @Override
    public void onFailure(Exception exception) {
        SessionState.getInstance().getSubscription().setOptInStatus(this.previousValue);
        RecordingUtils.broadcastOptInResult(false);
    }
}
