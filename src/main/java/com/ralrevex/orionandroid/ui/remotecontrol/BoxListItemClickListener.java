package com.ralrevex.orionandroid.ui.remotecontrol;

import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener;

/** A box picked in the selector popup becomes the current box and is reported to the activity. */
public final class BoxListItemClickListener implements HznPopupOnItemClickListener<MediaBoxInfo> {
    private final RemoteControlFragment fragment;

    public BoxListItemClickListener(RemoteControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(MediaBoxInfo item, String title) {
        fragment.popupMenu.dismiss();
        fragment.currentBox = item.getBoxDevice();
        fragment.boxNameView.setText(fragment.currentBox.getName());
        RemoteControlFragment.notifyRemoteDeviceSelected(fragment);
    }
}
