/*
 * Moves the player to another channel or listing. startNewChannel runs a StartNewChannelTask on
 * AsyncTask's serial executor, passing a Handler created on the calling thread, so tasks run one
 * at a time and can post back to that thread. updateCurrentListing rewrites the container's init
 * content in place, refreshes playback if asked, and then tells the control listener about the new
 * listing. The listing query returns the listings of one station joined to that station's channel
 * row.
 */
package com.ralrevex.orionandroid.ui.player;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import by.eltafen.android.xcore.db.impl.DBHelper;

import com.ralrevex.orionandroid.ui.player.model.PlayerInitContent;
import app.media.model.TitleCardArguments;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.dbentities.ListingShort;

public final class UpdateChannelHelper {
	/**
	 * Takes three placeholders in order: station id, an upper bound for start s, and a lower bound
	 * for end e; passing the same instant T to both returns listings with s < T < e, the ones
	 * airing at T. The LEFT JOIN keeps listings whose station has no channel row, with the c
	 * columns then null.
	 */
	static final String listingQuery = new StringBuilder().
			append("SELECT l._id, l.st_id, l.i, l.s, l.e, l.t, l.r, c.channel_id, c.STATION_ID_FROM_CHANNEL, c.IS_CHROME_CAST_SUPPORTED_FOR_LINEAR ").
			append("FROM ").
			append(DBHelper.getTableName(ListingShort.class)).
			append(" l ").
			append("LEFT JOIN ").
			append(DBHelper.getTableName(Channel.class)).
			append(" c ").
			append("ON l.st_id = c.STATION_ID_FROM_CHANNEL").
			append("  WHERE l.st_id = ? AND s < ? AND e > ?").
			toString();


	public static void startNewChannel(Activity activity,
							CommonPlayerContainer commonPlayerContainer,
							String listingStringId,
							String stationLineId,
							Runnable delayRunnable) {
		// The no-argument Handler binds to the calling thread's Looper, so this must be called
		// from a thread that has one, such as the main thread.
		Handler handler = new Handler();
		AsyncTask.SERIAL_EXECUTOR.execute(new StartNewChannelTask(activity, stationLineId, handler, commonPlayerContainer, listingStringId, delayRunnable));
	}

	public static void updateCurrentListing(CommonPlayerContainer commonPlayerContainer,
											String listingId,
											String stationLineId,
											boolean startOver) {
		// The short form always refreshes playback.
		updateCurrentListing(commonPlayerContainer, listingId, stationLineId, startOver, true);
	}

	public static void updateCurrentListing(CommonPlayerContainer commonPlayerContainer,
											String listingId,
											String stationLineId,
											boolean startOver,
											boolean isRefresh) {
		// The init content must already be set; it is modified directly, so anything holding the
		// same object sees the new ids.
		PlayerInitContent initContent = commonPlayerContainer.getInitContent();
		initContent.setListingStringId(listingId);
		initContent.setChannelId(stationLineId);
		initContent.setIsStartOver(startOver);
		// With isRefresh false the content changes without a playback refresh; the listener is
		// notified in both cases.
		if (isRefresh) {
			commonPlayerContainer.refreshPlayback();
		}
		CommonPlayerContainer$IPlayerControlListener listener = commonPlayerContainer.getParent(CommonPlayerContainer$IPlayerControlListener.class);
		// The listener receives only the listing and station ids, not the start-over flag.
		TitleCardArguments listingItem = TitleCardArguments.builder().
				setListingId(listingId).
				setStationId(stationLineId).
				build();
		if (listener != null) {
			listener.onUpdateListing(listingItem);
		}
	}
}
