package app.optin2;

import android.os.Bundle;
import android.os.Handler;

import com.ralrevex.horizon.ui.views.SilentSwitchCompat;

import app.recording2.RecordingUtils;
import app.session5.SessionState;
import receiver.RequestStatusReceiver;
import request.cache.PutRequest;

/**
 * Outcome of the personalization opt-in PUT. Success stores the new opt-in status in the session;
 * failure puts the recommendation switch back without firing its listener. Either way the switch,
 * which the listener locked, is enabled again. broadcastResult also broadcasts the outcome.
 */
public final class PersonalizationResultReceiver extends RequestStatusReceiver {
    public final boolean broadcastResult;
    public final RecommendationSettingsFragment2 owner;
    public final boolean isChecked;
    public final PutRequest request;

    public PersonalizationResultReceiver(boolean broadcastResult, RecommendationSettingsFragment2 owner, boolean isChecked, PutRequest request, Handler handler) {
        super(handler);
        this.broadcastResult = broadcastResult;
        this.owner = owner;
        this.isChecked = isChecked;
        this.request = request;
    }

    @Override
    public void onStarted(Bundle bundle) {
    }

    @Override
    public void onDone(Bundle bundle) {
        SessionState.getInstance().getSubscription().setOptInStatus(isChecked ? "optedIn" : "optedOut");
        unlockSwitch();
        if (broadcastResult) {
            RecordingUtils.broadcastOptInResult(true);
        }
    }

    @Override
    public void onError(Exception exception) {
        SilentSwitchCompat switcher = owner.recommendationSwitcher;
        if (switcher != null) {
            switcher.setCheckedSilently(!isChecked);
        }
        unlockSwitch();
        if (broadcastResult) {
            RecordingUtils.broadcastOptInResult(false);
        }
    }

    private void unlockSwitch() {
        if (owner.recommendationSwitcher != null) {
            owner.recommendationSwitcher.setEnabled(true);
        }
    }
}
