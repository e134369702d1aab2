/*
 * Builds, for every channel of the "Default" channel model, that channel's listings from the local
 * database. execute loads the channels, and createChannelItem runs the shared query once per
 * channel with its station id. Each row becomes a ProgramItem, using column indexes that are read
 * once per cursor. Any failure along the way is logged and makes execute return null.
 */
package com.ralrevex.orionandroid.viewmodel.programs;

import android.database.Cursor;
import android.util.Log;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.model.BookingStatus;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.viewmodel.channel.IChannelItem;
import com.ralrevex.orionandroid.viewmodel.channel.IChannelsModel;
import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.xcore.impl.model.Recording;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelsIncludeListingsExecutable extends BaseExecutable<IChannelIncludeListingsModel> {

    /**
     * Built once when the class loads. The %1$s placeholder takes the station id, and rows come
     * ordered by station, then by start time.
     */
    private static final String query;

    static {
        // Correlated subquery: for each listing it takes at most one matching recording row whose
        // status is RECORDED. RECORDING_STATUS is therefore either that status or NULL when no
        // such recording exists.
        String statusSubQuery = "(SELECT r.status FROM " + DBHelper.getTableName(Recording.class) +
                " as r  ";
        String wherePart = " WHERE l.i = r.listingId AND status = \""
                + BookingStatus.RECORDED.value() + "\"  LIMIT 0,1) as RECORDING_STATUS ";
        String from = " FROM " + DBHelper.getTableName(ListingShort.class) + " as l  ";
        query = "SELECT l._id, l.i AS ID, " + "l.t AS TITLE, " + "l.s AS START_TIME, l.st_id, " +
                "l.e AS END_TIME, " + "l.a AS IS_ADULT, " + "l.ie AS IS_EMPTY, " +
                "l.r AS IS_REPEATABLE, " + "l.c, " + statusSubQuery + wherePart + from +
                "WHERE (l.st_id = \"%1$s\" ) ORDER BY l.st_id ASC, l.s ASC";
    }

    @Override
    public IChannelIncludeListingsModel execute() {
        try {
            IChannelsModel channelsModel = IViewModelFactory.Impl.get(ContextHolder.get())
                    .getChannelsModel("Default").execute();
            List<IChannelIncludeListingsModel$IIChannelIncludeListingsItem> channelItems = new ArrayList<>();
            for (IChannelItem channelItem : channelsModel.getChannels()) {
                // A channel with no listings gives null, which is added as is, so the list may
                // hold null entries.
                channelItems.add(createChannelItem(channelItem));
            }
            return new ChannelsIncludeListingsModel(Collections.unmodifiableList(channelItems));
        } catch (Exception exception) {
            Log.e("ChannelsIncludeListingsExecutable", "Failed to build channels with listings", exception);
            return null;
        }
    }

    private static IChannelIncludeListingsModel$IIChannelIncludeListingsItem createChannelItem(IChannelItem channel) {
        Cursor cursor = ContentProvider.readableConnection()
                .rawQuery(StringUtil.format(query, channel.getStationId()), null);
        IChannelIncludeListingsModel$IIChannelIncludeListingsItem channelItem = null;
        if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
            // Arguments follow the holder constructor's order, not the select order: IS_REPEATABLE
            // fills the replay slot and TITLE comes last. A missing alias gives -1, which
            // ProgramItem turns into a null value.
            ProgramItem$CursorIndexesHolder cursorIndexes = new ProgramItem$CursorIndexesHolder(
                    cursor.getColumnIndex("ID"),
                    cursor.getColumnIndex("IS_ADULT"),
                    cursor.getColumnIndex("IS_EMPTY"),
                    cursor.getColumnIndex("IS_REPEATABLE"),
                    cursor.getColumnIndex("RECORDING_STATUS"),
                    cursor.getColumnIndex("START_TIME"),
                    cursor.getColumnIndex("END_TIME"),
                    cursor.getColumnIndex("TITLE"));
            // Sized to the row count, since every row becomes one item.
            List<IProgramsModel$IProgramItem> programs = new ArrayList<>(cursor.getCount());
            do {
                programs.add(new ProgramItem(cursor, cursorIndexes));
            } while (cursor.moveToNext());
            channelItem = new ChannelIncludeListingsItem(channel, Collections.unmodifiableList(programs));
        }
        // Reached whether or not rows were found, so the cursor is closed on both paths.
        CursorUtils.close(cursor);
        return channelItem;
    }
}
