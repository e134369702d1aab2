package com.ralrevex.horizon.ui.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows the message for a channel whose day pass is not active (title card).
 */
public class DaypassInactiveView extends AppCompatTextView {

    public DaypassInactiveView(Context context) {
        super(context);
    }

    public DaypassInactiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMessage(CharSequence message) {
        setText(message);
    }
}
