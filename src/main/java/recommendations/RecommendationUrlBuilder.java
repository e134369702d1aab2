/*
 * Builds recommendation endpoint URLs on top of the base URL from OespUrlBuilder.buildOespUrl().
 * Each of the three builders appends the "recommendations" path, adds its own query parameters and
 * an origin code chosen by ActivityAccess, and adds lgiFilterResolution only when it is non-empty.
 * Each builder then calls appendExternalProviderParam last and renders the Uri to a string.
 * Country config and account capabilities together decide whether external provider content is
 * requested.
 */
package recommendations;

import android.net.Uri;

import app.cq5.ConfigProvider;

import app.cursor2.IntRange;

import app.activity.ActivityAccess;

import kotlin.jvm.internal.Intrinsics;

import app.query.util.StringUtils;

import app.recordings.OespUrlBuilder;

import app.session5.AccountCapabilities;

import app.settings3.AppSettings2;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.xcore.gson.cq.Params;
import com.ralrevex.orionandroid.model.model.ContentType;
import com.ralrevex.orionandroid.model.model.VodType;

import java.util.Map;

public final class RecommendationUrlBuilder extends OespUrlBuilder implements RecommendationUrls {

    /**
     * Provides the includeExternalProvider switch. It is also passed to the superclass for the
     * base URL.
     */
    public final ConfigProvider countryConfig;

    public final AccountCapabilities appConfig;

    /**
     * Only its isAvailable() flag is used, to pick the origin code.
     */
    public final ActivityAccess deviceType;

    public RecommendationUrlBuilder(ConfigProvider countryConfig, AccountCapabilities appConfig, AppSettings2 localeConfig, ActivityAccess deviceType) {
        super(countryConfig, localeConfig);
        Intrinsics.checkNotNullParameter(countryConfig, "countryConfig");
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
        Intrinsics.checkNotNullParameter(localeConfig, "localeConfig");
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        this.deviceType = deviceType;
        this.countryConfig = countryConfig;
        this.appConfig = appConfig;
    }

    /**
     * Adds includeExternalProvider=ALL only when the country enables it and the account reports
     * isOffline(). The same builder is mutated and returned, so callers may ignore the return
     * value.
     */
    public final Uri.Builder appendExternalProviderParam(Uri.Builder uri) {
        if (this.countryConfig.getIncludeExternalProvider() && this.appConfig.isOffline()) {
            uri.appendQueryParameter("includeExternalProvider", "ALL");
        }
        return uri;
    }

    /**
     * Returns one of two fixed origin codes depending on deviceType.isAvailable().
     */
    public final String getOriginCode() {
        return this.deviceType.isAvailable() ? "243" : "233";
    }

