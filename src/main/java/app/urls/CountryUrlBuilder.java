/*
 * Builds personalization-service URLs for a customer, its profiles and devices, and the shared
 * colour and genre lists. Every method starts from buildBaseUri, which parses the base URL held by
 * countryConfig into a new Uri.Builder. It then appends a version segment, v1 for customer
 * resources and v2 for the commons lists, followed by fixed path segments, the caller's ids and,
 * for some, one query parameter. No builder is shared between calls, so the methods can run in any
 * order, and the only state is countryConfig.
 */
package app.urls;

import android.net.Uri;

import java.util.Arrays;

import app.kotlin.internal.j;

import app.cq5.ConfigProvider;

public final class CountryUrlBuilder implements ServiceUrls {
    public final ConfigProvider countryConfig;

    /**
     * The reference is kept and read again each time a URL is built, so each URL uses whatever
     * base the config returns at that moment.
     */
    public CountryUrlBuilder(ConfigProvider countryConfig) {
        j.C(countryConfig, "countryConfig");
        this.countryConfig = countryConfig;
    }

    @Override // app.urls.ServiceUrls
    public String customerProfilesUrl(String customerId) {
        j.C(customerId, "customerId");
        Uri.Builder baseUriBuilder = buildBaseUri();
        // Formats the version segment: %d with 1 gives v1. Arrays.copyOf only passes a one-element
        // argument array holding that number.
        String versionPath = String.format("v%d", Arrays.copyOf(new Object[]{1}, 1));
        j.B(versionPath, "java.lang.String.format(this, *args)");
        // appendPath encodes each segment, so an id containing a slash stays one segment. With id
        // 42 the result is <base>/v1/customer/42/profiles.
        String build = baseUriBuilder.appendPath(versionPath).appendPath("customer").appendPath(customerId).appendPath("profiles").build().toString();
        j.B(build, "baseUriBuilder\n            .appendPath(Api.QueryPaths.API_VERSION_FORMAT.format(1))\n            .appendPath(Api.QueryPaths.CUSTOMER)\n            .appendPath(customerId)\n            .appendPath(Api.QueryPaths.PROFILES)\n            .build()\n            .toString()");
        return build;
    }

    @Override // app.urls.ServiceUrls
    public String customerDevicesUrl(String customerId) {
        j.C(customerId, "customerId");
        // Starts a fresh builder; reusing one from an earlier call would stack that call's
        // segments in front of these.
        Uri.Builder baseUriBuilder = buildBaseUri();
        String versionPath = String.format("v%d", Arrays.copyOf(new Object[]{1}, 1));
        j.B(versionPath, "java.lang.String.format(this, *args)");
        // Same shape as customerProfilesUrl, with devices as the last segment, e.g.
        // <base>/v1/customer/42/devices.
        String build = baseUriBuilder.appendPath(versionPath).appendPath("customer").appendPath(customerId).appendPath("devices").build().toString();
        j.B(build, "baseUriBuilder\n            .appendPath(Api.QueryPaths.API_VERSION_FORMAT.format(1))\n            .appendPath(Api.QueryPaths.CUSTOMER)\n            .appendPath(customerId)\n            .appendPath(Api.QueryPaths.DEVICES)\n            .build()\n            .toString()");
        return build;
    }

    @Override // app.urls.ServiceUrls
    public String availableColoursUrl(String countryCode) {
        j.C(countryCode, "countryCode");
        Uri.Builder baseUriBuilder = buildBaseUri();
        // The commons lists use version 2, which formats to v2.
        String versionPath = String.format("v%d", Arrays.copyOf(new Object[]{2}, 1));
        j.B(versionPath, "java.lang.String.format(this, *args)");
        // The path is set before the query. Uri.Builder places the query after the path no matter
        // which is appended first.
        Uri.Builder coloursBuilder = baseUriBuilder.appendPath(versionPath).appendPath("commons").appendPath("availableColours");
        // The country code is lower-cased before it becomes the country parameter, so GB and gb
        // give the same URL, <base>/v2/commons/availableColours?country=gb.
        String lowerCase = countryCode.toLowerCase();
        j.B(lowerCase, "(this as java.lang.String).toLowerCase()");
        // appendQueryParameter encodes the value, so a space or & in the code cannot split the
        // query.
        String build = coloursBuilder.appendQueryParameter("country", lowerCase).build().toString();
        j.B(build, "baseUriBuilder\n            .appendPath(Api.QueryPaths.API_VERSION_FORMAT.format(2))\n            .appendPath(Api.QueryPaths.COMMONS)\n            .appendPath(Api.QueryPaths.AVAILABLE_COLORS)\n            .appendQueryParameter(Api.QueryParameters.COUNTRY_CODE, countryCode.toLowerCase())\n            .build()\n            .toString()");
        return build;
    }

