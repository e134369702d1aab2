/*
 * Builds the two trends listing URLs on top of the base from OespUrlBuilder.buildOespUrl, adding
 * the path trends/listings, a range parameter and then filters chosen from the account's parental
 * lock, the session id and an optional resolution.
 */
package app.trends;

import android.net.Uri;

import app.cq5.ConfigProvider;
import app.cursor2.IntRange;
import app.query.util.StringUtils;
import app.recordings.OespUrlBuilder;
import app.session.Customer;
import app.session5.AccountCapabilities;
import app.settings3.AppSettings2;
import app.util.text.StringHelper;

public final class TrendsUrlBuilder extends OespUrlBuilder implements TrendsUrls {
    public final Customer           webSessionConfig;
    public final AccountCapabilities appConfig;

    public TrendsUrlBuilder(ConfigProvider countryConfig, AppSettings2 localeConfig, Customer webSessionConfig, AccountCapabilities appConfig) {
        super(countryConfig, localeConfig);
        rf0.Intrinsics.C(countryConfig, "countryConfig");
        rf0.Intrinsics.C(localeConfig, "localeConfig");
        rf0.Intrinsics.C(webSessionConfig, "webSessionConfig");
        rf0.Intrinsics.C(appConfig, "appConfig");
        this.webSessionConfig = webSessionConfig;
        this.appConfig = appConfig;
    }

    /**
     * With parental lock on, personalised=true is sent and byLocationId is left out even when a
     * session id exists; otherwise a non-empty session id becomes byLocationId, and a null or
     * empty one adds neither parameter.
     */
    @Override
    public String buildStationsUrl(int rangeEnd, String resolution) {
        String assetTypes = appConfig.getAssetType().getOrionProfile();
        // The range here always starts at 0; only its end comes from the caller.
        Uri.Builder uriBuilder = buildOespUrl()
                .appendPath("trends")
                .appendPath("listings")
                .appendQueryParameter("fields", "stationId")
                .appendQueryParameter("byAssetTypes", assetTypes)
                .appendQueryParameter("range", new IntRange(0, rangeEnd, 1).formatRange());

        String customerId = webSessionConfig.getSessionId();
        if (appConfig.isParentalLocked()) {
            uriBuilder.appendQueryParameter("personalised", "true");
        } else if (!(customerId == null || customerId.length() == 0)) {
            uriBuilder.appendQueryParameter("byLocationId", customerId);
        }

        if(!(resolution == null || resolution.length() == 0)) {
            uriBuilder.appendQueryParameter("byResolutions", resolution);
        }

        return StringHelper.buildUriString(uriBuilder, "build().toString()");
    }

    /**
     * Unlike buildStationsUrl, personalised=true with includeInvisible=true needs both the
     * parental lock and the personalized argument; for example, locked but personalized false
     * falls through to byLocationId when the session id has length.
     */
    @Override
    public String buildListingsUrl(int rangeStart, int rangeEnd, boolean personalized, String resolution) {
        Uri.Builder uriBuilder = buildOespUrl()
                .appendPath("trends")
                .appendPath("listings")
                .appendQueryParameter("range", new IntRange(rangeStart, rangeEnd, null).formatRange());

        String locationId = webSessionConfig.getSessionId();
        if (appConfig.isParentalLocked() && personalized) {
            uriBuilder
                    .appendQueryParameter("personalised", "true")
                    .appendQueryParameter("includeInvisible", "true");
        } else if (StringUtils.hasLength(locationId)) {
            uriBuilder.appendQueryParameter("byLocationId", locationId);
        }

        // A null or empty resolution adds no byResolutions parameter, here and in
        // buildStationsUrl.
        if(!(resolution == null || resolution.length() == 0)) {
            uriBuilder.appendQueryParameter("byResolutions", resolution);
        }

        return StringHelper.buildUriString(uriBuilder, "build().toString()");
    }
}
