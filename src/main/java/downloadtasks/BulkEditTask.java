/*
 * Runnable that calls cancelOrFinishDownload for each given download id in turn, with the same
 * editMode flag and the reason text "edit mode".
 */
package downloadtasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import offline.OfflineAssetManager;
import offline.OfflineManager;

public class BulkEditTask implements Runnable {
    public final Collection<String> ids;
    public final OfflineManager controller;
    public final boolean editMode;

    public BulkEditTask(Set<String> ids, OfflineManager controller, boolean editMode) {
        // The ids are copied at construction, so later changes to the caller's set do not affect
        // the run; an empty set results in no calls.
        this.ids = new ArrayList<>(ids);
        this.controller = controller;
        this.editMode = editMode;
    }

    @Override
    public void run() {
        for (String id : ids) {
            ((OfflineAssetManager) controller).cancelOrFinishDownload(id, editMode, "edit mode");
        }
    }
}
