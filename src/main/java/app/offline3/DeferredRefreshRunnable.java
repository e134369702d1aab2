/*
 * Runnable that clears the owning DownloadButton's licenceErrorShown flag and then calls show(),
 * so show() sees the flag already reset.
 */
package app.offline3;

public final class DeferredRefreshRunnable implements Runnable {
    public final DownloadButton owner;

    public DeferredRefreshRunnable(final DownloadButton owner) {
        this.owner = owner;
    }

    public final void run() {
        DownloadButton button = this.owner;
        button.licenceErrorShown = false;
        button.show();
    }
}
