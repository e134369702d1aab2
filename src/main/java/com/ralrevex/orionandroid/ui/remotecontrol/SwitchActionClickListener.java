package com.ralrevex.orionandroid.ui.remotecontrol;

import android.view.View;

/** The action bar's switch action: the remote's switch (power) key. */
public final class SwitchActionClickListener implements View.OnClickListener {
    private final RemoteControlFragment fragment;

    public SwitchActionClickListener(RemoteControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.switchAction();
    }
}
