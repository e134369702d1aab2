/*
 * Specialises FilterPickerButton to SortOrder options and adds no behaviour. Both constructors
 * hand null to the superclass as their last argument.
 */
package com.ralrevex.horizon.ui.savedActionPanel.recordingActionPanel.filter;

import app.dvr.ndvr.SortOrder;

import android.content.Context;
import android.util.AttributeSet;

import app.picker.FilterPickerButton;

public final class RecordingSortPickerButton extends FilterPickerButton<SortOrder> {
    public RecordingSortPickerButton(Context context, AttributeSet attrs) {
        super(context, attrs, null);
    }

    public RecordingSortPickerButton(Context context) {
        super(context, null);
    }
}
