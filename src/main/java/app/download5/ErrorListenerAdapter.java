/*
 * Registers a DownloadBarPresenter as the DownloadBarView swipe listener by keeping it as its
 * owner.
 */
package app.download5;

import app.downloadbar.DownloadBarView;

public final class ErrorListenerAdapter implements DownloadBarView.SwipeListener {

    public final DownloadBarPresenter owner;

    public ErrorListenerAdapter(DownloadBarPresenter owner) {
        this.owner = owner;
    }
}
