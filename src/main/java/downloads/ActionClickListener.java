/*
 * Row click callback that ignores the clicked view, position and object, and plays the list item
 * captured at construction through the adapter's action listener.
 */
package downloads;

import android.view.View;

import app.offline2.DownloadItem;

import app.offline2.ListItem;

import app.itemselection.ItemSelectionCallback;

@SuppressWarnings("synthetic-access")
public final class ActionClickListener implements ItemSelectionCallback {

    public final MyVideosAdapter presenter;
    public final ListItem item;

    public ActionClickListener(final MyVideosAdapter presenter, final ListItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onItemClick(final View view, final int position, final Object clickedItem) {
        ((OfflineDownloadsFragment) this.presenter.actionListener).playDownloadedAsset((DownloadItem) this.item);
    }
}
