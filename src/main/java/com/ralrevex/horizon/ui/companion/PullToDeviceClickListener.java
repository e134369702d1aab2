package com.ralrevex.horizon.ui.companion;

import android.view.View;

/** The replay control's pull-to-device button, told to the event listener. */
public final class PullToDeviceClickListener implements View.OnClickListener {
    private final ReplayControl control;

    public PullToDeviceClickListener(ReplayControl control) {
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        if (control.eventListener != null) {
            control.eventListener.onPullToAction();
        }
    }
}
