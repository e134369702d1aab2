package com.ralrevex.horizon.ui.companion;

import android.view.View;

import app.player.controls.SeekAction;

/** The replay control's step forward: 30 s on, told to the event listener. */
public final class TimeshiftRightClickListener implements View.OnClickListener {
    private final ReplayControl control;

    public TimeshiftRightClickListener(ReplayControl control) {
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        if (control.eventListener != null) {
            control.eventListener.onSeek(30000L, 30000L, SeekAction.SKIP_FORWARD_ON);
        }
    }
}
