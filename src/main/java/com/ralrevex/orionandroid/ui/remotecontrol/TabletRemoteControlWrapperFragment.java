/*
 * Tablet variant of the remote wrapper: mode changes never show or hide the remote/zapper buttons,
 * and the switch uses tablet-specific buttons, with the one matching the zapper preference
 * selected at start.
 */
package com.ralrevex.orionandroid.ui.remotecontrol;

import android.os.Bundle;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

public class TabletRemoteControlWrapperFragment extends
        RemoteControlWrapperFragment {

    public static TabletRemoteControlWrapperFragment newInstance() {
        TabletRemoteControlWrapperFragment fragment = new TabletRemoteControlWrapperFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Left empty, so startRC and startZapper only swap the child fragment and leave button
     * visibility as it is.
     */
    @Override
    protected void togglePushButton(boolean remote) {

    }


    @Override
    protected void showRcZapperSwitch(View view) {
        if (view != null) {

            rcZapperSwitchVisibility(view, View.VISIBLE);

            final View remoteButton = view.findViewById(R.id.remote_zapper_tablet_remoteButton);
            final View zapperButton = view.findViewById(R.id.remote_zapper_tablet_zapperButton);

            // Both buttons must be found. Otherwise the switch is shown with no selection and no
            // listeners; each listener is given both buttons.
            if (remoteButton != null && zapperButton != null) {
                final boolean isZapperDefault = PreferenceUtils.isZapperDefault();
                if (isZapperDefault) {
                    zapperButton.setSelected(true);
                } else {
                    remoteButton.setSelected(true);
                }
                remoteButton.setOnClickListener(new DevicesLoadCallback(this, remoteButton, zapperButton));
                zapperButton.setOnClickListener(new TabletZapperButtonClickListener(this, zapperButton, remoteButton));
            }
        }
    }

}
