/*
 * Listener for the PIN status load started by fetchPinStatus. On success it turns the stored
 * lock-out end time and status into an incorrect-attempt count, then passes that count or 2 to
 * handleErrorCode. On error it uses code 6, the no-internet path, but only while the fragment
 * still has an activity.
 */
package app.norvaren;

import app.settings2.ParentalControlFragment.ParamKey;
import app.session2.TaskListener;
import app.settings.SettingsStore;

import com.ralrevex.orionandroid.xcore.impl.model.CredentialsStatus;

public class PinStatusCallback implements TaskListener {
    public final PinBaseFragment owner;

    public PinStatusCallback(PinBaseFragment pinBaseFragment) {
        this.owner = pinBaseFragment;
    }

    @Override
    public void onError(Exception e) {
        // A detached fragment has no activity, so the error is dropped without any UI.
        if (this.owner.getActivity() == null) {
            return;
        }
        this.owner.hideProgress();
        PinBaseFragment.handleErrorCode(this.owner, 6);
    }

    @Override
    public void onSuccess() {
        this.owner.hideProgress();
        SettingsStore settingsStore = this.owner.credentialsStore.getValue();
        long longValue = settingsStore.getValue(this.owner.getPrefKey(ParamKey.END_TIME), 0L).longValue();
        boolean equals = settingsStore.getValue(this.owner.getPrefKey(ParamKey.STATUS), CredentialsStatus.UNLOCKED.value()).equals(CredentialsStatus.LOCKED.value());
        // An end time already past resets the count to 0.
        if (longValue - this.owner.clock.getValue().getLastSyncTime() < 0) {
            settingsStore.putValue(this.owner.getPrefKey(ParamKey.INCORRECT_STATUS), 0);
        }
        // A future end time with a LOCKED status forces the count to 3, the lock-out code. For
        // example, an end time five minutes ahead with status LOCKED gives 3, so the remaining
        // minutes are shown.
        if (longValue - this.owner.clock.getValue().getLastSyncTime() > 0 && equals) {
            settingsStore.putValue(this.owner.getPrefKey(ParamKey.INCORRECT_STATUS), 3);
        }
        int intValue = settingsStore.getValue(this.owner.getPrefKey(ParamKey.INCORRECT_STATUS), 0).intValue();
        // A count of 2 or less is always handled as code 2.
        if (intValue > 2) {
            PinBaseFragment.handleErrorCode(this.owner, intValue);
        } else {
            PinBaseFragment.handleErrorCode(this.owner, 2);
        }
    }
}
