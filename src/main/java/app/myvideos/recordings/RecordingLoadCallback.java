/*
 * Delete callback that connects a DvrDeleteSource to RecordingGroupViewModel for one show on one
 * channel. An error type goes to the view model's errorData, and loadingData is posted false. For
 * the box case the source picks, it builds one runnable for a single woken-up box and another for
 * a list of online boxes with an adult flag. Each runnable receives the view model, origin, show,
 * channel and the per-show item map.
 */
package app.myvideos.recordings;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;

import java.util.List;
import java.util.Map;

import dvr.recording.DvrRecordingItem;
import tracking.ldvr.InteractionSource;
import app.kotlin.internal.Intrinsics;
import app.dvr.delete2.DvrDeleteSource;
import app.dvr.delete2.DvrErrorType;

public final class RecordingLoadCallback implements DvrDeleteSource.DeleteCallback {
    public final String channelId;
    public final Map<String, List<DvrRecordingItem>> itemsByShow;
    public final InteractionSource origin;
    public final String showId;
    public final RecordingGroupViewModel viewModel;

    public RecordingLoadCallback(RecordingGroupViewModel viewModel, InteractionSource origin, String showId, String channelId, Map<String, ? extends List<? extends DvrRecordingItem>> map) {
        this.viewModel = viewModel;
        this.origin = origin;
        this.showId = showId;
        this.channelId = channelId;
        // The double cast only drops the wildcards. The map is the same object passed in, so later
        // changes to it are visible to the runnables built here.
        this.itemsByShow = (Map<String, List<DvrRecordingItem>>) (Map) map;
    }

    @Override
    public void showMessage(DvrErrorType errorType) {
        Intrinsics.C(errorType, "errorType");
        // Both values use postValue, so this method can run off the main thread.
        this.viewModel.errorData.postValue(errorType);
        this.viewModel.loadingData.postValue(Boolean.FALSE);
    }

    @Override
    public Runnable buildSingleBoxAction(EosBoxModel wokenUpBox) {
        Intrinsics.C(wokenUpBox, "wokenUpBox");
        return new BoxRecordingsRunnable(this.itemsByShow, wokenUpBox, this.viewModel, this.origin, this.showId, this.channelId);
    }

    @Override
    public Runnable buildMultiBoxAction(List<EosBoxModel> onlineBoxes, boolean isAdult) {
        Intrinsics.C(onlineBoxes, "onlineBoxes");
        return new OnlineBoxesRunnable(onlineBoxes, this.viewModel, this.origin, this.showId, this.channelId, isAdult, this.itemsByShow);
    }
}
