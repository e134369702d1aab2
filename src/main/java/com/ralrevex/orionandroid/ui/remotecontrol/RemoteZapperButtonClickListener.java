package com.ralrevex.orionandroid.ui.remotecontrol;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;

/**
 * The remote's zapper button: switches the hosting screen to the zapper, as its own zapper button
 * does (a guess: no file shows the button's work).
 */
public final class RemoteZapperButtonClickListener implements View.OnClickListener {
    private final RemoteControlFragment fragment;

    public RemoteZapperButtonClickListener(RemoteControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Fragment parent = fragment.getParentFragment();
        View parentView = parent == null ? null : parent.getView();
        View zapperButton = parentView == null ? null : parentView.findViewById(R.id.remote_zapper_zapperButton);
        if (zapperButton != null) {
            zapperButton.performClick();
        }
    }
}
