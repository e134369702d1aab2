package com.ralrevex.horizon.ui.companion;

import android.view.View;

/** The replay control's replay button, told to the event listener. */
public final class ReplayClickListener implements View.OnClickListener {
    private final ReplayControl control;

    public ReplayClickListener(ReplayControl control) {
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        if (control.eventListener != null) {
            control.eventListener.onRePlayAction();
        }
    }
}
