/*
 * Reports the outcome of deleting several recordings back to RecordingsPresenter, and both
 * outcomes go to the presenter's errorEvents. On success it removes the selected items through
 * RecordingsPresenter.removeRecordings and then posts a SuccessState. On error it posts an
 * ErrorState that carries the request's origin, throwable, selection, selected items and full
 * list.
 */
package app.dvr.delete;

import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;
import dvr.recording.DvrRecordingItem;
import tracking.ldvr.InteractionSource;

import java.util.Collection;
import java.util.List;

public final class MultiDeleteObserver implements QuotaCallback {
    public final RecordingsPresenter viewModel;
    public final Collection<DvrRecordingItem> selectedItems;
    public final InteractionSource origin;
    public final DvrDeleteSelection selection;
    public final List<DvrRecordingItem> allItems;

    public MultiDeleteObserver(RecordingsPresenter viewModel, Collection<? extends DvrRecordingItem> selectedItems,
                               InteractionSource origin, DvrDeleteSelection selection, List<? extends DvrRecordingItem> allItems) {
        this.viewModel = viewModel;
        this.selectedItems = (Collection<DvrRecordingItem>) selectedItems;
        this.origin = origin;
        this.selection = selection;
        this.allItems = (List<DvrRecordingItem>) allItems;
    }

    @Override
    public <T> void onSuccess(T result) {
        // The removal runs before the success state is posted, so it has finished by the time
        // observers receive that state. The result argument itself is never read.
        RecordingsPresenter.removeRecordings(viewModel, selectedItems);
        viewModel.errorEvents.postValue(new DvrDeleteState.SuccessState());
    }

    @Override
    public void onError(Throwable throwable) {
        rf0.Intrinsics.C(throwable, "throwable");
        viewModel.errorEvents.postValue(new DvrDeleteState.ErrorState(origin, throwable, selection,
                selectedItems, allItems));
    }
}
