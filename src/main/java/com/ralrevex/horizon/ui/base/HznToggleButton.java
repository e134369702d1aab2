package com.ralrevex.horizon.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * Toggle (favourite heart, TV guide grid switch) whose state can also be set from code without
 * telling the checked-change listener: callers bind the state first and update their own labels.
 */
public class HznToggleButton extends ToggleButton {

    public OnCheckedChangeListener checkedChangeListener;

    public HznToggleButton(Context context) {
        super(context);
    }

    public HznToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Sets the checked state; the listener hears of it only when notify is true.
     */
    public void setCheckedState(boolean checked, boolean notify) {
        if (notify) {
            setChecked(checked);
            return;
        }
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }
}
