/*
 * Builds recording-service URLs by taking the recording management base URL from the country
 * config and appending path segments and query parameters with Android's Uri.Builder. Each public
 * method calls createBaseUriBuilder for a fresh builder, so appends from one call never leak into
 * another. Required ids are checked for null first, and the show lookup adds its optional filters
 * only when they are non-empty.
 */
package app.recordings.url;

import android.net.Uri;

import app.cq5.ConfigProvider;
import kotlin.jvm.internal.Intrinsics;
import app.util.CommonExtensionsKt;

public final class RecordingUrlBuilderImpl implements RecordingUrlBuilder {
    public final ConfigProvider countryConfig;

    public RecordingUrlBuilderImpl(ConfigProvider configProvider) {
        Intrinsics.checkNotNullParameter(configProvider, "countryConfig");
        this.countryConfig = configProvider;
    }

    /**
     * Reads the config on each call. A null service URL or a null builder from the conversion ends
     * in IllegalArgumentException, which propagates out of every public method.
     */
    public final Uri.Builder createBaseUriBuilder() {
        Uri.Builder uriBuilder;
        String m = this.countryConfig.getServiceUrls().getRecordingManagementServiceUrl();
        if (m == null) {
            uriBuilder = null;
        } else {
            uriBuilder = CommonExtensionsKt.getUriBuilder(m);
        }
        if (uriBuilder != null) {
            return uriBuilder;
        }
        throw new IllegalArgumentException("recordingManagementServiceUrl null");
    }

    @Override
    public String getRecordingsUrl(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "customerId");
        Intrinsics.checkNotNullParameter(str2, "cpeId");

        // appendPath encodes each segment, so with customerId "c1" and cpeId "box 2" the result
        // ends in /customers/c1/cpes/box%202/recordings.
        Uri.Builder baseUriBuilder =
                createBaseUriBuilder()
                        .appendPath("customers")
                        .appendPath(str)
                        .appendPath("cpes")
                        .appendPath(str2)
                        .appendPath("recordings");
        // The long string is only the message reported if the builder were null; it does not
        // affect the URL.
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.CUSTOMERS)\n            .appendPath(customerId)\n            .appendPath(Api.QueryPaths.CPES)\n            .appendPath(cpeId)\n            .appendPath(Api.QueryPaths.RECORDINGS)");
        String obj = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(obj, "build().toString()");
        return obj;
    }

    @Override
    public String getShowRecordingsUrl(String customerId, String showId, String cpeId, String stationServiceId, String recordingType) {
        Uri.Builder uriBuilder;

        Intrinsics.checkNotNullParameter(customerId, "customerId");
        // showId, cpeId and stationServiceId may be null and are checked below; only recordingType
        // is mandatory among the query values.
        Intrinsics.checkNotNullParameter(recordingType, "recordingType");

        uriBuilder =
                createBaseUriBuilder()
                        .appendPath("customers")
                        .appendPath(customerId)
                        .appendPath("recordings")
                        .appendPath("show");
        String str4 = "baseUriBuilder\n            .appendPath(Api.QueryPaths.CUSTOMERS)\n            .appendPath(customerId)\n            .appendPath(Api.QueryPaths.RECORDINGS)\n            .appendPath(Api.QueryPaths.SHOW)";
        Intrinsics.checkNotNullExpressionValue(uriBuilder, str4);
        // Null or empty values are skipped, so the parameter is left out rather than sent blank.
        boolean z2 = showId == null || showId.length() == 0;
        if (!z2) {
            uriBuilder.appendQueryParameter("showId", showId);
        }
        boolean z4 = cpeId == null || cpeId.length() == 0;
        if (!z4) {
            uriBuilder.appendQueryParameter("cpeId", cpeId);
        }
        boolean z5 = stationServiceId == null || stationServiceId.length() == 0;
        if (!z5) {
            // The station service id is sent under the query name channelId.
            uriBuilder.appendQueryParameter("channelId", stationServiceId);
        }
        // Always added, and last. Example: customer "c1", showId "s1", cpeId "", a null station
        // and type "single" give /customers/c1/recordings/show?showId=s1&recordingType=single.
        uriBuilder.appendQueryParameter("recordingType", recordingType);

        String obj = uriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(obj, "build().toString()");
        return obj;
    }

    @Override
    public String getRecordingUrl(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "customerId");
        Intrinsics.checkNotNullParameter(str2, "showId");
        // Here the show id is a path segment rather than a query parameter:
        // /customers/{customerId}/recordings/show/{showId}.
        Uri.Builder baseUriBuilder =
                createBaseUriBuilder()
                        .appendPath("customers")
                        .appendPath(str)
                        .appendPath("recordings")
                        .appendPath("show")
                        .appendPath(str2);
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.CUSTOMERS)\n            .appendPath(customerId)\n            .appendPath(Api.QueryPaths.RECORDINGS)\n            .appendPath(Api.QueryPaths.SHOW)\n            .appendPath(showId)");
        String obj = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(obj, "build().toString()");
        return obj;
    }
}
