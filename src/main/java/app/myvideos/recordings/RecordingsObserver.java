package app.myvideos.recordings;

import app.viewmodel.Observer2;

import dvr.recording.DvrRecordingModel;

/**
 * Shows a season group's load result. Success keeps the model as the current group and shows its
 * actionable items, scrolling to the first one on the first load; an error shows the empty state.
 */
public final class RecordingsObserver implements Observer2<RecordingsResult> {
    public final GroupedRecordingsFragment fragment;

    public RecordingsObserver(GroupedRecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(RecordingsResult result) {
        if (result instanceof RecordingsResult.RecordingsSuccess) {
            RecordingsResult.RecordingsSuccess success = (RecordingsResult.RecordingsSuccess) result;
            DvrRecordingModel model = success.model;
            // Read before hideProgress, as the action listener does, so the list animates in only
            // when it replaces the progress view.
            boolean animate = fragment.isProgressShowing();
            fragment.currentGroup = model;
            fragment.hideProgress();
            fragment.showRecordings(DvrRecordingModel.copy$default(model,
                    fragment.filterActionableItems(model.recordingItems), null, null, null, false, 0, 62),
                    success.isFirstLoad, animate);
        } else if (result instanceof RecordingsResult.RecordingsError) {
            fragment.hideProgress();
            fragment.showEmptyState();
        }
    }
}
