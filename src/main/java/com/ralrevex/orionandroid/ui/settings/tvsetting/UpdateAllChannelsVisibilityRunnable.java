/*
 * Sets the visibility of every channel with one statement on a worker thread, formatting the
 * visibility template with 1 for visible or 0 for hidden. After the write it notifies observers of
 * the channel URI, flags the fragment for an update-type save, resets the view-model cache and
 * posts loadChannels to the main thread. That reload refreshes the list and the show/hide label.
 */
package com.ralrevex.orionandroid.ui.settings.tvsetting;

import android.content.Context;

import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.db.IDBConnection;

import com.ralrevex.orionandroid.ui.settings.tvsetting.cursors.ChannelCursor;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;

class UpdateAllChannelsVisibilityRunnable implements Runnable {
    final TVSettingsFragment fragment;
    final boolean visible;
    UpdateAllChannelsVisibilityRunnable(TVSettingsFragment tvSettingsFragment, boolean isSelected) {
        fragment = tvSettingsFragment;
        this.visible = isSelected;
    }

    @Override
    public void run() {
        final Context context = fragment.getContext();

        final IDBConnection dbConnection = XCoreHelper.get().getContentProvider(context.getPackageName())
                .getDbSupport().getDBHelper().getWritableDbConnection();

        String args = StringUtil.format(ChannelCursor.SQL_UPDATE_CHANNEL_VISIBILITY, visible ? 1 : 0);
        dbConnection.execSQL(args);

        context.getContentResolver().notifyChange(TVSettingsFragment.channelsUri, null);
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
