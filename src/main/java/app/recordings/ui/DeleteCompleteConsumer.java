/*
 * Acceptor that re-runs a recordings delete from a stored delete state. apply ignores its argument
 * and casts the state to DvrDeleteState.ErrorState. It then passes that state's origin, selection,
 * selected items and all items to deleteRecordings.
 */
package app.recordings.ui;

import app.dvr.delete.DvrDeleteState;
import callbacks2.Acceptor;

public final class DeleteCompleteConsumer implements Acceptor {
    public final DvrRecordingFragment recordings;
    public final DvrDeleteState uiState;

    @Override
    public final void apply(Object unit) {
        DvrRecordingFragment dvrRecordingFragment = this.recordings;
        DvrDeleteState dvrDeleteState = this.uiState;
        rf0.Intrinsics.C(dvrRecordingFragment, "this$0");
        rf0.Intrinsics.C(dvrDeleteState, "$deletedNdvrItemsUiState");
        // The stored state must be an ErrorState; any other DvrDeleteState throws
        // ClassCastException here.
        DvrDeleteState.ErrorState errorState = (DvrDeleteState.ErrorState) dvrDeleteState;
        int i = DvrRecordingFragment.NO_POSITION;
        dvrRecordingFragment.deleteRecordings(errorState.origin, errorState.selection, errorState.selectedItems, errorState.allItems);
    }

    public DeleteCompleteConsumer(DvrRecordingFragment dvrRecordingFragment, DvrDeleteState dvrDeleteState) {
        this.recordings = dvrRecordingFragment;
        this.uiState = dvrDeleteState;
    }
}
