/*
 * Starts at most one listing update per channel by keeping the channel ids being loaded in a
 * synchronized set. load() starts ListingCacheHelper.updateListing only for an unmarked channel
 * and then marks it, and setChannelUpdated removes the mark so a later load can run again. The
 * remaining helpers read numeric parameters from a bundle that holds a DataSourceRequest.
 */
package com.ralrevex.orionandroid.ui.watchtv;

import android.content.Context;
import android.os.Bundle;

import by.eltafen.android.xcore.Core.SimpleDataSourceServiceListener;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.xcore.impl.ListingCacheHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ListingLoader {
	private static Set<Long> loadingChannelIds = Collections.synchronizedSet(new HashSet<Long>());

	/**
	 * Drops every in-flight mark, so any channel can be loaded again.
	 */
	public static void clearLoadingChannelsMap() {
		if (loadingChannelIds == null) {
			loadingChannelIds = Collections.synchronizedSet(new HashSet<Long>());
		} else {
			loadingChannelIds.clear();
		}
		
	}

	public static void load(Context context,Long cid, long id, SimpleDataSourceServiceListener listener) {
		if (!loadingChannelIds.contains(cid)) {
			ListingCacheHelper.updateListing(context,cid,id, listener);
			// The mark is added after updateListing returns, so a call that throws leaves the
			// channel unmarked.
			loadingChannelIds.add(cid);
		}
	}

	public static void setChannelUpdated(Long channelId) {
		if (loadingChannelIds.contains(channelId)) {
			try {
				loadingChannelIds.remove(channelId);
			} catch(Exception e) {}
		}
	}


	public static Long getLongParam(Bundle args, String key) {
		DataSourceRequest request = DataSourceRequest.fromBundle(args);
		long res = 0;
		try {
			// Strips "~" characters before parsing, so "~1234~" gives 1234. A missing or
			// unparsable value gives 0, never null.
			res = Long.parseLong(request.getParam(key).replace("~", ""));
		} catch (Exception e) {}
		return res;
	}
	
	public static Long getStationId(Bundle args) {
		return getLongParam(args, "byStationId");
	}
	
	public static Long getStartTime(Bundle args) {
		return getLongParam(args, "byStartTime");
	}
	
	public static Long getEndTime(Bundle args) {
		return getLongParam(args, "byEndTime");
	}
	
	/**
	 * The station id is used as the channel id. A missing one unmarks channel 0.
	 */
	public static void setChannelUpdated(Bundle args) {
		setChannelUpdated(getStationId(args));
	}

}
