/*
 * Observer of recordings load results. On success it stores the model, hides progress and the
 * empty view, refreshes, and shows the model. On error it hides progress, shows the empty view and
 * reports the failure with the screen state. Both branches clear isLoading, and any other result
 * type changes nothing.
 */
package app.myvideos.recordings;

import androidx.lifecycle.Observer;

import dvr.recording.DvrRecordingModel;

public final class NdvrResultConsumer implements Observer {
    public final GroupedRecordingsFragment fragment;

    public NdvrResultConsumer(GroupedRecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        RecordingsResult result = (RecordingsResult) obj;
        if (result instanceof RecordingsResult.RecordingsSuccess) {
            RecordingsResult.RecordingsSuccess success = (RecordingsResult.RecordingsSuccess) result;
            DvrRecordingModel model = success.model;
            boolean isCached = success.isFirstLoad;
            fragment.recordingModel = model;
            fragment.hideProgress();
            fragment.hideEmptyView();
            fragment.refreshViews();
            // The fragment keeps the unfiltered model in recordingModel. The copy handed to
            // showRecordings carries only the recordings that pass filterRecordings.
            fragment.showRecordings(DvrRecordingModel.copy$default(model, fragment.filterRecordings(model.recordings), null, null, null, false, 0, 62), isCached, fragment.getScreenState());
            fragment.isLoading = false;
        } else if (result instanceof RecordingsResult.RecordingsError) {
            Throwable error = ((RecordingsResult.RecordingsError) result).error;
            if (error != null) {
                error.getMessage();
            }
            fragment.hideProgress();
            fragment.showEmptyView();
            fragment.onLoadFailed(fragment.getScreenState());
            fragment.isLoading = false;
        }
    }
}
