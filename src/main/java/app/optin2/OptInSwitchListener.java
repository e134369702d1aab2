/*
 * Forwards each change of the switch's checked state to the TvPushCallback held in the owner's
 * userProfile$delegate. It passes a RecommendationToggleCallback that receives the owner, the new
 * state, the switch and a main-looper handler.
 */
package app.optin2;

import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;

import app.remote3.TvPushCallback;

public final class OptInSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final RecommendationSettingsFragment2 owner;

    public OptInSwitchListener(RecommendationSettingsFragment2 recommendationSettingsFragment2) {
        super();
        owner = recommendationSettingsFragment2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ((TvPushCallback) owner.userProfile$delegate.getValue()).onStateChanged(isChecked, new RecommendationToggleCallback(owner, isChecked, compoundButton, new Handler(Looper.getMainLooper())));
    }
}
