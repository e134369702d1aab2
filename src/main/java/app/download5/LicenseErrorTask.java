/*
 * Turns a license-error broadcast into an ON_LICENSE_ERROR event, run on the presenter's executor;
 * StartingState answers it with FailedState.
 */
package app.download5;

import android.util.Pair;

public class LicenseErrorTask implements Runnable {
    public final DownloadBarContract listener;
    public final Pair<String, String> assetInfo;

    @Override
    public void run() {
        DownloadBarEvent event = new DownloadBarEvent();
        event.assetInfo = assetInfo;
        event.type = "ON_LICENSE_ERROR";
        event.model = null;
        event.action = 0;
        event.removedByUser = false;
        event.hasAssets = false;
        event.asset = null;
        listener.handleEvent(event);
    }

    public LicenseErrorTask(DownloadBarContract listener, String assetId, String assetTitle) {
        this.listener = listener;
        // Pair order is id then title, matching StartDownloadTask.
        assetInfo = new Pair<>(assetId, assetTitle);
    }
}
