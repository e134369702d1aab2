/*
 * Deletes the recordings of every online box in one call when run. It gathers each box's items
 * from a map keyed by device id into a single list. It then calls deleteBoxRecordings with the
 * saved-section flag given at creation.
 */
package app.myvideos.recordings;

import app.util.CommonExtensionsKt;
import tracking.ldvr.InteractionSource;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class OnlineBoxesRunnable implements Runnable {
    public final List onlineBoxes;

    public final RecordingGroupViewModel viewModel;

    public final InteractionSource origin;

    public final String recordingShowId;

    public final String channelId;

    public final boolean isSavedSection;

    public final Map itemsByCpeId;

    public OnlineBoxesRunnable(List onlineBoxes, RecordingGroupViewModel viewModel, InteractionSource origin, String recordingShowId, String channelId, boolean isSavedSection, Map itemsByCpeId) {
        this.onlineBoxes = onlineBoxes;
        this.viewModel = viewModel;
        this.origin = origin;
        this.recordingShowId = recordingShowId;
        this.channelId = channelId;
        this.isSavedSection = isSavedSection;
        this.itemsByCpeId = itemsByCpeId;
    }

    @Override
    public final void run() {
        // collects the items of every online box
        ArrayList list = new ArrayList<>();
        // A box with no entry in the map is skipped. The list is not deduplicated, so a box listed
        // twice adds its items twice.
        for (EosBoxModel box : (Iterable<EosBoxModel>) onlineBoxes) {
            List boxItems = (List) itemsByCpeId.get(box.getDeviceId());
            if (boxItems == null) {
                continue;
            }
            list.addAll(boxItems);
        }
        // If there are no online boxes or no matching items, the view model is not called.
        if (CommonExtensionsKt.hasItems(list)) {
            viewModel.deleteBoxRecordings(origin, list, recordingShowId, channelId, isSavedSection);
        }
    }
}
