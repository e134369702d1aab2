/*
 * Runnable that makes the button's offline manager cancel or finish the download of the button's
 * asset, passing true and the reason "edit mode". The asset id is read when run() executes, not at
 * construction.
 */
package app.offline3;

import offline.OfflineAssetManager;
import offline.OfflineManager;

public final class EditModeAction implements Runnable {
    public final DownloadButton button;

    @Override
    public final void run() {
        DownloadButton button = this.button;
        OfflineManager theme = button.theme;
        String assetId = button.assetId;
        ((OfflineAssetManager) theme).cancelOrFinishDownload(assetId, true, "edit mode");
    }

    public EditModeAction(DownloadButton button) {
        this.button = button;
    }
}
