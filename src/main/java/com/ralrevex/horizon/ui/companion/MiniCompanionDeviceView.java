package com.ralrevex.horizon.ui.companion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The mini bar of the connected companion device, shown with the action buttons. The action rows
 * move accessibility focus to it when they have nothing left to overflow.
 */
public class MiniCompanionDeviceView extends FrameLayout {

    public MiniCompanionDeviceView(Context context) {
        super(context);
    }

    public MiniCompanionDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
