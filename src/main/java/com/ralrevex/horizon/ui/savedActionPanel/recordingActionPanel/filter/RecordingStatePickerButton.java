/*
 * Specialises FilterPickerButton to RecordingState options and adds no behaviour of its own. Both
 * constructors hand null to the superclass as their last argument.
 */
package com.ralrevex.horizon.ui.savedActionPanel.recordingActionPanel.filter;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

import app.picker.FilterPickerButton;

public final class RecordingStatePickerButton extends FilterPickerButton<RecordingState> {
    public RecordingStatePickerButton(Context context, AttributeSet attrs) {
        super(context, attrs, null);
    }

    public RecordingStatePickerButton(Context context) {
        super(context, null);
    }
}
