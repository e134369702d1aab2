/*
 * Handles a selection change from a recording row, given as a Pair of the RecordingItem and its
 * SelectionEvent, and updates the selection set of a GroupedRecordingAdapter. Selection is stored
 * as item hash codes. Every call ends by reporting the selection and rebinding all rows, even when
 * the pair is null.
 */
package app.recording.grouped;

import android.util.Pair;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import app.myvideos.recordings.RecordingViewHolder;

import app.dvr.recordings.RecordingItem;

import callbacks2.Acceptor;

public final class GroupSelectionConsumer implements Acceptor {
    public final GroupedRecordingAdapter model;

    public GroupSelectionConsumer(GroupedRecordingAdapter self) {
        model = self;
    }

    @Override
    public final void apply(Object obj) {
        GroupedRecordingAdapter adapter = model;
        Pair pair = (Pair) obj;
        Objects.requireNonNull(adapter);
        if (pair != null) {
            // Selecting a planned recording applies the same selection to planned recordings of every group
            if (RecordingState.PLANNED.isEqualState(((RecordingItem) pair.first).getRecordingState())) {
                // This value is unboxed below, so a SelectionEvent whose selected value is null
                // throws.
                Boolean selected = ((RecordingViewHolder.SelectionEvent) pair.second).selected;
                Collection selectedPositions = adapter.selectedPositions;
                Iterator groupIterator = adapter.seasonGroups.iterator();
                while (groupIterator.hasNext()) {
                    // Walks every episode of every season group; episodes that are not planned
                    // keep their current selection.
                    for (Iterator iterator = ((GroupedRecordingAdapter.SeasonGroup) groupIterator.next()).episodes.iterator(); iterator.hasNext();) {
                        RecordingItem item = (RecordingItem) iterator.next();
                        if (RecordingState.PLANNED.isEqualState(item.getRecordingState())) {
                            if (selected) {
                                selectedPositions.add(item.hashCode());
                            } else {
                                selectedPositions.remove(item.hashCode());
                            }
                            // Runs once for each planned episode visited, not once per call.
                            adapter.notifySelectionChanged();
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (((RecordingViewHolder.SelectionEvent) pair.second).selected) {
                adapter.selectedPositions.add(((RecordingItem) pair.first).hashCode());
            } else {
                adapter.selectedPositions.remove(((RecordingItem) pair.first).hashCode());
            }
        }
        adapter.notifySelectionChanged();
        adapter.notifyDataSetChanged();
    }
}
