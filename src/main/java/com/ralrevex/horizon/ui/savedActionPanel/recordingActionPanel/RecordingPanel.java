/*
 * Wraps the recording filter panel of the saved-content section. It supplies the header text for
 * the selection count, pushes a recording state and a sort order into the default-mode
 * RecordingActionPanel, and builds the pair of panels for the layout. Both constructors read three
 * selection strings from resources and fetch the default-mode panel by id. bindState and every
 * setter then forward to that panel. getViews tries FLEXIBLE panels first and falls back to newly
 * built SMALL ones when those do not fit. Where a needed child view is null, the method ends in
 * throw null instead of returning.
 */
package com.ralrevex.horizon.ui.savedActionPanel.recordingActionPanel;

import app.dvr.ndvr.SortOrder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralrevex.horizon.ui.savedActionPanel.SavedSectionEditablePanel;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.dvr.RecordingState;

import functional.Pair;

import app.callefen.EditablePanel2;
import app.callefen.PanelType;

import app.recording.panel.FilterChangeListener;
import app.recording.panel.RecordingActionPanel;

import app.picker.FilterPickerButton;

import app.util.text.StringHelper;

import app.kotlin.internal.j;

public final class RecordingPanel extends SavedSectionEditablePanel {
    /**
     * Header strings for zero, exactly one, and more than one selected recording. The last two are
     * passed to StringHelper.formatCopy together with the count.
     */
    public final String selectRecordingsText;
    public final String oneRecordingSelectedText;
    public final String fewRecordingsSelectedText;
    /**
     * Default-mode action panel, found by id during construction. bindState and all forwarding
     * setters act on it, and each of them ends in throw null when it is null.
     */
    public RecordingActionPanel defaultModePanel;

    /**
     * The id lookup below finds the default panel only if a child with that id already exists once
     * the superclass constructor returns.
     */
    public RecordingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        String str = context.getString(R.string.SAVED_CONTENT_SELECT_RECORDINGS);
        j.B(str, "context.getString(R.string.SAVED_CONTENT_SELECT_RECORDINGS)");
        selectRecordingsText = str;

        String str2 = context.getString(R.string.SAVED_CONTENT_ONE_RECORDING_SELECTED);
        j.B(str2, "context.getString(R.string.SAVED_CONTENT_ONE_RECORDING_SELECTED)");
        oneRecordingSelectedText = str2;

        String str3 = context.getString(R.string.SAVED_CONTENT_FEW_RECORDINGS_SELECTED);
        j.B(str3, "context.getString(R.string.SAVED_CONTENT_FEW_RECORDINGS_SELECTED)");
        fewRecordingsSelectedText = str3;

        View findViewById = findViewById(R.id.savedSectionPanelDefaultMode);
        j.B(findViewById, "findViewById(R.id.savedSectionPanelDefaultMode)");

