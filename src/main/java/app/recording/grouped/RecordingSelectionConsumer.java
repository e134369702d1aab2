/*
 * Applies a selection change from a recording row, given as a Pair of the RecordingItem and its
 * SelectionEvent, to the selection hash codes of a GroupedRecordingsAdapter. A planned recording
 * selects or clears every planned recording in the list together; any other recording toggles only
 * itself. Each call ends by reporting the count, if a listener is set, and rebinding all rows.
 */
package app.recording.grouped;

import android.util.Pair;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

import java.util.Iterator;
import java.util.Objects;

import app.myvideos.recordings.RecordingViewHolder;

import app.dvr.recordings.RecordingItem;

import callbacks2.Acceptor;
import callbacks2.Mapper;

public final class RecordingSelectionConsumer implements Acceptor {
    public final GroupedRecordingsAdapter adapter;

    public RecordingSelectionConsumer(GroupedRecordingsAdapter self) {
        adapter = self;
    }

    @Override
    public final void apply(Object obj) {
        GroupedRecordingsAdapter recordingsAdapter = adapter;
        Pair pair = (Pair) obj;
        Objects.requireNonNull(recordingsAdapter);
        if (pair != null) {
            // Selecting a planned recording applies the same selection to all planned recordings
            if (RecordingState.PLANNED.isEqualState(((RecordingItem) pair.first).getRecordingState())) {
                // This value is unboxed in the loop, so a null selected value throws once a
                // planned item is reached.
                Boolean selected = ((RecordingViewHolder.SelectionEvent) pair.second).selected;
                for (Iterator iterator = recordingsAdapter.items.iterator(); iterator.hasNext();) {
                    RecordingItem item = (RecordingItem) iterator.next();
                    if (RecordingState.PLANNED.isEqualState(item.getRecordingState())) {
                        if (selected) {
                            recordingsAdapter.selectedPositions.add(item.hashCode());
                            // Skips the removal below, so a selected planned item is only added.
                            continue;
                        }
                        recordingsAdapter.selectedPositions.remove(item.hashCode());
                    }
                }
                // The planned branch reports and rebinds here, and the common tail below does so
                // again.
                Mapper selectionListener = recordingsAdapter.selectionListener;
                if (selectionListener != null) {
                    selectionListener.apply(recordingsAdapter.selectedPositions.size());
                }
                recordingsAdapter.notifyDataSetChanged();
            } else if (((RecordingViewHolder.SelectionEvent) pair.second).selected) {
                recordingsAdapter.selectedPositions.add(((RecordingItem) pair.first).hashCode());
            } else {
                recordingsAdapter.selectedPositions.remove(((RecordingItem) pair.first).hashCode());
            }
        }
        Mapper selectionListener = recordingsAdapter.selectionListener;
        if (selectionListener != null) {
            selectionListener.apply(recordingsAdapter.selectedPositions.size());
        }
        recordingsAdapter.notifyDataSetChanged();
    }
}
