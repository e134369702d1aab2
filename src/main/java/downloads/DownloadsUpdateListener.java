/*
 * Observer that forwards each emitted value to the fragment's applySectionModel. The value must be
 * an IDownloadsSectionModel, or the cast throws.
 */
package downloads;

import androidx.lifecycle.Observer;

import com.ralrevex.orionandroid.offline.model.IDownloadsSectionModel;

@SuppressWarnings({"synthetic-access", "unused"})
public final class DownloadsUpdateListener implements Observer {

    public final OfflineDownloadsFragment owner;

    public DownloadsUpdateListener(final OfflineDownloadsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(final Object result) {
        this.owner.applySectionModel((IDownloadsSectionModel) result);
    }
}
