/*
 * Builds the request URL strings for three endpoints: a title's preferred instance, the rentals
 * feed and title details. Every method starts from getBaseUriBuilder, which reads the go-screen
 * service URL from countryConfig and appends a "v1" path segment. Each method then appends its own
 * path segments and adds query parameters. The only state is the two final fields set in the
 * constructor. localeConfig supplies the language value used by the rentals and title details
 * URLs.
 */
package api.urls;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.CommonExtensionsKt;

import java.util.Arrays;

import app.kotlin.internal.j;

import app.cq5.ConfigProvider;
import app.settings3.AppSettings2;
import app.util.text.StringHelper;

/**
 * APIs to construct Urls for Http requests.
 */
public final class ApiUrlBuilder implements ApiUrlProvider {

    /**
     * Read again on every getBaseUriBuilder call rather than cached, so a service URL that changes
     * inside it is used by the next URL built.
     */
    public final ConfigProvider countryConfig;
    /**
     * Its getLanguage2 value becomes the language query parameter of rentalsFeedUrl and
     * titleDetailsUrl.
     */
    public final AppSettings2 localeConfig;

    /**
     * Creates UrlBuilder for API calls.
     *
     * @param localeConfig is {@link AppSettings2}.
     */
    public ApiUrlBuilder(final ConfigProvider countryConfig, final AppSettings2 localeConfig) {
        j.C(countryConfig, "countryConfig");
        j.C(localeConfig, "localeConfig");
        this.countryConfig = countryConfig;
        this.localeConfig = localeConfig;
    }

    /**
     * Constructs builder with correct base representation.
     *
     * @return uri builder with appropriate base representation
     */
    public final Uri.Builder getBaseUriBuilder() {
        String goScreenServiceUrl = countryConfig.getServiceUrls().getGoScreenServiceUrl();
        // A null service URL and a null result from toUriBuilder both end in the
        // IllegalArgumentException below, so the version segment is only appended to a real base.
        Uri.Builder builder = goScreenServiceUrl == null ? null : CommonExtensionsKt.toUriBuilder(goScreenServiceUrl);
        if (builder == null) {
            throw new IllegalArgumentException("goScreenServiceUrl null");
        }
        // Formats the API version number 1 into the segment "v1"; for example, a base ending in
        // /api becomes /api/v1.
        String format = String.format("v%d", Arrays.copyOf(new Object[]{1}, 1));
        j.B(format, "java.lang.String.format(this, *args)");
        Uri.Builder versionedBuilder = builder.appendPath(format);
        j.B(versionedBuilder, "countryConfig.dependenciesProvider.goScreenServiceUrl?.toUriBuilder()\n                ?: throw IllegalArgumentException(\"goScreenServiceUrl null\"))\n                .appendPath(Api.QueryPaths.API_VERSION_FORMAT.format(1))");
        return versionedBuilder;
    }

    /**
     * Produces base/v1/titlePreferredInstance/{mediaItemId}, adding cityId, brandingProviderId and
     * profileId as query parameters in that order, each only when non-empty. For example,
     * mediaItemId "m1", cityId "" and profileId "p" with no branding give
     * .../titlePreferredInstance/m1?profileId=p. appendPath encodes the segment, so a slash inside
     * mediaItemId does not add a path level.
     */
    @Override
    public String titlePreferredInstanceUrl(@NonNull final String mediaItemId,
                                            @NonNull final String cityId,
                                            @Nullable final String profileId,
                                            @Nullable final String brandingProviderId) {
        j.C(mediaItemId, "mediaItemId");
        j.C(cityId, "cityId");
        Uri.Builder builder = getBaseUriBuilder()
                .appendPath("titlePreferredInstance")
                .appendPath(mediaItemId);
        j.B(builder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.TITLE_PREFERRED_INSTANCE)\n            .appendPath(mediaItemId)");
        // cityId is declared non-null, so only emptiness is tested; an empty cityId is left out
        // instead of being sent as "cityId=".
        if (!(cityId.length() == 0)) {
            builder.appendQueryParameter("cityId", cityId);
        }
        if (!(brandingProviderId == null || brandingProviderId.length() == 0)) {
            builder.appendQueryParameter("brandingProviderId", brandingProviderId);
        }
        if (!(profileId == null || profileId.length() == 0)) {
            builder.appendQueryParameter("profileId", profileId);
        }
        return StringHelper.buildUriString(builder, "build().toString()");
    }

    /**
     * Produces base/v1/feeds/rentals with profileId, language and isAdult as query parameters in
     * that order. profileId is skipped when empty, and language is skipped when localeConfig
     * returns null or an empty string.
     */
    @Override
    public String rentalsFeedUrl(boolean isAdult, @NonNull String profileId) {
        j.C(profileId, "profileId");
        Uri.Builder builder = getBaseUriBuilder()
                .appendPath("feeds")
                .appendPath("rentals");
        j.B(builder, "baseUriBuilder\n                    .appendPath(Api.QueryPaths.FEEDS)\n                    .appendPath(Api.QueryPaths.RENTALS)");
        if (!(profileId.length() == 0)) {
            builder.appendQueryParameter("profileId", profileId);
        }
        String languageCode = localeConfig.getLanguage2();
        if (!(languageCode == null || languageCode.length() == 0)) {
            builder.appendQueryParameter("language", languageCode);
        }
        // String.valueOf on a boolean always gives "true" or "false", so the emptiness test below
        // never skips it and isAdult is present in every rentals URL.
        String valueOf = String.valueOf(isAdult);
        if (!(valueOf == null || valueOf.length() == 0)) {
            builder.appendQueryParameter("isAdult", valueOf);
        }
        return StringHelper.buildUriString(builder, "build().toString()");
    }

    /**
     * Unlike the other two methods, this one adds language straight after the path with no
     * emptiness check. The optional brandingProviderId, cityId and profileId follow, each added
     * only when non-null and non-empty.
     */
    @Override
    public String titleDetailsUrl(final String titleCrid, @Nullable final String brandingProviderId,
                                  @Nullable final String cityId, @Nullable final String profileId) {
        j.C(titleCrid, "titleCrid");
        Uri.Builder builder = getBaseUriBuilder()
                .appendPath("titleDetails")
                .appendPath(titleCrid)
                .appendQueryParameter("language", localeConfig.getLanguage2());
        j.B(builder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.TITLE_DETAILS)\n            .appendPath(titleCrid)\n            .appendQueryParameter(Api.QueryParameters.LANGUAGE_CODE, languageCode)");
        if (!(brandingProviderId == null || brandingProviderId.length() == 0)) {
            builder.appendQueryParameter("brandingProviderId", brandingProviderId);
        }
        if (!(cityId == null || cityId.length() == 0)) {
            builder.appendQueryParameter("cityId", cityId);
        }
        if (!(profileId == null || profileId.length() == 0)) {
            builder.appendQueryParameter("profileId", profileId);
        }
        return StringHelper.buildUriString(builder, "build().toString()");
    }
}
