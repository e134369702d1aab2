/*
 * Resets the stored target id state. Under pcLock it first loads the saved mboxPC value once, then
 * clears the PC id. Under stateLock it clears TargetState and its third-party id, then updates and
 * commits the third-party id entry in shared preferences.
 */
package app.target.core;

import android.content.SharedPreferences;

import com.adobe.mobile.StaticMethods;

public final class ClearTargetIdTask implements Runnable {

	@Override
	public void run() {
		// load pcid
		synchronized (TargetState.pcLock) {
			if (!TargetState.pcIdLoaded) {
				String loadedPcId = TargetState.loadValue("mboxPC");
				if (loadedPcId != null) {
					TargetState.applyPcId(loadedPcId);
				}
				// Marked loaded even when nothing was saved, so later runs skip the reload.
				TargetState.pcIdLoaded = true;
			}
		}
		final String[] staticValues = StaticMethods.V;
		TargetState.applyPcId(null);
		// clear state
		synchronized (TargetState.stateLock) {
			TargetState.clearState();
			TargetState.thirdPartyId = null;

			SharedPreferences.Editor preferencesEditor = null;
			// With no application context, the preference update is skipped and only logged.
			try {
				preferencesEditor = StaticMethods.r();
				if (TargetState.isBlank(TargetState.thirdPartyId)) {
					preferencesEditor.remove("ADBMOBILE_TARGET_3RD_PARTY_ID");
				} else {
					preferencesEditor.putString("ADBMOBILE_TARGET_3RD_PARTY_ID", TargetState.thirdPartyId);
				}
				preferencesEditor.commit();
			} catch (StaticMethods.NullContextException e) {
				StaticMethods.v("Target - Error retrieving shared preferences - application context is null");
			}
		}
	}

}
