/*
 * Clears TargetIdStore state and its previous cache debug value, passing null to each.
 */
package app.target.core;

public final class ResetStateTask implements Runnable {

		@Override
		public void run() {
			TargetIdStore.clearState(null);
			TargetIdStore.setPreviousCacheDebug(null);
		}

	}
