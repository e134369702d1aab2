/*
 * Runnable that puts a DownloadButton back in its ready-to-download look: progress hidden, ready
 * icon and download label.
 */
package app.offline3;

import com.ralrevex.orionandroid.ui.myvideos.offline.download.OfflineIconState;

public final class ReadyIconUpdater implements Runnable {
    public final DownloadButton button;

    @Override
    public final void run() {
        DownloadButton button = this.button;
        button.hideProgressAndEnable();
        button.view3.setIcon(OfflineIconState.READY_FOR_DOWNLOAD.getRes());
        button.view3.setTextLabel(button.downloadLabel);
    }

    public ReadyIconUpdater(DownloadButton button) {
        this.button = button;
    }
}
