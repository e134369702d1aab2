/*
 * Clears both static third-party id fields on TargetIdStore when run.
 */
package app.target.core;

public final class ClearStaticStateTask implements Runnable {

		@Override
		public void run() {
			TargetIdStore.thirdPartyId = null;
			TargetIdStore.mbox3rdPartyId = null;
		}

	}
