package com.ralrevex.orionandroid.ui.base.helper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import by.eltafen.android.xcore.callable.ISuccess;

/**
 * The watch list toggle: shows the watch list button while it works, checks the stored state and
 * then adds or removes the item. Guess: the button (vWatchList) is the view shown while a request
 * runs.
 */
final class WatchListClickListener implements View.OnClickListener, ISuccess<Boolean> {

    private final View watchList;
    private final String id;
    private final String title;
    private final Activity activity;
    private ImageView watchListToggle;

    WatchListClickListener(View watchList, String id, String title, Activity activity) {
        this.watchList = watchList;
        this.id = id;
        this.title = title;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        watchListToggle = (ImageView) view;
        WatchListHelper.showProgress(watchListToggle, watchList);
        WatchListHelper.checkItem(id, this);
    }

    @Override
    public void success(Boolean isInWatchList) {
        WatchListHelper.toggleItem(isInWatchList, activity, id, title, activity, watchList, watchListToggle);
    }
}
