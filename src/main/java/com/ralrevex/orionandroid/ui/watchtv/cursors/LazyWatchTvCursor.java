/*
 * Channel cursor that leaves listings out of its SQL and instead looks up, for each channel, the
 * listing on air at server time and the one after it, caching both by station id. Listing getters
 * read from those caches for the cursor's current row, so they return null or false until
 * loadListings has stored an entry for that station. Category ids from current listings are
 * gathered in a local set and published to a shared set under a lock, so getCategoryIds can be
 * called while loading runs.
 */
package com.ralrevex.orionandroid.ui.watchtv.cursors;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.ui.live.LiveListingsHelper;
import com.ralrevex.orionandroid.ui.live.LiveListingsHelper$StateProgressListing;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.ListingEpg;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LazyWatchTvCursor extends WatchTvCursor {

	public static final String SQL;

	static {
		// Only channel columns are selected, so every listing getter below is served from the
		// caches rather than from the row.
		StringBuilder builder = new StringBuilder("SELECT c._id AS  _id , c.station_id AS  station_id , c.station_serviceId AS  station_serviceId , c.station_isOutOfHomeEnabled AS  station_isOutOfHomeEnabled , c.station_title AS  station_title , ");

		builder.append(" c.STATION_VIDEO AS video_id,");
		// listings are loaded separately in loadListings, %3$s takes the sort order
		builder.append("c.CHANNEL_IMAGE AS url FROM ")
				.append(DBHelper.getTableName(Channel.class))
				.append(" as c ")
				.append(" WHERE ")
				.append("video_id IS NOT NULL ").append(" AND ")
				.append(QUERY).append(" ORDER BY %3$s ");
		SQL = builder.toString();
	}
	/**
	 * Maps station id to the listing airing at load time; each load replaces it with a new map.
	 */
	private Map<Long, ContentValues> currentListings;
	/**
	 * Maps station id to the listing that follows; it hides the parent's private map of the same
	 * name, which is why getNext is overridden to read this one.
	 */
	private Map<Long, ContentValues> nextListings;
	/**
	 * Category ids published so far; writers and the snapshot in getCategoryIds both hold lock
	 * while touching it.
	 */
	private Set<Long> categoryIds = Collections.synchronizedSet(new HashSet<>());
	private Object lock = new Object();

	public LazyWatchTvCursor(Cursor cursor, ISuccess<CursorModel> loadingSuccessListener) {
		super(cursor, loadingSuccessListener);
	}

	@Override
	public Long getListingId() {
		return getCurrentLong(BaseColumns._ID);
	}

	@Override
	public String getListingIdAsString() {
		return getCurrentString("program_id_as_string");
	}

	@Override
	public Long getStartTime() {
		return getCurrentLong("startTime");
	}

	@Override
	public Long getEndTime() {
		return getCurrentLong("endTime");
	}

	@Override
	public String getCurrentProgramTitle() {
		return getCurrentString("title");
	}

	@Override
    public boolean isEmpty() {
		return getCurrentBoolean("is_empty");
	}

	@Override
	public boolean getIsAdult() {
		return getCurrentBoolean("program_isAdult");
	}

	protected String getCurrentString(String name) {
		ContentValues currentEpg = getCurrent();
		return currentEpg == null ? null : currentEpg.getAsString(name);
	}

	protected boolean getCurrentBoolean(String name) {
		ContentValues currentEpg = getCurrent();
		// A station with no cached listing reads as false.
		return currentEpg != null && currentEpg.getAsInteger(name) == 1;
	}

	protected Long getCurrentLong(String name) {
		ContentValues currentEpg = getCurrent();
		return currentEpg == null ? null : currentEpg.getAsLong(name);
	}

	@Override
	protected void loadListings(Context context, List<ContentValues> channels, ISuccess<CursorModel> loadingSuccessListener) {
		synchronized (lock) {
			categoryIds.clear();
		}
		HashSet<Long> currentCategoryIds = new HashSet<>();
		setStateProcessListing(LiveListingsHelper$StateProgressListing.PROGRESS);
		if (loadingSuccessListener != null) {
			loadingSuccessListener.success(this);
		}
		// The maps are created after the PROGRESS callback, so a listener reading during that
		// callback sees the previous load's maps, or none on the first load, and gets null values.
		currentListings = Collections.synchronizedMap(new HashMap<>(getCount()));
		nextListings = Collections.synchronizedMap(new HashMap<>(getCount()));
		// A single timestamp serves the whole loop, so every channel is matched against the same
		// moment.
		String currentTime = String.valueOf(ServerTimeUtils.getServerTime());
		for (int i = 0; i < channels.size(); i++) {
			ContentValues channel = channels.get(i);
			long stationId = channel.getAsLong("station_id");
			// Matches the listing whose span strictly contains now; a channel with none gets
			// neither a current nor a next entry.
			ContentValues listing = ContentUtils.getEntity(context, ListingEpg.class,
					ListingEpg.STATION_ID + " = ? AND startTime < ? AND endTime > ? ",
					String.valueOf(stationId), currentTime, currentTime);
			if (listing != null) {
				currentListings.put(stationId, listing);
				Long categoryId = listing.getAsLong("program_prime_category");
				if (categoryId != null) {
					currentCategoryIds.add(categoryId);
				}
				// the listing that starts right after the current one ends
				String nextTime = String.valueOf(listing.getAsLong("endTime") + 1);
				ContentValues nextListing = ContentUtils.getEntity(context, ListingEpg.class,
						ListingEpg.STATION_ID + " = ? AND startTime < ? AND endTime > ? ",
						String.valueOf(stationId), nextTime, nextTime);
				if (nextListing != null) {
					nextListings.put(stationId, nextListing);
					// Categories are published and the listener told only on every fifteenth
					// channel, and only when that channel has a next listing; for example index 14
					// qualifies because 15 % 15 == 0.
					if ((i + 1) % RANGE_SUCCESS_LISTENER == 0 && loadingSuccessListener != null) {
						synchronized (lock) {
							categoryIds.addAll(currentCategoryIds);
							currentCategoryIds.clear();
						}
						loadingSuccessListener.success(this);
					}
				}
			}
		}
		// Publishes whatever the last partial batch gathered before reporting FINISHED.
		synchronized (lock) {
			categoryIds.addAll(currentCategoryIds);
			currentCategoryIds.clear();
		}
		setStateProcessListing(LiveListingsHelper$StateProgressListing.FINISHED);
		if (loadingSuccessListener != null) {
			loadingSuccessListener.success(this);
		}
	}

	@Override
	public Long[] getCategoryIds() {
		// Returns a copy of the ids published so far, so a call during loading sees a partial set;
		// an empty set gives a zero-length array.
		Long[] categoryIdsArray = new Long[0];

		if (categoryIds != null) {
			synchronized (lock) {
				HashSet<Long> data = new HashSet<>(categoryIds);
				if (data.size() > 0) {
					int i = 0;
					categoryIdsArray = new Long[data.size()];
					for (Long l : data) {
						categoryIdsArray[i++] = l;
					}
				}
			}
		}
		return categoryIdsArray;
	}

	protected ContentValues getCurrent() {
		return getContentValues(getStationId(), currentListings);
	}

	@Override
	protected ContentValues getNext() {
		return getContentValues(getStationId(), nextListings);
	}
}
