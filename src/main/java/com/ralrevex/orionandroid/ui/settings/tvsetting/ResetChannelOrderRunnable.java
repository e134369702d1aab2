/*
 * Restores the default channel order on a worker thread. It runs the reset statement, notifies
 * observers of the channel URI, marks the fragment so its next save resets rather than updates,
 * resets the view-model cache, then reloads the list on the main thread.
 */
package com.ralrevex.orionandroid.ui.settings.tvsetting;

import android.content.Context;

import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.db.IDBConnection;

import com.ralrevex.orionandroid.ui.settings.tvsetting.cursors.ChannelCursor;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;

class ResetChannelOrderRunnable implements Runnable {
    final TVSettingsFragment fragment;
    ResetChannelOrderRunnable(TVSettingsFragment tvSettingsFragment) {
        fragment = tvSettingsFragment;
    }

    @Override
    public void run() {
        final Context context = fragment.getContext();
        IDBConnection dbConnection = XCoreHelper.get().getContentProvider(context.getPackageName())
                .getDbSupport().getDBHelper().getWritableDbConnection();
        dbConnection.execSQL(ChannelCursor.SQL_RESET_CHANNEL_POSITION);
        context.getContentResolver().notifyChange(TVSettingsFragment.channelsUri, null);
        fragment.hasChanges = true;
        // forceSaveChanges reads this flag to call resetChannels instead of updateChannels.
        fragment.resetRequested = true;
        IViewModelFactory.Impl.get().resetCache();
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.loadChannels();
            }
        });
    }
}