        defaultModePanel = (RecordingActionPanel) findViewById;
    }

    /**
     * Chooses the header by count. 0 returns the plain prompt and 1 the one-recording pattern. Any
     * other value, negatives included, takes the few-recordings pattern, so a count of 3 formats
     * that pattern with the argument 3.
     */
    @Override
    public String formatSelectedCount(int selectedCount) {
        String str;

        switch (selectedCount) {
            case 0: str = selectRecordingsText; break;
            case 1: str = StringHelper.formatCopy(new Object[]{selectedCount}, 1, oneRecordingSelectedText, "java.lang.String.format(format, *args)"); break;
            default: str = StringHelper.formatCopy(new Object[]{selectedCount}, 1, fewRecordingsSelectedText, "java.lang.String.format(format, *args)");
        }

        return str;
    }

    /**
     * Applies a saved filter to the default panel, and does nothing if either argument is null.
     * The state is selected first because getSortOptions rebuilds the sort options from it. The
     * order is then selected among the options for that state. A null sort picker skips that step,
     * but the visibility update still runs.
     */
    public final void bindState(RecordingState recordingState, SortOrder order) {
        RecordingActionPanel recordingActionPanel = defaultModePanel;
        if(recordingActionPanel != null) {
            if(recordingState != null && order != null) {
                FilterPickerButton<RecordingState> statePickerButton = recordingActionPanel.statePickerButton;
                if(statePickerButton != null) {
                    statePickerButton.setSelectedOption(recordingState);
                    FilterPickerButton<SortOrder> sortPickerButton = recordingActionPanel.sortFilterPicker;
                    if(sortPickerButton != null) {
                        Context context = recordingActionPanel.getContext();
                        j.B(context, "context");
                        sortPickerButton.setSortOptions(recordingActionPanel.getSortOptions(context, recordingState));
                        sortPickerButton.setSelectedOption(order);
                    }

                    // Passes false only for PLANNED recordings and true for every other state.
                    recordingActionPanel.updateSortFilterVisibility(recordingState != RecordingState.PLANNED);
                } else {
                    // throw null raises a NullPointerException, so a missing state picker stops
                    // the bind after the state is left unset.
                    j.c("recordingPanelStateFilterPicker");
                    throw null;
                }
            }
        } else {
            j.c("savedSectionPanelDefaultMode");
            throw null;
        }
    }

    /**
     * Builds fresh panels and does not reuse defaultModePanel. A FLEXIBLE pair is created first.
     * It is prepared and returned only if the action panel fits its default layout and the
     * editable panel has room for buttons. Otherwise both are discarded and a new SMALL pair is
     * returned without that preparation.
     */
    @Override
    public Pair<View, View> getViews() {

        Context context2 = getContext();
        j.B(context2, "context");
        RecordingActionPanel recordingActionPanel = new RecordingActionPanel(context2, PanelType.FLEXIBLE);

        Context context3 = getContext();
        j.B(context3, "context");
        EditablePanel2 editablePanel = new EditablePanel2(context3, PanelType.FLEXIBLE);

        if(recordingActionPanel.fitsDefaultLayout() && editablePanel.hasRoomForButtons()) {
            View showSpaceIcon = recordingActionPanel.spaceIcon;
            boolean res = false;
            // Hides the space icon, writing GONE only when it is not GONE already.
            if(showSpaceIcon != null) {
                if(showSpaceIcon.getVisibility() != View.GONE) {
                    res = true;
                }

                if(res) {
                    showSpaceIcon.setVisibility(View.GONE);
                }

                FilterPickerButton<RecordingState> statePickerButton = recordingActionPanel.statePickerButton;
                if(statePickerButton != null) {
                    Context context4 = recordingActionPanel.getContext();
                    j.B(context4, "context");
                    // Selects the first entry of the state filter options, using its first
                    // component as the RecordingState. The space text is then emptied before the
                    // pair is returned.
                    statePickerButton.setSelectedOption(recordingActionPanel.getStateFilterOptions(context4).get(0).component1);
                    TextView showSpaceTextView = recordingActionPanel.showSpaceTextView;
                    if(showSpaceTextView != null) {
                        showSpaceTextView.setText("");
                        return new Pair<>(recordingActionPanel, editablePanel);
                    }

                    // Each null child view on this path ends in throw null, so no pair is
                    // returned.
                    j.c("calleFenShowSpaceTextView");
                    throw null;
                }

                j.c("recordingPanelStateFilterPicker");
                throw null;
            }

            j.c("recordingPanelShowSpaceIcon");
            throw null;
        }

        Context context5 = getContext();
        j.B(context5, "context");
        RecordingActionPanel recordingActionPanel2 = new RecordingActionPanel(context5, PanelType.SMALL);

        Context context6 = getContext();
        j.B(context6, "context");
        return new Pair<>(recordingActionPanel2, new EditablePanel2(context6, PanelType.SMALL));
    }

    /**
     * This setter and the ones below pass their argument unchanged to defaultModePanel.
     */
    public final void setAmountUsedStorageSingleBox(int amount) {
        RecordingActionPanel recordingActionPanel = defaultModePanel;
        if(recordingActionPanel != null) {
            recordingActionPanel.setAmountUsedStorageSingleBox(amount);
        } else {
            j.c("savedSectionPanelDefaultMode");
            throw null;
        }
    }

    public final void setAmountUsedStorageSingleBoxInteraction(int amount) {
        RecordingActionPanel recordingActionPanel = defaultModePanel;
        if(recordingActionPanel != null) {
            recordingActionPanel.setAmountUsedStorageSingleBoxInteraction(amount);
        } else {
            j.c("savedSectionPanelDefaultMode");
            throw null;
        }
    }

    public final void setAvailableSpaceIconClickListener(View.OnClickListener listener) {
        j.C(listener, "listener");
        RecordingActionPanel recordingActionPanel = defaultModePanel;
        if(recordingActionPanel != null) {
            recordingActionPanel.setAvailableSpaceIconClickListener(listener);
        } else {
            j.c("savedSectionPanelDefaultMode");
            throw null;
        }
    }

    /**
     * Forwards to the panel's setSpaceTextClickListener, which is the text counterpart of the icon
     * listener above.
     */
    public final void setAvailableSpaceTextClickListener(View.OnClickListener listener) {
        j.C(listener, "listener");
        RecordingActionPanel recordingActionPanel = defaultModePanel;
        if(recordingActionPanel != null) {
            recordingActionPanel.setSpaceTextClickListener(listener);
        } else {
            j.c("savedSectionPanelDefaultMode");
            throw null;
        }
    }

    /**
     * One flag controls both the filter and the sort controls of the default panel.
     */
    public final void setDisplayFilterAndSort(boolean display) {
        RecordingActionPanel recordingActionPanel = defaultModePanel;
        if(recordingActionPanel != null) {
            recordingActionPanel.setDisplayFilterAndSort(display);
        } else {
            j.c("savedSectionPanelDefaultMode");
            throw null;
        }
    }

    public final void setFilterChangeListener(FilterChangeListener listener) {
        j.C(listener, "listener");
        RecordingActionPanel recordingActionPanel = defaultModePanel;
        if(recordingActionPanel != null) {
            recordingActionPanel.setFilterChangeListener(listener);
        } else {
            j.c("savedSectionPanelDefaultMode");
            throw null;
        }
    }

    public final void setSortFilterClickListener(View.OnClickListener listener) {
        j.C(listener, "listener");
        RecordingActionPanel recordingActionPanel = defaultModePanel;
        if(recordingActionPanel != null) {
            recordingActionPanel.setSortFilterClickListener(listener);
        } else {
            j.c("savedSectionPanelDefaultMode");
            throw null;
        }
    }

    public final void setSortFilterEnabled(boolean enabled) {
        RecordingActionPanel recordingActionPanel = defaultModePanel;
        if(recordingActionPanel != null) {
            recordingActionPanel.setSortFilterEnabled(enabled);
        } else {
            j.c("savedSectionPanelDefaultMode");
            throw null;
        }
    }

    /**
     * Repeats the attribute-set constructor's setup for panels created in code: the same three
     * strings and the same default-panel lookup.
     */
    public RecordingPanel(Context context) {
        super(context);

        String str = context.getString(R.string.SAVED_CONTENT_SELECT_RECORDINGS);
        j.B(str, "context.getString(R.string.SAVED_CONTENT_SELECT_RECORDINGS)");
        selectRecordingsText = str;

        String str2 = context.getString(R.string.SAVED_CONTENT_ONE_RECORDING_SELECTED);
        j.B(str2, "context.getString(R.string.SAVED_CONTENT_ONE_RECORDING_SELECTED)");
        oneRecordingSelectedText = str2;

        String str3 = context.getString(R.string.SAVED_CONTENT_FEW_RECORDINGS_SELECTED);
        j.B(str3, "context.getString(R.string.SAVED_CONTENT_FEW_RECORDINGS_SELECTED)");
        fewRecordingsSelectedText = str3;

        View findViewById = findViewById(R.id.savedSectionPanelDefaultMode);
        j.B(findViewById, "findViewById(R.id.savedSectionPanelDefaultMode)");

        defaultModePanel = (RecordingActionPanel) findViewById;
    }
}
