package com.briridor.virtuososdk.subscriptions;

import android.content.Context;
import android.database.Cursor;

import com.briridor.virtuososdk.database.impl.provider.Feed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the subscribed feeds of the SDK provider under an authority through the feed observer,
 * oldest first; each feed row goes over as a JSON object of its columns.
 */
public class SubscriptionsManager {

    private final Context context;
    private final String authority;
    private final ISubscriptionFeedObserver feedObserver;
    private final ISubscriptionItemObserver itemObserver;

    public SubscriptionsManager(Context context, String authority, ISubscriptionFeedObserver feedObserver,
            ISubscriptionItemObserver itemObserver) {
        this.context = context;
        this.authority = authority;
        this.feedObserver = feedObserver;
        this.itemObserver = itemObserver;
    }

    public void process(String authority) {
        try (Cursor c = context.getContentResolver().query(Feed.FeedColumns.CONTENT_URI(authority), null, null, null, "creationTime ASC")) {
            while (c != null && c.moveToNext()) {
                JSONObject feed = new JSONObject();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    feed.put(c.getColumnName(i), c.getString(i));
                }
                feedObserver.processingFeed(String.valueOf(System.currentTimeMillis()), feed, false);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
