package com.ralrevex.orionandroid.ui.remotecontrol;

import android.view.View;

/**
 * The tablet's remote button: it becomes the selected one of the pair, the zapper button is
 * deselected, and the remote replaces the zapper.
 */
final class DevicesLoadCallback implements View.OnClickListener {
    private final TabletRemoteControlWrapperFragment fragment;
    private final View remoteButton;
    private final View zapperButton;

    DevicesLoadCallback(TabletRemoteControlWrapperFragment fragment, View remoteButton, View zapperButton) {
        this.fragment = fragment;
        this.remoteButton = remoteButton;
        this.zapperButton = zapperButton;
    }

    @Override
    public void onClick(View view) {
        remoteButton.setSelected(true);
        zapperButton.setSelected(false);
        fragment.startRC();
    }
}
