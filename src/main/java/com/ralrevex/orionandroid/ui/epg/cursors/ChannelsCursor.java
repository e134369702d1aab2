package com.ralrevex.orionandroid.ui.epg.cursors;

import android.content.ContentValues;
import android.database.Cursor;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.SqlQuery;
import com.ralrevex.orionandroid.ui.live.LiveListingsHelper;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;

import java.util.List;

/**
 * The list guide's channels: the visible channels with a video, in channel order, with the columns a
 * guide page reads (station_id, station_title, the logo as url, video_id).
 */
public class ChannelsCursor extends CursorModel {

    private static final String CHANNEL_COLUMNS = "SELECT c._id AS _id , c.station_id AS station_id , c.station_title AS station_title , "
            + SqlQuery.VIDEO_STREAMS + " , c.CHANNEL_IMAGE AS url FROM " + DBHelper.getTableName(Channel.class) + " AS c WHERE video_id IS NOT NULL ";

    public static final String SQL = CHANNEL_COLUMNS + " AND (c.visible IS NULL OR c.visible = 1 ) ORDER BY " + LiveListingsHelper.DEFAULT_ORDER;

    /** All channels with a video, hidden ones too. */
    private static final String ALL_CHANNELS_SQL = CHANNEL_COLUMNS;

    public static final CursorModel.CursorModelCreator<ChannelsCursor> CREATOR = new CursorModel.CursorModelCreator<ChannelsCursor>() {
        @Override
        public ChannelsCursor create(Cursor cursor) {
            return new ChannelsCursor(cursor);
        }
    };

    public ChannelsCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * Whether the user has channels at all, so an empty list means all are hidden ("no channels
     * activated") rather than none is entitled.
     */
    public boolean hasEntitledChannels() {
        List<ContentValues> channels = ContentUtils.getEntitiesFromSQL(ContextHolder.get(), ALL_CHANNELS_SQL);
        return channels != null && !channels.isEmpty();
    }
}
