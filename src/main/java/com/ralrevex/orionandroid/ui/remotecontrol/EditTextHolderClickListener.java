package com.ralrevex.orionandroid.ui.remotecontrol;

import android.view.View;

import com.ralrevex.m4w.ui.utils.KeyBoardUtils;

/** A tap on the typing field's holder shows the overlay and the field with the keyboard. */
public final class EditTextHolderClickListener implements View.OnClickListener {
    private final RemoteControlFragment fragment;

    public EditTextHolderClickListener(RemoteControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.touchOverlayView != null) {
            fragment.touchOverlayView.setVisibility(View.VISIBLE);
        }
        fragment.disableEditText(false);
        fragment.editText.requestFocus();
        KeyBoardUtils.showSoftInput(view.getContext(), fragment.editText);
    }
}
