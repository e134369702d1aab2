/*
 * Builds the discovery service URLs from the country config's discoveryServiceUrl. The
 * learn-actions URL appends one path segment to that base. The recommendations URL first rewrites
 * a trailing v2 in the base to v3. It then appends the recommendations path, a collaborative or
 * more-like-this segment, and query parameters from MoreLikeThisRequestParams, leaving out
 * optional values that are null or empty. Both methods throw IllegalArgumentException when the
 * config has no discovery URL.
 */
package url.recommendation;

import android.net.Uri;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import app.activity.ActivityAccess;
import app.cq5.ConfigProvider;
import app.picker.request.MoreLikeThisRequestParams;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

public final class UrlProviderImpl implements UrlProvider {
    public final ConfigProvider countryConfig;
    /**
     * Only its isAvailable result is used, to pick the clientType query value.
     */
    public final ActivityAccess deviceType;

    public UrlProviderImpl(ConfigProvider countryConfig, ActivityAccess deviceType) {
        Intrinsics.checkNotNullParameter(countryConfig, "countryConfig");
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        this.countryConfig = countryConfig;
        this.deviceType = deviceType;
    }

    @Override
    public String getRecommendationsUrl(MoreLikeThisRequestParams requestParams) {
        Intrinsics.checkNotNullParameter(requestParams, "params");
        String baseUrl = getBaseUrl();
        // Yields v2; with the $ appended below, the regex matches v2 only at the end of the base
        // URL.
        String apiVersion = String.format("v%d", new Object[]{2});
        Intrinsics.checkNotNullExpressionValue(apiVersion, "java.lang.String.format(this, *args)");
        StringBuilder v2Pattern = new StringBuilder();
        v2Pattern.append(apiVersion).append("$");
        String v3Replacement = String.format("v%d", new Object[]{3});
        Intrinsics.checkNotNullExpressionValue(v3Replacement, "java.lang.String.format(this, *args)");
        String pattern = v3Replacement;
        String input = baseUrl;
        Pattern nativePattern = Pattern.compile(v2Pattern.toString());
        Intrinsics.checkNotNullExpressionValue(nativePattern, "Pattern.compile(pattern)");
        Pattern nativePattern1 = nativePattern;
        Matcher matcher = nativePattern1.matcher(input);
        // Example: a base ending in /discovery/v2 becomes /discovery/v3, while a base with v2
        // elsewhere, such as /v2/discovery, is returned unchanged.
        String baseUrlV3 = matcher.replaceAll(pattern);
        Intrinsics.checkNotNullExpressionValue(baseUrlV3, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        // Uri.Builder methods return the same builder, so uriBuilder, the checked chain below and
        // paramsBuilder are one object that gathers path and query in call order.
        Uri.Builder uriBuilder = CommonExtensionsKt.toUriBuilder(baseUrlV3).appendPath("recommendations");
        String path;
        // isCollaborative picks the last path segment: collaborative when true, more-like-this
        // when false.
        if (requestParams.isCollaborative) {
            path = "collaborative";
        } else {
            if (requestParams.isCollaborative) {
                throw new NoWhenBranchMatchedException();
            }
            path = "more-like-this";
        }
        // The required parameters come first; appendQueryParameter percent-encodes each value, and
        // clientType is one of two fixed codes chosen by deviceType.isAvailable().
        Intrinsics.checkNotNullExpressionValue(uriBuilder
                .appendPath(path)
                .appendQueryParameter("customerId", requestParams.customerId)
                .appendQueryParameter("profileId", requestParams.profileId)
                .appendQueryParameter("clientType", deviceType.isAvailable() ? "243" : "233"), "baseUrl\n                .replace(\n                        regex = \"${Api.QueryPaths.API_VERSION_FORMAT.format(2)}\\$\".toRegex(),\n                        replacement = Api.QueryPaths.API_VERSION_FORMAT.format(3)\n                )\n                .toUriBuilder()\n                .appendPath(Api.QueryPaths.RECOMMENDATIONS)\n                .appendPath(\n                        when (params.isCollaborative) {\n                            true -> Api.QueryPaths.COLLABORATIVE\n                            false -> Api.QueryPaths.MORE_LIKE_THIS\n                        }\n                )\n                .appendQueryParameter(Api.QueryParameters.CUSTOMER_ID, params.customerId)\n                .appendQueryParameter(Api.QueryParameters.PROFILE_ID, params.profileId)\n                .appendQueryParameter(Api.QueryParameters.CLIENT_TYPE, clientType)");

        // channelId and maxRes are sent only when non-null and non-empty; an empty string counts
        // as a missing value.
        if (!(requestParams.channelId == null || requestParams.channelId.length() == 0)) {
            uriBuilder.appendQueryParameter("channelId", requestParams.channelId);
        }
        if (!(requestParams.maxResolution == null || requestParams.maxResolution.length() == 0)) {
            uriBuilder.appendQueryParameter("maxRes", requestParams.maxResolution);
        }

        // Numeric and boolean values go out through String.valueOf, so a maxResults of 20 becomes
        // the text 20 and includeNotEntitled becomes true or false.
        Uri.Builder paramsBuilder = uriBuilder.appendQueryParameter("resourceId", requestParams.resourceId)
                .appendQueryParameter("resourceContentSourceId", String.valueOf(requestParams.resourceContentSourceId))
                .appendQueryParameter("maxResults", String.valueOf(requestParams.maxResults))
                .appendQueryParameter("includeNotEntitled", String.valueOf(requestParams.isIncludeNotEntitled))
                .appendQueryParameter("queryLanguage", requestParams.queryLanguage);

        String filterTimeWindowStart;
        // A null bound becomes an empty string, which the check below skips, so the parameter is
        // left out; without this branch String.valueOf would send the text null.
        if (requestParams.filterTimeWindowStart == null) {
            filterTimeWindowStart = "";
        } else {
            filterTimeWindowStart = String.valueOf(requestParams.filterTimeWindowStart);
        }

        if (!(filterTimeWindowStart == null || filterTimeWindowStart.length() == 0)) {
            paramsBuilder.appendQueryParameter("filterTimeWindowStart", filterTimeWindowStart);
        }
        String filterTimeWindowEnd;
        // Same null-to-omitted rule as the start bound.
        if (requestParams.filterTimeWindowEnd == null) {
            filterTimeWindowEnd = "";
        } else {
            filterTimeWindowEnd = String.valueOf(requestParams.filterTimeWindowEnd);
        }

        if (!(filterTimeWindowEnd == null || filterTimeWindowEnd.length() == 0)) {
            paramsBuilder.appendQueryParameter("filterTimeWindowEnd", filterTimeWindowEnd);
        }
        // Each id becomes its own repeated contentSourceId parameter in iteration order, with
        // intValue dropping any fraction. For example, ids 4 and 7 give
        // contentSourceId=4&contentSourceId=7; an empty collection adds none, and a null one
        // throws.
        Iterator contentSourceId = requestParams.contentSourceId.iterator();
        while (contentSourceId.hasNext()) {
            paramsBuilder.appendQueryParameter("contentSourceId", String.valueOf(((Number) contentSourceId.next()).intValue()));
        }
        String includeExternalProvider = requestParams.includeExternalProvider;
        boolean isEmpty;
        // Only a non-empty includeExternalProvider value is sent.
        if (includeExternalProvider == null || includeExternalProvider.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        if (!isEmpty) {
            paramsBuilder.appendQueryParameter("includeExternalProvider", includeExternalProvider);
        }
        Intrinsics.checkNotNullExpressionValue(paramsBuilder, "baseUrl\n                .replace(\n                        regex = \"${Api.QueryPaths.API_VERSION_FORMAT.format(2)}\\$\".toRegex(),\n                        replacement = Api.QueryPaths.API_VERSION_FORMAT.format(3)\n                )\n                .toUriBuilder()\n                .appendPath(Api.QueryPaths.RECOMMENDATIONS)\n                .appendPath(\n                        when (params.isCollaborative) {\n                            true -> Api.QueryPaths.COLLABORATIVE\n                            false -> Api.QueryPaths.MORE_LIKE_THIS\n                        }\n                )\n                .appendQueryParameter(Api.QueryParameters.CUSTOMER_ID, params.customerId)\n                .appendQueryParameter(Api.QueryParameters.PROFILE_ID, params.profileId)\n                .appendQueryParameter(Api.QueryParameters.CLIENT_TYPE, clientType)\n                .appendIfNotEmpty(Api.QueryParameters.CHANNEL_ID, params.channelId)\n                .appendIfNotEmpty(Api.QueryParameters.MAX_RES, params.maxResolution)\n                .appendQueryParameter(Api.QueryParameters.RESOURCE_ID, params.resourceId)\n                .appendQueryParameter(Api.QueryParameters.RESOURCE_CONTENT_SOURCE_ID, params.resourceContentSourceId.toString())\n                .appendQueryParameter(Api.QueryParameters.MAX_RESULTS, params.maxResults.toString())\n                .appendQueryParameter(Api.QueryParameters.INCLUDE_NOT_ENTITLED, params.isIncludeNotEntitled.toString())\n                .appendQueryParameter(Api.QueryParameters.QUERY_LANGUAGE, params.queryLanguage)");
        // All parameters are in place by here; the result of StringHelper.buildUriString on the
        // builder is the returned URL.
        return StringHelper.buildUriString(paramsBuilder, "build().toString()");
    }

    @Override
    public String getLearnActionsUrl() {
        // Unlike recommendations, this applies no v2-to-v3 rewrite and adds no query parameters,
        // so /discovery/v2 gives /discovery/v2/learn-actions.
        Uri.Builder uriBuilder = CommonExtensionsKt.toUriBuilder(getBaseUrl()).appendPath("learn-actions");
        Intrinsics.checkNotNullExpressionValue(uriBuilder, "baseUrl\n            .toUriBuilder()\n            .appendPath(Api.QueryPaths.LEARN_ACTIONS)");
        String url = uriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(url, "build().toString()");
        return url;
    }

    public final String getBaseUrl() {
        String discoveryServiceUrl = countryConfig.getServiceUrls().getDiscoveryServiceUrl();
        // Only null is rejected, with IllegalArgumentException thrown before any URL is built.
        if (discoveryServiceUrl == null) {
            throw new IllegalArgumentException("discoveryServiceUrl null");
        }
        return discoveryServiceUrl;
    }
}
