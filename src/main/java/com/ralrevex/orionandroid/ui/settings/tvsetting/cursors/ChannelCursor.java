/*
 * Holds the SQL and helpers for reading channel rows and their visibility and position, both as a
 * cursor-backed model and as lists of ContentValues. SQL is a format string whose single %s takes
 * either an empty string or VISIBILITY_FILTER, so getChannels(Context) and
 * getVisibleChannels(Context) share one select list and one ordering. The static ContentValues
 * helpers treat a missing value as unset: false for flags and 0 for position.
 */
package com.ralrevex.orionandroid.ui.settings.tvsetting.cursors;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.SqlQuery;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;

import java.util.List;

import app.channel.ChannelQueries;

import unnamed.ChannelCursorCreator;

public class ChannelCursor extends CursorModel {

	public final static CursorModelCreator<ChannelCursor> CREATOR = new ChannelCursorCreator();

    public final static String VISIBILITY_FILTER = "WHERE c.visible = 1";
    /**
     * Has no WHERE clause, so it resets the position of every channel row to its channelNumber.
     */
    public final static String SQL_RESET_CHANNEL_POSITION =  "UPDATE " + DBHelper.getTableName(Channel.class) + " SET position =  channelNumber";
    /**
     * Filled with String.format; the BY_ID variant appends a second %d, taking visibility then id,
     * so (0, 42) gives "... SET visible = 0 WHERE _id = 42".
     */
    public final static String SQL_UPDATE_CHANNEL_VISIBILITY =  "UPDATE " + DBHelper.getTableName(Channel.class) + " SET visible = %d";
    public final static String SQL_UPDATE_CHANNEL_VISIBILITY_BY_ID = SQL_UPDATE_CHANNEL_VISIBILITY + " WHERE _id = %d";
    public final static String SQL_UPDATE_CHANNEL_POSITION_BY_ID = ChannelQueries.SQL_UPDATE_POSITION_BY_CHANNEL_ID;

	/**
	 * The table is aliased as c, which VISIBILITY_FILTER relies on. Rows with a null position sort
	 * after all positioned ones, so positions 3, null, 1 come out as 1, 3, null. The image column
	 * is renamed url, the name getImageUrl reads.
	 */
	public final static String SQL = "SELECT c._id, c.station_id, c.station_title, c.station_serviceId, c.position, "
            + "c.visible, "
            + " " + SqlQuery.VIDEO_STREAMS + ", "
			+ "c.CHANNEL_IMAGE AS url FROM " 
            + DBHelper.getTableName(Channel.class) + " as c  %s  "
			+ "ORDER BY case when c.position is null then 1 else 0 end, c.position ASC";
	/**
	 * Counts every channel row, with no visibility filter.
	 */
	public final static String ALL_SQL = "SELECT count(_id)  FROM "+ DBHelper.getTableName(Channel.class);

    public ChannelCursor(Cursor cursor) {
        super(cursor);
    }

    public Long getId() {
        return getLong("_id");
    }
    public Long getStationId() {
        return getLong("station_id");
    }
    public String getImageUrl() {
        return getString("url");
    }

    public boolean hasStreamableContent() {
		return getString("video_id") != null;
    }

    /**
     * Null or any value other than 1, such as 2, counts as not visible.
     */
    public static boolean isVisible(ContentValues channel){
        Integer visible = channel.getAsInteger("visible");
        return (visible != null && visible == 1);
    }

    /**
     * A missing position returns 0, which cannot be told apart from a stored 0.
     */
    public static int getPosition(ContentValues channel){
        Integer position = channel.getAsInteger("position");
        return position != null ? position : 0;
    }

    public static boolean isOutOfHomeEnabled(ContentValues channel) {
        Integer outOfHome = channel.getAsInteger("station_isOutOfHomeEnabled");
        return (outOfHome != null && outOfHome == 1);
    }

    /**
     * An empty list returns true because the loop never runs; a null list throws
     * NullPointerException.
     */
    public static boolean isAllVisibleChannels(List<ContentValues> channels) {
        for (ContentValues channel : channels) {
            if (!isVisible(channel)) {
                return false;
            }
        }
        return true;
    }

    /** All channels with the columns the settings rows read (channel_id, station id, out of home). */
    public static List<ContentValues> getChannels() {
        return ChannelQueries.getAllChannels();
    }

    public static List<ContentValues> getChannels(Context context) {
        // An empty string in place of %s leaves the query unfiltered; the query runs on the
        // calling thread.
        return ContentUtils.getEntitiesFromSQL(context, String.format(SQL, ""));
    }

    public static List<ContentValues> getVisibleChannels(Context context) {
        return ContentUtils.getEntitiesFromSQL(context, String.format(SQL, VISIBILITY_FILTER));
    }
}