    @Override // recommendations.RecommendationUrls
    public String buildLinearUrl(String listingId, int range, long startTime, long endTime, String filterResolution) {
        Intrinsics.checkNotNullParameter(listingId, "listingId");
        Uri.Builder appendQueryParameter = buildOespUrl().appendPath("recommendations");
        Intrinsics.checkNotNullExpressionValue(appendQueryParameter, "baseUriBuilder\n            .appendPath(Api.QueryPaths.RECOMMENDATIONS)");
        String value = ContentType.LINEAR.value();
        Intrinsics.checkNotNullExpressionValue(value, "LINEAR.value()");
        // Linear query: LINEAR type, the listing id, the origin and a range from IntRange starting
        // at 1. allowPrevious is fixed to true and personalised to false.
        Uri.Builder byListingId = appendQueryParameter.appendQueryParameter("byTypes", value).appendQueryParameter("byListingId", listingId).appendQueryParameter("origin", getOriginCode()).appendQueryParameter("range", new IntRange(1, range, null).formatRange()).appendQueryParameter("allowPrevious", "true").appendQueryParameter("personalised", "false");
        // -1 in either time argument means no time window. Only when both are set is byTime added,
        // using the "%d~%d" template with start then end.
        if (startTime != -1 && endTime != -1) {
            byListingId = byListingId.appendQueryParameter("byTime", CommonExtensionsKt.formatLocale("%d~%d", new Object[]{Long.valueOf(startTime), Long.valueOf(endTime)}, null, 2));
            Intrinsics.checkNotNullExpressionValue(byListingId, "{\n            with(parameter.invoke()) {\n                appendQueryParameter(first, second)\n            }\n        }");
        }
        // Null and empty both skip the resolution filter.
        if (!(filterResolution == null || filterResolution.length() == 0)) {
            byListingId.appendQueryParameter("lgiFilterResolution", filterResolution);
        }
        appendExternalProviderParam(byListingId);
        String uri = byListingId.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // recommendations.RecommendationUrls
    public String buildRangeUrl(int from, int to, Params params, String filterResolution) {
        Intrinsics.checkNotNullParameter(params, "params");
        Uri.Builder appendQueryParameter = buildOespUrl().appendPath("recommendations");
        Intrinsics.checkNotNullExpressionValue(appendQueryParameter, "baseUriBuilder\n            .appendPath(Api.QueryPaths.RECOMMENDATIONS)");
        // Range value comes from the "%d-%d" template with from then to.
        String format = StringUtils.format("%d-%d", Integer.valueOf(from), Integer.valueOf(to));
        Intrinsics.checkNotNullExpressionValue(format, "format(RANGE_TEMPLATE, start, end)");
        Uri.Builder origin = appendQueryParameter.appendQueryParameter("range", format).appendQueryParameter("origin", getOriginCode());
        Intrinsics.checkNotNullExpressionValue(origin, "appendQueryParameter(key, value)");
        Iterable<Map.Entry<String, String>> entries = params.getEntries();
        Intrinsics.checkNotNullExpressionValue(entries, "params.entries");
        // Caller-supplied params come after range and origin. Uri.Builder appends rather than
        // replaces, so a key repeated here appears twice in the query.
        for (Map.Entry<String, String> parameter : entries) {
            origin.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        if (!(filterResolution == null || filterResolution.length() == 0)) {
            origin.appendQueryParameter("lgiFilterResolution", filterResolution);
        }
        appendExternalProviderParam(origin);
        String uri = origin.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    /**
     * VOD query for one media group, limited to the TVOD and SVOD subtypes.
     */
    @Override // recommendations.RecommendationUrls
    public String buildVodUrl(String mediaGroupId, int itemLimit, String filterResolution) {
        Intrinsics.checkNotNullParameter(mediaGroupId, "mediaGroupId");
        Uri.Builder appendQueryParameter = buildOespUrl().appendPath("recommendations");
        Intrinsics.checkNotNullExpressionValue(appendQueryParameter, "baseUriBuilder\n            .appendPath(Api.QueryPaths.RECOMMENDATIONS)");
        String value = ContentType.COD.value();
        Intrinsics.checkNotNullExpressionValue(value, "ON_DEMAND.value()");
        Uri.Builder appendQueryParameter2 = appendQueryParameter.appendQueryParameter("byTypes", value);
        // Joins the two VodType values with a comma into one byVodSubtypes value.
        StringBuilder sb = new StringBuilder();
        sb.append(VodType.TVOD);
        sb.append(',');
        sb.append(VodType.SVOD);
        // Unlike the linear URL, the range here uses IntRange(0, itemLimit, 1), not IntRange(1,
        // range, null).
        Uri.Builder byMediaGroupId = appendQueryParameter2.appendQueryParameter("byVodSubtypes", sb.toString()).appendQueryParameter("byMediaGroupId", mediaGroupId).appendQueryParameter("origin", getOriginCode()).appendQueryParameter("range", new IntRange(0, itemLimit, 1).formatRange()).appendQueryParameter("allowPrevious", "true").appendQueryParameter("personalised", "false");
        Intrinsics.checkNotNullExpressionValue(byMediaGroupId, "appendQueryParameter(key, value)");
        if (!(filterResolution == null || filterResolution.length() == 0)) {
            byMediaGroupId.appendQueryParameter("lgiFilterResolution", filterResolution);
        }
        appendExternalProviderParam(byMediaGroupId);
        String uri = byMediaGroupId.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }
}
