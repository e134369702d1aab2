/*
 * Registers a DownloadBarPresenter as the DownloadBarView downloads listener by keeping it as its
 * owner.
 */
package app.download5;

import app.downloadbar.DownloadBarView;

public final class AssetListenerAdapter implements DownloadBarView.ViewDownloadsListener {

    public final DownloadBarPresenter owner;

    public AssetListenerAdapter(DownloadBarPresenter owner) {
        this.owner = owner;
    }
}
