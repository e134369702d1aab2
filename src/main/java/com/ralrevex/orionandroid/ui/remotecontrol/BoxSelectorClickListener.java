package com.ralrevex.orionandroid.ui.remotecontrol;

import android.view.View;

/** A tap on the box selector opens the popup of boxes under it. */
public final class BoxSelectorClickListener implements View.OnClickListener {
    private final RemoteControlFragment fragment;

    public BoxSelectorClickListener(RemoteControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.popupMenu.show(view);
    }
}
