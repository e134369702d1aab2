/*
 * State picker callback that reacts to a new recording state by replacing the sort options,
 * updating sort control visibility and notifying the panel's FilterChangeListener.
 */
package app.recording.panel;

import app.dvr.ndvr.SortOrder;

import android.content.Context;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.picker.FilterPickerButton;

import app.kotlin.internal.j;

public final class StateChangeCallback extends Lambda implements Function1 {
    public final RecordingActionPanel panel;

    @Override
    public Object invoke(Object obj) {
        RecordingState it = (RecordingState) obj;
        j.C(it, "it");
        FilterPickerButton filterPickerButton = this.panel.sortFilterPicker;
        if (filterPickerButton != null) {
            Context appContext = this.panel.getContext();
            j.B(appContext, "context");
            // Sort options are replaced before the listener hears of the change; this is skipped
            // when the layout has no sort picker.
            filterPickerButton.setSortOptions(this.panel.getSortOptions(appContext, it));
        }
        // PLANNED always hides the sort controls; any other state shows them only if
        // sortFilterEnabled is true.
        this.panel.updateSortFilterVisibility(it != RecordingState.PLANNED);
        FilterChangeListener filterChangeListener = this.panel.getFilterChangeListener();
        if (filterChangeListener != null) {
            // A state change always reports BY_DEFAULT as the sort order, whatever sort was chosen
            // before.
            filterChangeListener.onFilterChanged(it, SortOrder.BY_DEFAULT);
        }
        return Unit.INSTANCE;
    }

    public StateChangeCallback(RecordingActionPanel recordingActionPanel) {
        super(1);
        this.panel = recordingActionPanel;
    }
}
