package com.ralrevex.horizon.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Switch whose checked state can be changed in code without notifying the listener.
 */
public class SilentSwitchCompat extends SwitchCompat {

    public boolean                         suppressListener;
    public OnCheckedChangeListener         userCheckedChangeListener;

    public SilentSwitchCompat(Context context) {
        super(context);
    }

    public SilentSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the "checked" state of this switch and does not invoke the
     * {@link OnCheckedChangeListener} listener.
     *
     * @param checked {@code true} to check the switch, {@code false} to uncheck the switch
     */
    public void setCheckedSilently(boolean checked) {
        // setChecked calls the listener synchronously, so the flag is set around it and then
        // cleared. Main thread use only.
        suppressListener = true;
        setChecked(checked);
        suppressListener = false;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        userCheckedChangeListener = listener;
        // Always installs a wrapper. With a null listener the wrapper does nothing, and suppressed
        // changes are dropped rather than queued.
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (suppressListener || userCheckedChangeListener == null) {
                    return;
                }

                userCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
            } 
        });
    }    
}
