/*
 * Persists one tapped channel's visibility on a worker thread after the fragment has already
 * updated the row on screen. The update is keyed by the channel's station id and writes its
 * visible value. The fragment is then flagged for an update-type save, the view-model cache is
 * reset and the list is reloaded on the main thread.
 */
package com.ralrevex.orionandroid.ui.settings.tvsetting;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.db.IDBConnection;

import app.channel.ChannelQueries;

import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;

class UpdateChannelVisibilityRunnable implements Runnable {
    final ContentValues channel;
    final TVSettingsFragment fragment;
    UpdateChannelVisibilityRunnable(TVSettingsFragment tvSettingsFragment, ContentValues channel) {
        fragment = tvSettingsFragment;
        this.channel = channel;
    }

    @Override
    public void run() {
        final Context context = fragment.getContext();

        final IDBConnection dbConnection = XCoreHelper.get().getContentProvider(context.getPackageName())
                .getDbSupport().getDBHelper().getWritableDbConnection();

        // The channel must hold visible and STATION_ID_FROM_CHANNEL; onItemClick sets visible to 0
        // or 1 just before starting this.
        String args = StringUtil.format(ChannelQueries.SQL_UPDATE_VISIBLE_BY_STATION,
            channel.getAsInteger("visible"), channel.getAsString("STATION_ID_FROM_CHANNEL"));
        dbConnection.execSQL(args);

        fragment.hasChanges = true;
        fragment.resetRequested = false;
        IViewModelFactory.Impl.get().resetCache();
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.loadChannels();
            }
        });
    }
}