    @Override // app.urls.ServiceUrls
    public String profilesListUrl(String customerId) {
        j.C(customerId, "customerId");
        Uri.Builder baseUriBuilder = buildBaseUri();
        String versionPath = String.format("v%d", Arrays.copyOf(new Object[]{1}, 1));
        j.B(versionPath, "java.lang.String.format(this, *args)");
        // Builds exactly the same URL as customerProfilesUrl.
        String build = baseUriBuilder.appendPath(versionPath).appendPath("customer").appendPath(customerId).appendPath("profiles").build().toString();
        j.B(build, "baseUriBuilder\n            .appendPath(Api.QueryPaths.API_VERSION_FORMAT.format(1))\n            .appendPath(Api.QueryPaths.CUSTOMER)\n            .appendPath(customerId)\n            .appendPath(Api.QueryPaths.PROFILES)\n            .build()\n            .toString()");
        return build;
    }

    @Override // app.urls.ServiceUrls
    public String customerUrl(String customerId) {
        j.C(customerId, "customerId");
        Uri.Builder baseUriBuilder = buildBaseUri();
        String versionPath = String.format("v%d", Arrays.copyOf(new Object[]{1}, 1));
        j.B(versionPath, "java.lang.String.format(this, *args)");
        // Stops after the customer id, giving <base>/v1/customer/42. customerDetailsUrl returns
        // the same URL.
        String build = baseUriBuilder.appendPath(versionPath).appendPath("customer").appendPath(customerId).build().toString();
        j.B(build, "baseUriBuilder\n            .appendPath(Api.QueryPaths.API_VERSION_FORMAT.format(1))\n            .appendPath(Api.QueryPaths.CUSTOMER)\n            .appendPath(customerId)\n            .build()\n            .toString()");
        return build;
    }

    @Override // app.urls.ServiceUrls
    public String customerDetailsUrl(String customerId) {
        j.C(customerId, "customerId");
        Uri.Builder baseUriBuilder = buildBaseUri();
        String versionPath = String.format("v%d", Arrays.copyOf(new Object[]{1}, 1));
        j.B(versionPath, "java.lang.String.format(this, *args)");
        // Identical to customerUrl.
        String build = baseUriBuilder.appendPath(versionPath).appendPath("customer").appendPath(customerId).build().toString();
        j.B(build, "baseUriBuilder\n            .appendPath(Api.QueryPaths.API_VERSION_FORMAT.format(1))\n            .appendPath(Api.QueryPaths.CUSTOMER)\n            .appendPath(customerId)\n            .build()\n            .toString()");
        return build;
    }

    @Override // app.urls.ServiceUrls
    public String resetPinUrl(String customerId) {
        j.C(customerId, "customerId");
        Uri.Builder baseUriBuilder = buildBaseUri();
        String versionPath = String.format("v%d", Arrays.copyOf(new Object[]{1}, 1));
        j.B(versionPath, "java.lang.String.format(this, *args)");
        // The pin type is fixed to masterpin, giving
        // <base>/v1/customer/42/resetPin?pinType=masterpin. Only the customer id varies.
        String build = baseUriBuilder.appendPath(versionPath).appendPath("customer").appendPath(customerId).appendPath("resetPin").appendQueryParameter("pinType", "masterpin").build().toString();
        j.B(build, "baseUriBuilder\n            .appendPath(Api.QueryPaths.API_VERSION_FORMAT.format(1))\n            .appendPath(Api.QueryPaths.CUSTOMER)\n            .appendPath(customerId)\n            .appendPath(Api.QueryPaths.RESET_PIN)\n            .appendQueryParameter(Api.QueryParameters.PIN_TYPE, Api.QueryValues.MASTER_PIN)\n            .build()\n            .toString()");
        return build;
    }

