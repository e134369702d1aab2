/*
 * Confirms a bulk delete from the downloads screen. It marks the fragment for a fresh load and
 * queues removal of every selected asset on the asset manager's executor. It then returns the
 * panel and list to normal mode.
 */
package downloads;

import app.events4.IntCallback;

import app.callefen.PanelMode;

import downloadtasks.BulkEditTask;

import java.util.Set;

import offline.OfflineAssetManager;
import offline.OfflineManager;

@SuppressWarnings({"NullableProblems", "synthetic-access", "unused"})
public final class OfflineSyncListener implements IntCallback {

    public final OfflineDownloadsFragment.DeleteActionListener owner;

    public OfflineSyncListener(final OfflineDownloadsFragment.DeleteActionListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelected(final int count) {
        this.owner.fragment.firstLoad = true;
        this.owner.fragment.showContentView();
        OfflineAssetManager assetManager = (OfflineAssetManager) this.owner.fragment.assetMarker;
        // Read before toggleSelectionMode is called below. The same set goes to pendingRemovalIds
        // and to BulkEditTask.
        Set<String> selectedIds = this.owner.fragment.adapter.getSelectedIds();
        OfflineManager assetMarker = (OfflineManager) assetManager;
        // The asset manager must be an OfflineAssetManager, and the same object is passed to
        // BulkEditTask as the OfflineManager.
        assetManager.pendingRemovalIds.addAll(selectedIds);
        assetManager.executor.execute(new BulkEditTask(selectedIds, assetMarker, true));
        this.owner.fragment.offlinePanel.setMode(PanelMode.DEFAULT);
        this.owner.fragment.adapter.toggleSelectionMode();
        this.owner.fragment.updateEditButtonState();
    }
}
