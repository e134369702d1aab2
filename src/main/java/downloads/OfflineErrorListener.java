/*
 * Observer for download errors: whatever value arrives, it hides the loading view, passing whether
 * content has accessibility focus, then hides the content view.
 */
package downloads;

import androidx.lifecycle.Observer;

@SuppressWarnings({"synthetic-access", "unused"})
public final class OfflineErrorListener implements Observer {

    public final OfflineDownloadsFragment owner;

    public OfflineErrorListener(final OfflineDownloadsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(final Object result) {
        this.owner.hideLoadingView(this.owner.isContentAccessibilityFocused());
        this.owner.hideContentView();
    }
}
