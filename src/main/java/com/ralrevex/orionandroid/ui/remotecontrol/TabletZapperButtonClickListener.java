package com.ralrevex.orionandroid.ui.remotecontrol;

import android.view.View;

/**
 * The tablet's zapper button: it becomes the selected one of the pair, the remote button is
 * deselected, and the zapper replaces the remote.
 */
final class TabletZapperButtonClickListener implements View.OnClickListener {
    private final TabletRemoteControlWrapperFragment fragment;
    private final View zapperButton;
    private final View remoteButton;

    TabletZapperButtonClickListener(TabletRemoteControlWrapperFragment fragment, View zapperButton, View remoteButton) {
        this.fragment = fragment;
        this.zapperButton = zapperButton;
        this.remoteButton = remoteButton;
    }

    @Override
    public void onClick(View view) {
        zapperButton.setSelected(true);
        remoteButton.setSelected(false);
        fragment.startZapper();
    }
}
