package com.ralrevex.orionandroid.ui.remotecontrol.help;

import android.view.View;

/**
 * "Not sure" on the help message hands on to the host's back handling (the host that implements
 * IOnBaseBackListener); with no such host it does nothing.
 */
public final class MessageSecondClickListener implements View.OnClickListener {
    public final ConnectivityHelpMessageFragment fragment;

    public MessageSecondClickListener(ConnectivityHelpMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.backListener != null) {
            fragment.backListener.onBack();
        }
    }
}
