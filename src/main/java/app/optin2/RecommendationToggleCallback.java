package app.optin2;

import android.os.Bundle;
import android.os.Handler;
import android.widget.CompoundButton;

import com.ralrevex.horizon.ui.views.SilentSwitchCompat;

import app.recording2.RecordingUtils;
import app.session5.SessionState;
import receiver.ResultCallback;

/**
 * Outcome of the recommendations opt-in switch. Success stores the new opt-in status in the
 * session; failure puts the switch back without firing its listener. Both broadcast the outcome,
 * as SkoOptInCallback does.
 */
public final class RecommendationToggleCallback extends ResultCallback {
    public final RecommendationSettingsFragment2 owner;
    public final boolean isChecked;
    public final CompoundButton compoundButton;

    public RecommendationToggleCallback(RecommendationSettingsFragment2 owner, boolean isChecked, CompoundButton compoundButton, Handler handler) {
        super(handler);
        this.owner = owner;
        this.isChecked = isChecked;
        this.compoundButton = compoundButton;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        SessionState.getInstance().getSubscription().setOptInStatus(isChecked ? "optedIn" : "optedOut");
        RecordingUtils.broadcastOptInResult(true);
    }

    @Override
    public void onFailure(Exception exception) {
        if (compoundButton instanceof SilentSwitchCompat) {
            ((SilentSwitchCompat) compoundButton).setCheckedSilently(!isChecked);
        }
        RecordingUtils.broadcastOptInResult(false);
    }
}
