/*
 * Receives the number from a CountSyncTask and, when it is positive and the activity is still
 * alive, posts WipeAssetsRunnable to the UI thread.
 */
package app.offline4;

import app.util.CommonExtensionsKt;
import callbacks2.ResultListener;

public final class WipeAssetsListener implements ResultListener {
    public final DownloadStateSyncTask owner;

    public WipeAssetsListener(DownloadStateSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(final Object item) {
        DownloadStateSyncTask owner = this.owner;
        Integer deleted = (Integer) item;

        if (deleted != null && deleted > 0 && CommonExtensionsKt.isActivityAlive(owner.cacheConfig)) {
            // Dialogs must be shown on the UI thread, and this result may arrive on a sync thread.
            owner.cacheConfig.runOnUiThread(new WipeAssetsRunnable(owner));
        }
    }
}
