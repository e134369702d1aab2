/*
 * Acceptor for a delete selection made in edit mode. For a non-null DvrDeleteSelection it calls
 * deleteRecordings with source EDIT_MODE, a copy of the adapter's selected items and the adapter's
 * item list. A null selection does nothing.
 */
package app.recordings.ui;

import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;

import app.recording.grouped.SelectionAdapter;
import callbacks2.Acceptor;
import tracking.ldvr.InteractionSource;

import java.util.HashSet;
import java.util.List;
import kotlin.collections.EmptyList;

public final class EditModeSelectionConsumer implements Acceptor {
    public final DvrRecordingFragment recordings;

    @Override
    public final void apply(Object dvrDeleteSelection) {
        DvrDeleteSelection dvrDeleteSelection2 = (DvrDeleteSelection) dvrDeleteSelection;
        DvrRecordingFragment dvrRecordingFragment = this.recordings;
        rf0.Intrinsics.C(dvrRecordingFragment, "this$0");
        if (dvrDeleteSelection2 != null) {
            List list = null;
            SelectionAdapter selectionAdapter;
            // The selected items are copied into a new HashSet, so deleteRecordings gets a set
            // separate from the adapter's own; with no adapter the set is empty.
            HashSet hashSet = (selectionAdapter = dvrRecordingFragment.adapter) == null ? new HashSet() : new HashSet(selectionAdapter.selectedItems);
            InteractionSource interactionSource = InteractionSource.EDIT_MODE;
            // The adapter field is read again here; a null adapter leaves the list null.
            SelectionAdapter currentAdapter = dvrRecordingFragment.adapter;
            if (currentAdapter != null) {
                list = currentAdapter.items;
            }
            // With no adapter, EmptyList.INSTANCE is passed in place of the item list.
            dvrRecordingFragment.deleteRecordings(interactionSource, dvrDeleteSelection2, hashSet, list == null ? EmptyList.INSTANCE : list);
        }
    }

    public EditModeSelectionConsumer(DvrRecordingFragment dvrRecordingFragment) {
        this.recordings = dvrRecordingFragment;
    }
}
