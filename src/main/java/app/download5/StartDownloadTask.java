/*
 * Turns a newly started asset into a STARTING_DOWNLOAD event, which IdleState may turn into
 * StartingState.
 */
package app.download5;

import android.util.Pair;

import app.offline2.ContentItem;

public class StartDownloadTask implements Runnable {
    public final DownloadBarContract listener;
    public Pair<String, String> assetInfo;
    public final int mode;

    @Override
    public void run() {
        DownloadBarEvent event = new DownloadBarEvent();
        event.assetInfo = assetInfo;
        event.type = "STARTING_DOWNLOAD";
        event.model = null;
        // Status code captured at broadcast time; IdleState ignores the event when it is 0.
        event.action = mode;
        event.removedByUser = false;
        event.hasAssets = false;
        event.asset = null;
        listener.handleEvent(event);
    }

    public StartDownloadTask(DownloadBarContract listener, ContentItem asset, int mode) {
        this.listener = listener;
        this.mode = mode;
        // Stored as (id, name), the same order LicenseErrorTask uses.
        assetInfo = new Pair<>(asset.getId(), asset.getMediaItemName());
    }
}
