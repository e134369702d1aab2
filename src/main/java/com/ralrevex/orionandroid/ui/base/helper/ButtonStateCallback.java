package com.ralrevex.orionandroid.ui.base.helper;

import android.app.Activity;
import android.widget.ImageView;

import by.eltafen.android.xcore.callable.ISuccess;

/**
 * Shows the stored watch list state on the toggle's icon, on the UI thread.
 */
final class ButtonStateCallback implements ISuccess<Boolean>, Runnable {

    private final ImageView watchListToggle;
    private final Activity activity;
    private Boolean isInWatchList;

    ButtonStateCallback(ImageView watchListToggle, Activity activity) {
        this.watchListToggle = watchListToggle;
        this.activity = activity;
    }

    @Override
    public void success(Boolean isInWatchList) {
        this.isInWatchList = isInWatchList;
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        WatchListHelper.updateToggleIcon(isInWatchList, watchListToggle);
    }
}
