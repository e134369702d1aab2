/*
 * Contract for building feed URLs and max-resolution URLs, implemented by FeedUrlBuilder.
 */
package app.urls2;

public interface UrlBuilder {
    String buildFeedUrl(String feedId, String resolutions, String cityId);
    String buildUrlWithMaxResolution(String baseUrl, String maxResolution);
}
