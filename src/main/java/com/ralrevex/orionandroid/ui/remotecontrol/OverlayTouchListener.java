package com.ralrevex.orionandroid.ui.remotecontrol;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the typing overlay hides it and the keyboard. */
public final class OverlayTouchListener implements View.OnTouchListener {
    private final RemoteControlFragment fragment;

    public OverlayTouchListener(RemoteControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return RemoteControlFragment.dismissFragmentView(fragment, view);
    }
}
