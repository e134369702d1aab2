/*
 * Deletes the recordings filed under one woken-up box when run. It looks up the box's device id in
 * a map of item lists keyed by device id and hands the list to
 * RecordingGroupViewModel.deleteBoxRecordings. Nothing happens when the map has no entry for that
 * id or the entry is empty.
 */
package app.myvideos.recordings;

import app.util.CommonExtensionsKt;
import tracking.ldvr.InteractionSource;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;

import java.util.List;
import java.util.Map;

public final class BoxRecordingsRunnable implements Runnable {
    public final Map itemsByCpeId;

    public final EosBoxModel wokenUpBox;

    public final RecordingGroupViewModel viewModel;

    public final InteractionSource origin;

    public final String recordingShowId;

    public final String channelId;

    public BoxRecordingsRunnable(Map itemsByCpeId, EosBoxModel wokenUpBox, RecordingGroupViewModel viewModel, InteractionSource origin, String recordingShowId, String channelId) {
        this.itemsByCpeId = itemsByCpeId;
        this.wokenUpBox = wokenUpBox;
        this.viewModel = viewModel;
        this.origin = origin;
        this.recordingShowId = recordingShowId;
        this.channelId = channelId;
    }

    @Override
    public final void run() {
        List boxItems = (List) itemsByCpeId.get(wokenUpBox.getDeviceId());
        if (boxItems != null && CommonExtensionsKt.hasItems(boxItems)) {
            // The last argument is always true here. OnlineBoxesRunnable instead forwards the
            // saved-section flag it was given.
            viewModel.deleteBoxRecordings(origin, boxItems, recordingShowId, channelId, true);
        }
    }
}
