/*
 * Handles status callbacks for a service call made on behalf of a WatchListPlaylistHolder. On
 * done, it reaches the fragment through the holder's click listener. If that fragment still has an
 * activity, it calls WatchListHelper.createLaterPlayList with the listener's activity and the
 * fragment's own statusReceiver. That way the fragment's progress and refresh callbacks cover the
 * second call. Start and error do nothing.
 */
package com.ralrevex.orionandroid.ui.fragment.myvideos.section;

import android.os.Bundle;
import android.os.Handler;

import by.eltafen.android.xcore.service.StatusResultReceiver;

import com.ralrevex.orionandroid.ui.helper.WatchListHelper;

import unnamed.WatchListPlaylistHolder;

public class WatchListPlaylistStatusReceiver extends StatusResultReceiver {

    final WatchListPlaylistHolder holder;

    public WatchListPlaylistStatusReceiver(WatchListPlaylistHolder holder, Handler handler) {
        super(handler);
        this.holder = holder;
    }

    @Override
    public void onStart(final Bundle resultData) {

    }

    @Override
    public void onDone(final Bundle resultData) {
        // Skipped when the fragment is no longer attached to an activity.
        if (holder.clickListener.fragment.getActivity() != null) {
            WatchListHelper.createLaterPlayList(holder.clickListener.activity,
                    WatchListFragment.getStatusReceiver(holder.clickListener.fragment));
        }
    }

    @Override
    public void onError(final Exception exception) {

    }
}
