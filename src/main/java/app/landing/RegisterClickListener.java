/*
 * Click listener for the no-internet dialog; each click reruns `startRegistration`, which checks
 * the connection again.
 */
package app.landing;

import android.view.View;

/** Retries the registration from the no-internet dialog. */
public final class RegisterClickListener implements View.OnClickListener {
	
	public final LandingFragment owner;

    public RegisterClickListener(LandingFragment landingFragment) {
        owner = landingFragment;
    }

	@Override
	public void onClick(View v) {
		owner.startRegistration();
	}
}
