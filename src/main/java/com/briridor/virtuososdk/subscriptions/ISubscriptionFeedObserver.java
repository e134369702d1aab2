package com.briridor.virtuososdk.subscriptions;

import org.json.JSONObject;

/**
 * Sees each subscription feed while it is processed.
 */
public interface ISubscriptionFeedObserver
{
	/**
	 * Returns the feed to process, possibly changed; push tells whether a push message started
	 * the processing.
	 */
	JSONObject processingFeed(String time, JSONObject feed, boolean push);
}
