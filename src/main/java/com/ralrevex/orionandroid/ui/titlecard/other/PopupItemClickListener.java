package com.ralrevex.orionandroid.ui.titlecard.other;

import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener;

/**
 * A picked popup action closes the menu and is applied to the recording.
 */
final class PopupItemClickListener implements HznPopupOnItemClickListener<Integer> {

    private final CloudRecordingHelper helper;

    PopupItemClickListener(CloudRecordingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onItemClick(Integer action, String title) {
        if (helper.popupMenu != null) {
            helper.popupMenu.dismiss();
        }
        CloudRecordingHelper.onPopupItemClick(helper, action);
    }
}
