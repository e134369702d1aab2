package com.ralrevex.horizon.ui.companion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The remote control panel's view while the box is in stand-by; it reports to the panel's listener.
 */
public class CompanionStandByView extends FrameLayout {

    public CompanionDeviceRemoteControlView.CompanionRemoteControlListener listener;

    public CompanionStandByView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(CompanionDeviceRemoteControlView.CompanionRemoteControlListener listener) {
        this.listener = listener;
    }
}
