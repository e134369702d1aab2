/*
 * Builds search endpoint URLs on top of the base URL from OespUrlBuilder. searchUriBuilder adds a
 * "search" path segment. recentEntryUri and popularUri extend that with their own path segments
 * and query parameters, then render the result as a string. appendSearchParams copies name/value
 * pairs from an encoded query string onto a builder the caller supplies.
 */
package search;

import android.net.Uri;

import app.cq5.ConfigProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.collections.CollectionsKt;

import app.permission.PermissionChecker;

import app.recordings.OespUrlBuilder;

import app.session5.AccountCapabilities;

import app.settings3.AppSettings2;

public final class SearchUrlBuilder
  extends OespUrlBuilder {

  public final PermissionChecker permissionManager;
  public final AccountCapabilities appConfig;

  public SearchUrlBuilder(AccountCapabilities appConfig,
                          PermissionChecker permissionManager,
                          ConfigProvider countryConfig,
                          AppSettings2 localeConfig) {
    super(countryConfig, localeConfig);
    Intrinsics.checkNotNullParameter(appConfig, "appConfig");
    Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
    Intrinsics.checkNotNullParameter(countryConfig, "countryConfig");
    Intrinsics.checkNotNullParameter(localeConfig, "localeConfig");
    this.appConfig = appConfig;
    this.permissionManager = permissionManager;

  }

  public final void appendSearchParams(String searchQuery, Uri.Builder uriBuilder) {
    String decodedQuery;
    // Decoding first turns encoded separators into real ones. For example, "a%3D1%26b%3D2" becomes
    // "a=1&b=2".
    decodedQuery = Uri.decode(searchQuery);
    Intrinsics.checkNotNullExpressionValue(decodedQuery, "decode(searchQuery)");
    // Splitting on either separator yields names and values in turn: "a=1&b=2" gives [a, 1, b, 2].
    // A limit of 0 means no limit.
    List<String> split = new Regex("[=&]").split(decodedQuery, 0);
    ArrayList<String> searchParams = (ArrayList<String>) CollectionsKt.toList(split);
    // Removing last param if it has no value
    if (searchParams.size() % 2 != 0) {
      searchParams.remove(searchParams.size() - 1);
    }
    for (int index = 0; index < searchParams.size(); index += 2) {
      String paramName = searchParams.get(index);
      String paramValue = searchParams.get(index + 1);
      // Kotlin's split keeps empty strings, so "a=&b=2" gives [a, "", b, 2], and only b=2 is
      // appended.
      if (paramValue == null || paramValue.length() == 0) {
        continue;
      }
      // appendQueryParameter encodes the name and the value again, so the decode above does not
      // leave raw separators in the URL.
      uriBuilder.appendQueryParameter(paramName, paramValue);
    }
  }

  public final Uri.Builder searchUriBuilder() {
    // buildOespUrl supplies the country- and locale-based base URL from the superclass.
    Uri.Builder uriBuilder = buildOespUrl().appendPath("search");
    Intrinsics.checkNotNullExpressionValue(uriBuilder, "baseUriBuilder.appendPath(SEARCH)");
    return uriBuilder;
  }

  public final String recentEntryUri(String id) {

    Intrinsics.checkNotNullParameter(id, "id");
    // appendPath encodes its argument, so an id containing "/" stays one segment, for example
    // .../search/recent/entries/42 for id "42".
    Uri.Builder uriBuilder = searchUriBuilder()
            .appendPath("recent")
            .appendPath("entries")
            .appendPath(id);
    // The long string is only the message used if the value were null.
    Intrinsics.checkNotNullExpressionValue(uriBuilder,
             "baseSearchUriBuilder\n" +
             "            .appendPath(RECENT)\n" +
             "            .appendPath(ENTRIES)\n" +
             "            .appendPath(id)");
    String uri= uriBuilder.build().toString();
    Intrinsics.checkNotNullExpressionValue(uri,"build().toString()");
    return uri;
  }

  public final String popularUri(int numItems, String byCatalog) {
    Intrinsics.checkNotNullParameter(byCatalog, "byCatalog");
    Uri.Builder uri= searchUriBuilder()
            .appendPath("popular")
            .appendQueryParameter("byTimeDelta", "PT24H")
            .appendQueryParameter("byCatalog", byCatalog)
            .appendQueryParameter("numItems", String.valueOf(numItems));
    Intrinsics.checkNotNullExpressionValue(uri,"baseSearchUriBuilder\n" +
            "            .appendPath(POPULAR)\n" +
            "            .appendQueryParameter(BY_TIME_DELTA, TIME_DELTA)\n" +
            "            .appendQueryParameter(BY_CATALOG, byCatalog)\n" +
            "            .appendQueryParameter(NUM_ITEMS, numItems.toString())");
    String url=uri.build().toString();
    Intrinsics.checkNotNullExpressionValue(url,"build().toString()");
    return url;
  }
}
