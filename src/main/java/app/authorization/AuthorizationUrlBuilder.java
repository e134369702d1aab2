/*
 * Builds the authorization endpoint URL as a string, starting from the base URI builder returned
 * by the inherited buildOespUrl and appending one path segment.
 */
package app.authorization;

import android.net.Uri;

import app.recordings.OespUrlBuilder;

import app.kotlin.internal.j;

import app.cq5.ConfigProvider;

import app.settings3.AppSettings2;

public final class AuthorizationUrlBuilder extends OespUrlBuilder implements AuthorizationUrlProvider {
    public AuthorizationUrlBuilder(ConfigProvider configProvider, AppSettings2 appSettings2) {
        super(configProvider, appSettings2);
        j.C(configProvider, "countryConfig");
        j.C(appSettings2, "localeConfig");
    }

    @Override
    public String authorizationUrl() {
        // The base builder keeps its own scheme, host and path, and "authorization" is added as
        // the last path segment, so a base of .../api becomes .../api/authorization.
        Uri.Builder builder = buildOespUrl().appendPath("authorization");
        j.B(builder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.AUTHORIZATION)");
        String url = builder.build().toString();
        j.B(url, "build().toString()");
        return url;
    }
}
