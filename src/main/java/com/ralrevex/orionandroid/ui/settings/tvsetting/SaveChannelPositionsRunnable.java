/*
 * Writes the positions changed by one drag to the database on a worker thread. onItemMove builds
 * the list; each entry is a channel ContentValues holding channel_id and its new position, and all
 * the updates run inside one transaction. Afterwards observers of the channel URI are notified and
 * the fragment is flagged for an update-type save.
 */
package com.ralrevex.orionandroid.ui.settings.tvsetting;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.db.IDBConnection;

import com.ralrevex.orionandroid.ui.settings.tvsetting.cursors.ChannelCursor;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;

import java.util.List;

class SaveChannelPositionsRunnable implements Runnable {
    final TVSettingsFragment fragment;
    final List channelPositionsList;
    SaveChannelPositionsRunnable(TVSettingsFragment tvSettingsFragment, List channelPositionsList) {
        fragment = tvSettingsFragment;
        this.channelPositionsList = channelPositionsList;
    }

    @Override
    public void run() {
        Context context = fragment.getContext();
        if (!channelPositionsList.isEmpty()) {
            // The array is used only for its length, which equals the list size.
            final ContentValues[] contentValuesArray = new ContentValues[channelPositionsList.size()];


            IDBConnection dbConnection = XCoreHelper.get().getContentProvider(context.getPackageName())
                    .getDbSupport().getDBHelper().getWritableDbConnection();
            dbConnection.beginTransaction();

            for (int i = 0; i < contentValuesArray.length; i++) {
                ContentValues channelValues = (ContentValues) channelPositionsList.get(i);

                // Each entry must hold a position; a missing one would unbox null and throw.
                final int position = channelValues.getAsInteger("position");
                final String channelId = channelValues.getAsString("channel_id");

                String updateSql = StringUtil.format(ChannelCursor.SQL_UPDATE_CHANNEL_POSITION_BY_ID, position, channelId);
                dbConnection.execSQL(updateSql);
            }

            dbConnection.setTransactionSuccessful();
            dbConnection.endTransaction();
        }
        // This runs even for an empty list, so the fragment is still marked as changed.
        context.getContentResolver().notifyChange(TVSettingsFragment.channelsUri, null);
        fragment.hasChanges = true;
        // A later move overrides an earlier reset request, so onPause sends an update rather than
        // a reset.
        fragment.resetRequested = false;
        IViewModelFactory.Impl.get().resetCache();
    }
}
