/*
 * Builds feed request URLs on top of the OESP base URL from OespUrlBuilder. buildFeedUrl appends
 * the feed path, then optional query parameters chosen from its arguments, the account's connected
 * and offline flags, and the customer's missing-address flag. buildUrlWithMaxResolution only adds
 * a maxRes parameter to a URL it is given.
 */
package app.urls2;

import android.net.Uri;
import app.cq5.ConfigProvider;
import app.recordings.OespUrlBuilder;
import app.session.Customer;
import app.session5.AccountCapabilities;
import app.settings3.AppSettings2;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class FeedUrlBuilder extends OespUrlBuilder implements UrlBuilder {
    
    public final Customer webSessionConfig;
    public final AccountCapabilities appConfig;
    
    public FeedUrlBuilder(ConfigProvider countryConfig, AppSettings2 localeConfig, Customer webSessionConfig, AccountCapabilities appConfig) {
        super(countryConfig, localeConfig);
        Intrinsics.checkNotNullParameter(countryConfig, "countryConfig");
        Intrinsics.checkNotNullParameter(localeConfig, "localeConfig");
        Intrinsics.checkNotNullParameter(webSessionConfig, "webSessionConfig");
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
        this.webSessionConfig = webSessionConfig;
        this.appConfig = appConfig;
    }
    
    @Override // app.urls2.UrlBuilder
    public String buildUrlWithMaxResolution(String baseUrl, String maxResolution) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Uri.Builder builder = CommonExtensionsKt.toUriBuilder(baseUrl);
        // A null or empty maxResolution leaves the URL as parsed, so "" and null behave alike.
        if (!(maxResolution == null || maxResolution.length() == 0)) {
            builder.appendQueryParameter("maxRes", maxResolution);
        }
        return StringHelper.buildUriString(builder, "build().toString()");
    }
    
    @Override // app.urls2.UrlBuilder
    public String buildFeedUrl(String feedId, String resolutions, String cityId) {
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        // Path is <OESP base>/jalnero/feeds/<feedId>. appendPath encodes feedId as a single
        // segment, so a slash in it is escaped.
        Uri.Builder feedUrl = buildOespUrl().appendPath("jalnero").appendPath("feeds").appendPath(feedId);
        Intrinsics.checkNotNullExpressionValue(feedUrl, "baseUriBuilder\n            .appendPath(Api.QueryPaths.MEDIA_GROUPS)\n            .appendPath(Api.QueryPaths.FEEDS)\n            .appendPath(feedId)");
        // Parameters are appended in this fixed order, each only when non-empty. For example,
        // feedId "f1" with resolutions "HD" and no cityId gives
        // .../jalnero/feeds/f1?byResolutions=HD, plus onlyGoPlayable or includeExternalProvider
        // when the checks below pass.
        if (!(resolutions == null || resolutions.length() == 0)) {
            feedUrl.appendQueryParameter("byResolutions", resolutions);
        }
        if (!(cityId == null || cityId.length() == 0)) {
            feedUrl.appendQueryParameter("cityId", cityId);
        }
        // onlyGoPlayable=true needs both a connected account and a customer with a missing
        // address. This check and the offline check below are independent, so both parameters can
        // appear together.
        if (this.appConfig.isConnected() && this.webSessionConfig.isMissingAddress()) {
            feedUrl = feedUrl.appendQueryParameter("onlyGoPlayable", "true");
            Intrinsics.checkNotNullExpressionValue(feedUrl, "{\n            with(parameter.invoke()) {\n                appendQueryParameter(first, second)\n            }\n        }");
        }
        if (this.appConfig.isOffline()) {
            feedUrl = feedUrl.appendQueryParameter("includeExternalProvider", "ALL");
            Intrinsics.checkNotNullExpressionValue(feedUrl, "{\n            with(parameter.invoke()) {\n                appendQueryParameter(first, second)\n            }\n        }");
        }
        return StringHelper.buildUriString(feedUrl, "build().toString()");
    }
}
