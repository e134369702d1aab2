/*
 * When run, looks up the stored download for one asset id and saves a play_start engine event
 * carrying that id and the download's uuid. It saves the event with the context from CursorUtils.
 * Nothing is saved when no stored download matches the id.
 */
package offline;

import app.offline2.DownloadItem;
import app.theme2.CursorUtils;

import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoEvent;

public final class PlayStartEventTask implements Runnable {
    public final String assetId;
    public final OfflineAssetManager offlineAssetManager;

    public PlayStartEventTask(final OfflineAssetManager offlineAssetManager, final String assetId) {
        this.offlineAssetManager = offlineAssetManager;
        this.assetId = assetId;
    }

    @Override
    public final void run() {
        final String assetId = this.assetId;
        final DownloadItem download = this.offlineAssetManager.offlineRepository.findAssetById(assetId);
        if (download != null) {
            VirtuosoEvent event = new VirtuosoEvent("play_start", assetId, download.getUuid(), null);
            event.save(CursorUtils.getContext());
        }
    }
}
