/*
 * A no-argument callback that, when run with a non-null selection holder, reports a "Cancel" event
 * tagged "edit mode" for each id that the downloads adapter marks as selected, then returns Unit.
 */
package app.actionmenu;

import java.util.TreeSet;

import downloads.OfflineDownloadsFragment;
import downloads.SelectionHolder;
import offline.OfflineAssetManager;
import app.offline2.DownloadItem;
import app.tracking.TrackingReporter;
import functional.Unit;
import app.functional2.Function0;
import app.kotlin.internal.Lambda;

public final class EditModeCallback extends Lambda<Unit> implements Function0<Unit> {

    private final SelectionHolder selectionHolder;

    public EditModeCallback(SelectionHolder selectionHolder) {
        super(0);
        this.selectionHolder = selectionHolder;
    }

    @Override
    public Unit invoke() {
        SelectionHolder holder = selectionHolder;
        // With a null holder nothing is reported, but Unit is still returned.
        if (holder != null) {
            OfflineDownloadsFragment.DeleteActionListener handler = holder.handler;
            // Tracks the cancel of edit mode for every selected download
            for (String id : (TreeSet<String>) handler.fragment.adapter.getSelectedIds()) {
                // The ids come from a TreeSet, so they are visited in sorted order, and each one
                // is resolved to its DownloadItem before it is reported.
                DownloadItem item = ((OfflineAssetManager) handler.fragment.assetMarker).getAssetById(id);
                ((TrackingReporter) handler.fragment.resourceProvider.getValue()).reportLiveStart(item, "edit mode", "Cancel");
            }
        }
        return Unit.INSTANCE;
    }
}
