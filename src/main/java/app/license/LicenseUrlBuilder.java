/*
 * Derives the two license-server URLs from the base that the superclass's buildOespUrl returns.
 * Each getter appends the segments license and then token or eme, and returns the built URI as a
 * string.
 */
package app.license;

import android.net.Uri;

import app.cq5.ConfigProvider;
import app.recordings.OespUrlBuilder;
import app.settings3.AppSettings2;

import app.kotlin.internal.j;

public final class LicenseUrlBuilder extends OespUrlBuilder implements LicenseUrlSource {
    public LicenseUrlBuilder(ConfigProvider countryConfig, AppSettings2 localeConfig) {
        // Java requires the super call first, so the j.C calls on the arguments run only after
        // OespUrlBuilder's constructor has received them.
        super(countryConfig, localeConfig);
        j.C(countryConfig, "countryConfig");
        j.C(localeConfig, "localeConfig");
    }

    @Override
    public String getTokenUrl() {
        Uri.Builder baseUriBuilder = buildOespUrl();
        // appendPath percent-encodes each segment and adds it after the existing path, so a base
        // path a/b becomes a/b/license/token.
        Uri.Builder licenseUriBuilder = baseUriBuilder
                .appendPath("license")
                .appendPath("token");
        j.B(licenseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.LICENSE)\n            .appendPath(Api.QueryParameters.TOKEN)");
        String uri = licenseUriBuilder.build().toString();
        j.B(uri, "build().toString()");
        return uri;
    }

    @Override
    public String getEmeUrl() {
        Uri.Builder baseUriBuilder = buildOespUrl();
        Uri.Builder licenseUriBuilder = baseUriBuilder
                .appendPath("license")
                .appendPath("eme");
        j.B(licenseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.LICENSE)\n            .appendPath(Api.QueryPaths.EME)");
        String uri = licenseUriBuilder.build().toString();
        j.B(uri, "build().toString()");
        return uri;
    }
}
