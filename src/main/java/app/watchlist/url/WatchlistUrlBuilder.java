/*
 * Builds the watchlist service's request URLs as strings. Every builder except withLanguage starts
 * from buildBaseUri, which appends a versioned "watchlists" segment to the configured service URL.
 * Each then adds its own path segments and query parameters, ending with the sharedProfile flag
 * or, for extended profiles, a merged flag. The language parameter comes from the locale settings
 * on each call, and the trailer capability decides whether extended profile URLs include external
 * providers.
 */
package app.watchlist.url;

import android.net.Uri;

import app.cq5.ConfigProvider;
import app.session5.AccountCapabilities;
import app.settings3.AppSettings2;
import app.util.CommonExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class WatchlistUrlBuilder implements WatchlistUrls {
    /**
     * Source of the watchlist service base URL, which is read again on each build.
     */
    public final ConfigProvider countryConfig;
    /**
     * Supplies the language code added to profile URLs and to withLanguage.
     */
    public final AppSettings2 localeConfig;
    /**
     * Only its trailer flag is read, to decide the includeExternalProvider parameter.
     */
    public final AccountCapabilities appConfig;

    public WatchlistUrlBuilder(ConfigProvider countryConfig, AppSettings2 localeConfig, AccountCapabilities appConfig) {
        super();
        Intrinsics.checkNotNullParameter(countryConfig, "countryConfig");
        Intrinsics.checkNotNullParameter(localeConfig, "localeConfig");
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
        this.countryConfig = countryConfig;
        this.localeConfig = localeConfig;
        this.appConfig = appConfig;
    }

    @Override
    public String buildMergedEntriesUrl(String watchlistId, String mergedId, boolean isSharedProfile) {
        Intrinsics.checkNotNullParameter(watchlistId, "watchlistId");
        Intrinsics.checkNotNullParameter(mergedId, "mergedId");
        Uri.Builder builder = this.buildBaseUri().appendPath(watchlistId).appendPath("entries").appendPath("merged").appendPath(mergedId).appendQueryParameter("sharedProfile", String.valueOf(isSharedProfile));
        // The long string is just the message Kotlin's null check reports if the builder is null;
        // it has no effect on the URL.
        Intrinsics.checkNotNullExpressionValue(builder, "baseUriBuilder\n            .appendPath(watchlistId)\n            .appendPath(Api.QueryPaths.ENTRIES)\n            .appendPath(Api.QueryPaths.MERGED)\n            .appendPath(mergedId)\n            .appendQueryParameter(Api.QueryParameters.SHARED_PROFILE, isSharedProfile.toString())");
        return builder.build().toString();
    }

    @Override
    public String buildProfileUrl(String profileId, boolean isSharedProfile) {
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Uri.Builder builder = buildBaseUri().appendPath("profile").appendPath(profileId).appendPath("extended").appendQueryParameter(
                "sort",
                "ADDED"
        ).appendQueryParameter("order", "DESC")
                .appendQueryParameter("language", getLanguageCode())
                .appendQueryParameter("smart", "false")
                .appendQueryParameter("statusFilter", "PLAYABLE,NOTWATCHED")
                .appendQueryParameter("merged", "true")
                .appendQueryParameter("startResults", Integer.toString(0))
                .appendQueryParameter("maxResults", Integer.toString(1))
                .appendQueryParameter("sharedProfile", String.valueOf(isSharedProfile))
        ;
        Intrinsics.checkNotNullExpressionValue(builder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.PROFILE)\n            .appendPath(profileId)\n            .appendPath(Api.QueryPaths.EXTENDED)\n            .appendQueryParameter(Api.QueryParameters.SORT, Api.QueryValues.ADDED)\n            .appendQueryParameter(Api.QueryParameters.ORDER, Api.QueryValues.DESC)\n            .appendQueryParameter(Api.QueryParameters.LANGUAGE_CODE, languageCode)\n            .appendQueryParameter(Api.QueryParameters.SMART, Api.QueryValues.FALSE)\n            .appendQueryParameter(Api.QueryParameters.STATUS_FILTER, Api.QueryValues.PLAYABLE + COMMA + Api.QueryValues.NOT_WATCHED)\n            .appendQueryParameter(Api.QueryParameters.MERGED, Api.QueryValues.TRUE)\n            .appendQueryParameter(Api.QueryParameters.START_RESULTS, 0.toString())\n            .appendQueryParameter(Api.QueryParameters.MAX_RESULTS, 1.toString())\n            .appendQueryParameter(Api.QueryParameters.SHARED_PROFILE, isSharedProfile.toString())");
        return builder.build().toString();
    }

    /**
     * Fails with IllegalArgumentException whenever the configured service URL is null, so every
     * URL builder that starts here throws rather than returning a partial URL.
     */
    public final Uri.Builder buildBaseUri() {
        String serviceUrl = this.countryConfig.getServiceUrls().getWatchListServiceUrl();
        Uri.Builder builder = serviceUrl == null ? null : CommonExtensionsKt
                .toUriBuilder(serviceUrl)
                ;
        if (builder == null) {
            throw new IllegalArgumentException("watchListServiceUrl null");
        }
        // Formats the version segment as "v2", so a base of "<service>" becomes
        // "<service>/v2/watchlists".
        Uri.Builder res = builder.appendPath(String.format("v%d", 2)).appendPath("watchlists");
        Intrinsics.checkNotNullExpressionValue(res, "countryConfig.dependenciesProvider.watchListServiceUrl?.toUriBuilder()\n                ?: throw IllegalArgumentException(\"watchListServiceUrl null\"))\n                .appendPath(Api.QueryPaths.API_VERSION_FORMAT.format(2))\n                .appendPath(Api.QueryPaths.WATCHLISTS)");
        return res;
    }

    @Override
    public String withLanguage(String location) {
        Intrinsics.checkNotNullParameter(location, "location");
        Uri.Builder builder = CommonExtensionsKt.
                toUriBuilder(location)
                .appendQueryParameter("language", getLanguageCode())
        ;
        Intrinsics.checkNotNullExpressionValue(builder, "location.toUriBuilder()\n                    .appendQueryParameter(Api.QueryParameters.LANGUAGE_CODE, languageCode)");
        return builder.build().toString();
    }

    @Override
    public String buildWatchlistUrl(String watchlistId, boolean isSharedProfile) {
        Intrinsics.checkNotNullParameter(watchlistId, "watchlistId");
        Uri.Builder builder = this.buildBaseUri().appendPath(watchlistId).appendQueryParameter("sharedProfile", String.valueOf(isSharedProfile));
        Intrinsics.checkNotNullExpressionValue(builder, "baseUriBuilder\n            .appendPath(watchlistId)\n            .appendQueryParameter(Api.QueryParameters.SHARED_PROFILE, isSharedProfile.toString())");
        return builder.build().toString();
    }

    /**
     * Read from settings on each call, so a language change shows up in the next URL built.
     */
    public final String getLanguageCode() {
        return localeConfig.getLanguage2();
    }

    @Override
    public String buildEntriesUrl(String watchlistId, boolean isSharedProfile) {
        Intrinsics.checkNotNullParameter(watchlistId, "watchlistId");
        Uri.Builder builder = buildBaseUri().appendPath(watchlistId).appendPath("entries").appendQueryParameter("sharedProfile", String.valueOf(isSharedProfile));
        Intrinsics.checkNotNullExpressionValue(builder, "baseUriBuilder\n            .appendPath(watchlistId)\n            .appendPath(Api.QueryPaths.ENTRIES)\n            .appendQueryParameter(Api.QueryParameters.SHARED_PROFILE, isSharedProfile.toString())");
        return builder.build().toString();
    }

    @Override
    public String buildEntryUrl(String watchlistId, String watchlistItemId, boolean isSharedProfile) {
        Intrinsics.checkNotNullParameter(watchlistId, "watchlistId");
        Intrinsics.checkNotNullParameter(watchlistItemId, "watchlistItemId");
        Uri.Builder builder = this.buildBaseUri().appendPath(watchlistId).appendPath("entries").appendPath(watchlistItemId).appendQueryParameter("sharedProfile", String.valueOf(isSharedProfile));
        Intrinsics.checkNotNullExpressionValue(builder, "baseUriBuilder\n            .appendPath(watchlistId)\n            .appendPath(Api.QueryPaths.ENTRIES)\n            .appendPath(watchlistItemId)\n            .appendQueryParameter(Api.QueryParameters.SHARED_PROFILE, isSharedProfile.toString())");
        return builder.build().toString();
    }

    @Override
    public String buildExtendedProfileUrl(String profileId, boolean isSharedProfile) {
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Uri.Builder builder1 = buildBaseUri()
                .appendPath("profile")
                .appendPath(profileId)
                .appendPath("extended")
                .appendQueryParameter("sort", "ADDED")
                .appendQueryParameter("order", "DESC")
                .appendQueryParameter("language", getLanguageCode())
                .appendQueryParameter("sharedProfile", String.valueOf(isSharedProfile))
        ;
        Intrinsics.checkNotNullExpressionValue(builder1, "baseUriBuilder\n            .appendPath(Api.QueryPaths.PROFILE)\n            .appendPath(profileId)\n            .appendPath(Api.QueryPaths.EXTENDED)\n            .appendQueryParameter(Api.QueryParameters.SORT, Api.QueryValues.ADDED)\n            .appendQueryParameter(Api.QueryParameters.ORDER, Api.QueryValues.DESC)\n            .appendQueryParameter(Api.QueryParameters.LANGUAGE_CODE, languageCode)\n            .appendQueryParameter(Api.QueryParameters.SHARED_PROFILE, isSharedProfile.toString())");
        Uri.Builder builder = builder1;
            // When trailers are enabled, "includeExternalProvider=ALL" is inserted before the
            // closing merged flag. Otherwise the parameter is left out entirely.
            if (appConfig.isTrailer()) {
                builder = builder.appendQueryParameter("includeExternalProvider", "ALL");
                Intrinsics.checkNotNullExpressionValue(builder, "{\n            with(parameter.invoke()) {\n                appendQueryParameter(first, second)\n            }\n        }");
            }
        // merged=true is always added last, whether or not the trailer branch ran.
        return builder.appendQueryParameter("merged", "true").build().toString();
    }
}
