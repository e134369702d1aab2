package com.ralrevex.orionandroid.ui.remotecontrol.help;

import android.view.View;

import com.ralrevex.orionandroid.R;

import androidx.fragment.app.FragmentTransaction;

/**
 * The help message leads on to the box or router choice, which replaces the message inside
 * containerFragment; Back returns to the message (the dialog flow's next step does the same).
 */
public final class MessageFirstClickListener implements View.OnClickListener {
    public final ConnectivityHelpMessageFragment fragment;

    public MessageFirstClickListener(ConnectivityHelpMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getParentFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.containerFragment, new ConnectivityHelpFragmentChoose()).addToBackStack(null).commit();
    }
}
