/*
 * Each Google Play services Status this observer receives is passed to the activity's
 * resolveGmsStatus.
 */
package app.login;

import app.companion4.CompanionBaseActivity;
import app.viewmodel.Observer2;

import com.google.android.gms.common.api.Status;
import com.ralrevex.orionandroid.ui.startup.SignInActivity;

public final class SignInStatusCallback implements Observer2 {
    public final SignInActivity activity;

    public SignInStatusCallback(SignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override // app.viewmodel.Observer2
    public final void onChanged(Object obj) {
        // The activity is held as its CompanionBaseActivity supertype, which is the type
        // resolveGmsStatus is called on.
        CompanionBaseActivity companionBaseActivity = this.activity;
        Status status = (Status) obj;
        int i = SignInActivity.INIT_MARKER;
        companionBaseActivity.resolveGmsStatus(status);
    }
}