    @Override // app.urls.ServiceUrls
    public String profileUrl(String customerId, String profileId) {
        j.C(customerId, "customerId");
        j.C(profileId, "profileId");
        Uri.Builder baseUriBuilder = buildBaseUri();
        String versionPath = String.format("v%d", Arrays.copyOf(new Object[]{1}, 1));
        j.B(versionPath, "java.lang.String.format(this, *args)");
        // The profile id goes after the profiles segment. Customer 42 with profile 7 gives
        // <base>/v1/customer/42/profiles/7.
        String build = baseUriBuilder.appendPath(versionPath).appendPath("customer").appendPath(customerId).appendPath("profiles").appendPath(profileId).build().toString();
        j.B(build, "baseUriBuilder\n            .appendPath(Api.QueryPaths.API_VERSION_FORMAT.format(1))\n            .appendPath(Api.QueryPaths.CUSTOMER)\n            .appendPath(customerId)\n            .appendPath(Api.QueryPaths.PROFILES)\n            .appendPath(profileId)\n            .build()\n            .toString()");
        return build;
    }

    @Override // app.urls.ServiceUrls
    public String availableGenresUrl(String languageCode) {
        j.C(languageCode, "languageCode");
        Uri.Builder baseUriBuilder = buildBaseUri();
        String versionPath = String.format("v%d", Arrays.copyOf(new Object[]{2}, 1));
        j.B(versionPath, "java.lang.String.format(this, *args)");
        Uri.Builder genresBuilder = baseUriBuilder.appendPath(versionPath).appendPath("commons").appendPath("availableGenres");
        // Lower-cased like the country code, so EN becomes language=en on
        // <base>/v2/commons/availableGenres.
        String lowerCase = languageCode.toLowerCase();
        j.B(lowerCase, "(this as java.lang.String).toLowerCase()");
        String build = genresBuilder.appendQueryParameter("language", lowerCase).build().toString();
        j.B(build, "baseUriBuilder\n            .appendPath(Api.QueryPaths.API_VERSION_FORMAT.format(2))\n            .appendPath(Api.QueryPaths.COMMONS)\n            .appendPath(Api.QueryPaths.AVAILABLE_GENRES)\n            .appendQueryParameter(Api.QueryParameters.LANGUAGE_CODE, languageCode.toLowerCase())\n            .build()\n            .toString()");
        return build;
    }

    @Override // app.urls.ServiceUrls
    public String deviceUrl(String customerId, String deviceId) {
        j.C(customerId, "customerId");
        j.C(deviceId, "deviceId");
        Uri.Builder baseUriBuilder = buildBaseUri();
        String versionPath = String.format("v%d", Arrays.copyOf(new Object[]{1}, 1));
        j.B(versionPath, "java.lang.String.format(this, *args)");
        // The device id follows the devices segment. Customer 42 with device 9 gives
        // <base>/v1/customer/42/devices/9.
        String build = baseUriBuilder.appendPath(versionPath).appendPath("customer").appendPath(customerId).appendPath("devices").appendPath(deviceId).build().toString();
        j.B(build, "baseUriBuilder\n            .appendPath(Api.QueryPaths.API_VERSION_FORMAT.format(1))\n            .appendPath(Api.QueryPaths.CUSTOMER)\n            .appendPath(customerId)\n            .appendPath(Api.QueryPaths.DEVICES)\n            .appendPath(deviceId)\n            .build()\n            .toString()");
        return build;
    }

    public final Uri.Builder buildBaseUri() {
        // Parses the configured personalization service URL and returns a new builder on each
        // call. Any path already in that URL stays in front, and the segments the callers append
        // go after it.
        Uri.Builder buildUpon = Uri.parse(this.countryConfig.getServiceUrls().getPersonalizationServiceUrl()).buildUpon();
        j.B(buildUpon, "parse(countryConfig.dependenciesProvider.personalizationServiceUrl)\n                .buildUpon()");
        return buildUpon;
    }
}
