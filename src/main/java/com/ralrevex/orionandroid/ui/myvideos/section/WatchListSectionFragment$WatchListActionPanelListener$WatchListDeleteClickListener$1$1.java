package com.ralrevex.orionandroid.ui.myvideos.section;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import by.eltafen.android.xcore.service.StatusResultReceiver;

import com.ralrevex.orionandroid.ui.base.helper.WatchListHelper;

/**
 * Handles the delete request. On success it reloads the watch-later list through the fragment's
 * receiver, which then refreshes the screen. On error it reloads the list the same way, so the
 * items that were not removed are shown again. Start is ignored.
 */
class WatchListSectionFragment$WatchListActionPanelListener$WatchListDeleteClickListener$1$1 extends StatusResultReceiver {

    WatchListSectionFragment$WatchListActionPanelListener$WatchListDeleteClickListener$1$1(WatchListDeleteClickListener deleteClickListener, Handler handler, Activity anonymousActivity) {
        super(handler);
        this.clickListener = deleteClickListener;
        this.activity = anonymousActivity;
    }

    final WatchListDeleteClickListener clickListener;
    final Activity activity;

    @Override
    public void onStart(Bundle savedData) {

    }

    @Override
    public void onDone(Bundle data) {
        WatchListHelper.createLaterPlayList(activity, clickListener.parent.panelListener.fragment.statusReceiver);
    }

    @Override
    public void onError(Exception exception) {
        WatchListHelper.createLaterPlayList(activity, clickListener.parent.panelListener.fragment.statusReceiver);
    }
}
