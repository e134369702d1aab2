package com.ralrevex.horizon.ui.companion;

import android.view.View;

import app.player.controls.SeekAction;

/** The replay control's step back: 10 s back, told to the event listener. */
public final class TimeshiftLeftClickListener implements View.OnClickListener {
    private final ReplayControl control;

    public TimeshiftLeftClickListener(ReplayControl control) {
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        if (control.eventListener != null) {
            control.eventListener.onSeek(-10000L, -10000L, SeekAction.SKIP_BACKWARD_ON);
        }
    }
}
