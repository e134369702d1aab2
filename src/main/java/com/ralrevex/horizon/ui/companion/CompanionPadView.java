package com.ralrevex.horizon.ui.companion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The remote control's key pad: its colour keys (RemoteColorKeyButton children) can be hidden, and
 * it reports to the panel's listener.
 */
public class CompanionPadView extends LinearLayout {

    public CompanionDeviceRemoteControlView.CompanionRemoteControlListener listener;

    public CompanionPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(CompanionDeviceRemoteControlView.CompanionRemoteControlListener listener) {
        this.listener = listener;
    }

    public void setColorButtonsVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RemoteColorKeyButton) {
                child.setVisibility(visibility);
            }
        }
    }
}
