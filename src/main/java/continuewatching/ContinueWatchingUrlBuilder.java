/*
 * Builds continue-watching service URLs as strings. Every public method checks its arguments,
 * starts from baseUriBuilder, and appends path segments and query parameters. baseUriBuilder
 * parses the base URL from the country config's service URLs, and the locale settings supply the
 * language parameter. The two profile queries share buildUrl and differ only in limit, 30 or 1,
 * while deletion and next-episode lookup build their own paths. Each call makes a fresh builder,
 * so the two config objects are the only shared state and calls need no ordering.
 */
package continuewatching;

import android.net.Uri;

import app.cq5.ConfigProvider;

import app.kotlin.internal.j;

import app.settings3.AppSettings2;

import app.util.CommonExtensionsKt;

public final class ContinueWatchingUrlBuilder implements ContinueWatchingUrlProvider {
    public final ConfigProvider countryConfig;
    public final AppSettings2 localeConfig;

    public ContinueWatchingUrlBuilder(AppSettings2 localeConfig, ConfigProvider countryConfig) {
        j.C(localeConfig, "localeConfig");
        j.C(countryConfig, "countryConfig");
        this.localeConfig = localeConfig;
        this.countryConfig = countryConfig;
    }

    /**
     * Reads the base URL on every call instead of caching it. A null URL aborts the build with
     * IllegalArgumentException, so every public method here can throw it.
     */
    public final Uri.Builder baseUriBuilder() {
        String continueWatchingServiceUrl = this.countryConfig.getServiceUrls().getContinueWatchingServiceUrl();
        Uri.Builder builder = continueWatchingServiceUrl == null ? null : CommonExtensionsKt.toUriBuilder(continueWatchingServiceUrl);
        if (builder != null) {
            return builder;
        }
        throw new IllegalArgumentException("continueWatchingServiceUrl null");
    }

    /**
     * Produces
     * <base>/profiles/{profileId}/continue-watching?limit=..&language=..&clientType=HZNGO&cityId=..&customerId=..
     * . The language parameter takes its value from the locale settings' language.
     */
    public final String buildUrl(String profileId, String cityId, String customerId, int limit) {
        // Uri.Builder encodes each path segment and query value, so a profileId containing "/"
        // stays a single segment. Example: profileId p1, cityId 5, customerId c9 and limit 30 give
        // <base>/profiles/p1/continue-watching?limit=30&language=<lang>&clientType=HZNGO&cityId=5&customerId=c9.
        Uri.Builder builder = baseUriBuilder().appendPath("profiles").appendPath(profileId).appendPath("continue-watching").appendQueryParameter("limit", String.valueOf(limit)).appendQueryParameter("language", this.localeConfig.getLanguage2()).appendQueryParameter("clientType", "HZNGO").appendQueryParameter("cityId", cityId).appendQueryParameter("customerId", customerId);
        j.B(builder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.PROFILES)\n            .appendPath(profileId)\n            .appendPath(Api.QueryParameters.PROFILE_CONTINUE_WATCHING)\n            .appendQueryParameter(Api.QueryValues.LIMIT, limit.toString())\n            .appendQueryParameter(Api.QueryParameters.LANGUAGE_CODE, languageCode)\n            .appendQueryParameter(Api.QueryParameters.CLIENT_TYPE, CLIENT_TYPE_HZNGO)\n            .appendQueryParameter(Api.QueryParameters.CITY_ID, cityId)\n            .appendQueryParameter(Api.QueryParameters.CUSTOMER_ID, customerId)");
        String uri = builder.build().toString();
        j.B(uri, "build().toString()");
        return uri;
    }

    @Override
    public String continueWatchingListUrl(String profileId, String cityId, String customerId) {
        j.C(profileId, "profileId");
        j.C(cityId, "cityId");
        j.C(customerId, "customerId");
        // Passes limit=30; continueWatchingUrl builds the same URL with limit=1.
        return buildUrl(profileId, cityId, customerId, 30);
    }

    @Override
    public String continueWatchingUrl(String profileId, String cityId, String customerId) {
        j.C(profileId, "profileId");
        j.C(cityId, "cityId");
        j.C(customerId, "customerId");
        return buildUrl(profileId, cityId, customerId, 1);
    }

    @Override
    public String deleteProfileUrl(String profileId) {
        j.C(profileId, "profileId");
        // Unlike the query URLs, the delete path carries no query parameters, so language, city
        // and customer are not sent: <base>/profiles/{profileId}/continue-watching/delete.
        Uri.Builder builder = baseUriBuilder().appendPath("profiles").appendPath(profileId).appendPath("continue-watching").appendPath("delete");
        j.B(builder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.PROFILES)\n            .appendPath(profileId)\n            .appendPath(Api.QueryParameters.PROFILE_CONTINUE_WATCHING)\n            .appendPath(Api.QueryPaths.DELETE)");
        String uri = builder.build().toString();
        j.B(uri, "build().toString()");
        return uri;
    }

    @Override
    public String nextEpisodeUrl(String customerId, String contentId, String contentType) {
        j.C(customerId, "customerId");
        j.C(contentId, "contentId");
        j.C(contentType, "contentType");
        // Keyed by customer rather than profile, with contentId as a path segment: customerId c9,
        // contentId x1 and contentType t give
        // <base>/customers/c9/nextEpisode/x1?contentType=t&language=<lang>.
        Uri.Builder builder = baseUriBuilder().appendPath("customers").appendPath(customerId).appendPath("nextEpisode").appendPath(contentId).appendQueryParameter("contentType", contentType).appendQueryParameter("language", this.localeConfig.getLanguage2());
        j.B(builder, "baseUriBuilder\n                .appendPath(Api.QueryPaths.CUSTOMERS)\n                .appendPath(customerId)\n                .appendPath(Api.QueryPaths.NEXT_EPISODE)\n                .appendPath(contentId)\n                .appendQueryParameter(Api.QueryParameters.CONTENT_TYPE, contentType)\n                .appendQueryParameter(Api.QueryParameters.LANGUAGE_CODE, languageCode)");
        String uri = builder.build().toString();
        j.B(uri, "build().toString()");
        return uri;
    }
}
