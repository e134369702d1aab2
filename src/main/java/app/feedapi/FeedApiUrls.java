/*
 * Builds feed URLs by id and pay-per-view purchase URLs by time range.
 */
package app.feedapi;

public interface FeedApiUrls {
    String getFeedUrl(String str);
    String getPurchasesPpvUrl(long startTime, long endTime);
}
