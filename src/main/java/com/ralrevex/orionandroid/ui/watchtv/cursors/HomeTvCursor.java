/*
 * Cursor over visible channels that have a video, each row carrying the channel's identity, stream
 * columns and image url, with current and next listings filled in by the inherited lazy loading.
 * It adds an image getter and runs the out-of-home check again after the inherited background
 * load.
 */
package com.ralrevex.orionandroid.ui.watchtv.cursors;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.SqlQuery;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;

import unnamed.HomeTvCursorCreator;

public class HomeTvCursor extends LazyWatchTvCursor {

	public static final CursorModel.CursorModelCreator CREATOR = new HomeTvCursorCreator();

	/**
	 * Rows with a null position sort after all positioned ones: a null gives case value 1 and
	 * others 0, then position and channel number order the rest.
	 */
	public static final String SQL = "SELECT c._id AS  _id , c.station_id AS  station_id , c.station_serviceId AS  station_serviceId , c.station_isOutOfHomeEnabled AS  station_isOutOfHomeEnabled , c.station_title AS  station_title , "
			+ " " + SqlQuery.VIDEO_STREAMS + ", "
			+ "c.CHANNEL_IMAGE AS url FROM "
			+ DBHelper.getTableName(Channel.class) + " as c  WHERE video_id IS NOT NULL  AND (c.visible IS NULL OR c.visible = 1 ) "
			+ "ORDER BY  case when c.position is null then 1 else 0 end, c.position , c.channelNumber ASC ";

	public HomeTvCursor(Cursor cursor) {
		// With no loading listener, the listing load runs without any progress callbacks.
		super(cursor, null);
	}

	@Override
	public Long getChannelId() {
		return getLong(BaseColumns._ID);
	}

	@Override
	public Long getStationId() {
		return getLong("station_id");
	}

	public String getImageUrl() {
		return getString("url");
	}

	@Override
	public String getChannelServiceId() {
		return getString("station_serviceId");
	}

	@Override
	public String getChannelTitle() {
		return getString("station_title");
	}

	@Override
	public void doInBackground(Context context) {
		super.doInBackground(context);
		checkIsAllChannelsOutOfHomeEnable(context);
	}
}
