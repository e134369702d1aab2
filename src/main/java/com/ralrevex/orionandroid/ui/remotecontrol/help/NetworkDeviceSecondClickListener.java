package com.ralrevex.orionandroid.ui.remotecontrol.help;

import android.view.View;

/**
 * "Not sure" on the box or router help hands on to the host's back handling (the host that implements
 * IOnBaseBackListener); with no such host it does nothing.
 */
public final class NetworkDeviceSecondClickListener implements View.OnClickListener {
    public final ConnectivityHelpFragmentNetworkDevice fragment;

    public NetworkDeviceSecondClickListener(ConnectivityHelpFragmentNetworkDevice fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.backListener != null) {
            fragment.backListener.onBack();
        }
    }
}
