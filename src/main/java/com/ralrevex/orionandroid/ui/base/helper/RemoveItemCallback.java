package com.ralrevex.orionandroid.ui.base.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.R;

/**
 * Result of the request that removes the title: the toggle comes back, and on success it shows the
 * icon of the new state and the message that the title was removed from the watch list.
 */
final class RemoveItemCallback implements ISuccess<Boolean> {

    private final Activity activity;
    private final View progressView;
    private final ImageView watchListToggle;
    private final Context context;
    private final String title;

    RemoveItemCallback(Activity activity, View progressView, ImageView watchListToggle, Context context, String title) {
        this.activity = activity;
        this.progressView = progressView;
        this.watchListToggle = watchListToggle;
        this.context = context;
        this.title = title;
    }

    @Override
    public void success(Boolean success) {
        WatchListHelper.onWatchListUpdated(activity, success, progressView, watchListToggle, 2130838080, context.getString(R.string.WATCHLIST_REMOVED, title));
    }
}
