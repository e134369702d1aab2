package com.ralrevex.orionandroid.ui.remotecontrol.help;

import android.view.View;

/**
 * The box or router help message goes back to the choice it was opened from (its page sits on the
 * back stack); as the dialog version's back button does. A guess: the callers show only the view.
 */
public final class NetworkDeviceFirstClickListener implements View.OnClickListener {
    public final ConnectivityHelpFragmentNetworkDevice fragment;

    public NetworkDeviceFirstClickListener(ConnectivityHelpFragmentNetworkDevice fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getParentFragmentManager().popBackStack();
    }
}
