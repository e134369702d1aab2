/*
 * Builds bookmark endpoint URLs by extending the base URL from OespUrlBuilder with a bookmarks
 * path. The two list variants also add query parameters for the full mode, a completed or watched
 * filter, a sort on lastUpdated with DESC, and a range.
 */
package bookmarks2;

import app.cq5.ConfigProvider;

import app.cursor2.IntRange;

import app.recordings.OespUrlBuilder;

import app.settings3.AppSettings2;

import app.util.CommonExtensionsKt;

public final class BookmarkUrlBuilder extends OespUrlBuilder {

  public BookmarkUrlBuilder(final ConfigProvider countryConfig, final AppSettings2 localeConfig) {
    super(countryConfig, localeConfig);
  }

  public final String buildBookmarksUrl() {
    return buildOespUrl().appendPath("bookmarks").build().toString();
  }

  /**
   * Asks only for completed bookmarks, and the range parameter is the text the IntRange's own
   * formatRange returns.
   */
  public final String buildFullBookmarksUrl(final IntRange range) {
    return buildOespUrl()
        .appendPath("bookmarks")
        .appendQueryParameter("mode", "full")
        .appendQueryParameter("byCompleted", "true")
        .appendQueryParameter(
            "sort",
            CommonExtensionsKt.formatLocale("%s|%s", new Object[]{"lastUpdated", "DESC"}, null, 2)
        )
        .appendQueryParameter("range", range.formatRange())
        .build()
        .toString();
  }

  /**
   * Sends the same query as the completed list, except that it adds byWatched true and sets
   * byCompleted to false instead of true.
   */
  public final String buildWatchedBookmarksUrl(final IntRange range) {
    return buildOespUrl()
        .appendPath("bookmarks")
        .appendQueryParameter("mode", "full")
        .appendQueryParameter("byWatched", "true")
        .appendQueryParameter("byCompleted", "false")
        .appendQueryParameter(
            "sort",
            CommonExtensionsKt.formatLocale("%s|%s", new Object[]{"lastUpdated", "DESC"}, null, 2)
        )
        .appendQueryParameter("range", range.formatRange())
        .build()
        .toString();
  }
}
