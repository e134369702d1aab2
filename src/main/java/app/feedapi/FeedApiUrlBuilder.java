/*
 * Builds the feed and pay-per-view purchase URLs by appending path segments and query parameters
 * to the Uri.Builder returned by the inherited buildOespUrl(). Both constructor arguments go
 * straight to the superclass.
 */
package app.feedapi;

import android.net.Uri;

import app.cq5.ConfigProvider;
import app.recordings.OespUrlBuilder;
import app.settings3.AppSettings2;

public final class FeedApiUrlBuilder extends OespUrlBuilder implements FeedApiUrls {

    public FeedApiUrlBuilder(ConfigProvider countryConfig, AppSettings2 localeConfig) {
        super(countryConfig, localeConfig);
    }

    @Override
    public String getFeedUrl(String feedId) {
        // appendPath encodes each segment, so a feedId of "a b" becomes the single segment "a%20b"
        // after /stations/feeds.
        Uri.Builder baseUriBuilder = buildOespUrl()
            .appendPath("stations")
            .appendPath("feeds")
            .appendPath(feedId);
        return baseUriBuilder.build().toString();
    }

    @Override
    public String getPurchasesPpvUrl(long startTime, long endTime) {
        // Times are written as plain decimals: 1000 and 2000 give
        // purchases/ppv?byStartTime=1000&byEndTime=2000.
        Uri.Builder baseUriBuilder = buildOespUrl()
            .appendPath("purchases")
            .appendPath("ppv")
            .appendQueryParameter("byStartTime", String.valueOf(startTime))
            .appendQueryParameter("byEndTime", String.valueOf(endTime));
        return baseUriBuilder.build().toString();
    }
}
