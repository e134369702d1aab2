/*
 * Static constants and helpers shared by live listing screens. getSql fills a SQL template with
 * the server time and the order and filter fragments from a configuration. onAdapterGetView
 * restarts the cursor loader once a row's listing end time has passed, using the configuration's
 * updating flag to start only one reload. onResume and onPause register and unregister one static
 * channels receiver, so every caller shares the same instance.
 */
package com.ralrevex.orionandroid.ui.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper;
import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper.ICursorLoaderFragmentHelper;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.watchtv.ListingLoader;
import com.ralrevex.orionandroid.ui.watchtv.cursors.WatchTvCursor;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

import unnamed.ChannelsUpdateReceiver;

public class LiveListingsHelper {

	/**
	 * 60000 ms is one minute.
	 */
	public static final long REFRESH_MILLISECONDS = 60000;

	public static final String LISTING_ID = "LISTING__id";

	public static final String CURRENT_LISTING_TITLE = "CURRENT_title";

	public static final String NEXT_LISTING_START_TIME = "NEXT_startTimeAsString";

	public static final String NEXT_LISTING_TITLE = "NEXT_title";

	/**
	 * The case expression gives 1 to rows with a null position and 0 to the rest, so positioned
	 * channels come first, sorted by position and then by channelNumber ascending.
	 */
	public static final String DEFAULT_ORDER = " case when c.position is null then 1 else 0 end, c.position , c.channelNumber ASC";
	/**
	 * Matches ADAPTER_CONTROL_IDS by index: the "url" column binds to R.id.imageView1, so both
	 * arrays must keep the same length and order.
	 */
	public static final String[] ADAPTER_COLUMNS = new String[] { "url" };

	public static final int[] ADAPTER_CONTROL_IDS = new int[] { R.id.imageView1 };

	public static final Uri WATCH_TV_NOTIFY_URI = ModelContract.getUri(Channel.class);

	public static final Uri CHANNEL_STRIP_NOTIFY_URI = Uri.parse("content://" + Listing.class.getSimpleName() + "/" + "channelstrip");

	public static final int MAX_LOADING_HOURS = 8;

	/**
	 * 1000 * 60 * 60 * 2 = 7,200,000 ms, which is two hours; the int product fits before it is
	 * widened to long.
	 */
	public static final long CACHE_EXPIRATION = 1000 * 60 * 60 * 2;

	private static BroadcastReceiver channelsReceiver = new ChannelsUpdateReceiver();

	public static void clearLoadingChannels() {
		ListingLoader.clearLoadingChannelsMap();
	}

	/**
	 * Uses WatchTvCursor.SQL_HIDDEN when hide is true, otherwise the configuration's template. The
	 * five arguments go in the order column name, server time, channel order, genre filter,
	 * additional filter. String.format ignores unused arguments but throws if the template refers
	 * to more than five.
	 */
	public static String getSql(boolean hide, final LiveListingsHelper$LiveSqlConfiguration configuration) {
		return String.format(hide ? WatchTvCursor.SQL_HIDDEN : configuration.getSQL(), "c.station_id",
				String.valueOf(ServerTimeUtils.getServerTime()), configuration.getChannelsOrderString(), configuration.getGenreFilter(),
				configuration.getAdditionalFilter());
	}

	public static View onAdapterGetView(Fragment fragment, LiveListingsHelper$LiveSqlConfiguration configuration, WatchTvCursor cursor, View view,
			Long currentTime) {
		Long endTime = cursor.getEndTime();
		// Starting at 1 means rows with no end time, an empty cursor or an empty listing id never
		// trigger a reload.
		double left = 1;
		if (endTime != null && !cursor.isEmpty() && !StringUtil.isEmpty(cursor.getListingIdAsString())) {
			// For example, endTime 1000 and currentTime 1500 give -500, which triggers the reload
			// below.
			left = endTime - currentTime;
		}
		// Only the first row seen after expiry starts a reload; the others are skipped until the
		// configuration's updating flag is cleared. The fragment must implement
		// ICursorLoaderFragmentHelper, or the cast throws.
		if (left <= 0 && !configuration.isUpdating()) {
			configuration.setUpdating(true);
			CursorLoaderFragmentHelper.onActivityCreated((ICursorLoaderFragmentHelper) fragment, null);
		}
		return view;
	}

	public static void onPause(Activity activity) {
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(channelsReceiver);
	}

	public static void onResume(Activity activity) {
		// Clears ListingLoader's loading-channels map on every resume, before listening for
		// "ChannelsUpdated".
		clearLoadingChannels();
		LocalBroadcastManager.getInstance(activity).registerReceiver(channelsReceiver, new IntentFilter("ChannelsUpdated"));
	}

}
