package com.ralrevex.orionandroid.ui.remotecontrol;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each digit typed is sent to the box as its channel key; other characters are dropped, and the
 * field is emptied after each change.
 */
public final class EditTextChangeWatcher implements TextWatcher {
    private final RemoteControlFragment fragment;

    public EditTextChangeWatcher(RemoteControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (text.length() == 0) {
            return;
        }
        for (int i = 0; i < text.length(); i++) {
            Event event = RemoteControlFragment.channelEventsByCode.get(RemoteControlFragment.getChannelActionCode(text.charAt(i)));
            if (event != null) {
                RemoteControlFragment.dispatchRemoteControlEvent(fragment, event);
            }
        }
        text.clear();
    }
}
