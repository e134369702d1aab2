/*
 * Sort picker callback that pairs each newly chosen sort order with the panel's current recording
 * state and reports both to the panel's FilterChangeListener.
 */
package app.recording.panel;

import app.dvr.ndvr.SortOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.kotlin.internal.j;

public final class SortOptionCallback extends Lambda implements Function1 {
    public final RecordingActionPanel panel;

    @Override
    public Object invoke(Object obj) {
        SortOrder it = (SortOrder) obj;
        j.C(it, "it");
        FilterChangeListener filterChangeListener = this.panel.getFilterChangeListener();
        if (filterChangeListener != null) {
            // The state comes from the state picker at this moment, and falls back to RECORDED
            // when nothing is selected; with no listener set the change is dropped.
            filterChangeListener.onFilterChanged(RecordingActionPanel.access$getSelectedRecordingState(
                    this.panel), it);
        }
        return Unit.INSTANCE;
    }

    public SortOptionCallback(RecordingActionPanel recordingActionPanel) {
        super(1);
        this.panel = recordingActionPanel;
    }
}
