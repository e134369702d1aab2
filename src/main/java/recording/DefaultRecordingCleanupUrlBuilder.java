/*
 * Builds the recording cleanup URL from the recording service URL in the country config. It
 * appends customers, customerId, recordings and cleanup as path segments, adds each non-empty
 * filter as a query parameter, and fails when no base URL is configured.
 */
package recording;

import android.net.Uri;

import app.cq5.ConfigProvider;

import app.util.CommonExtensionsKt;

import app.util.text.StringHelper;

/**
 * Builds url for the recording cleanup job.
 */
public final class DefaultRecordingCleanupUrlBuilder implements RecordingCleanupUrlBuilder {

    public final ConfigProvider countryConfig;

    public DefaultRecordingCleanupUrlBuilder(ConfigProvider countryConfig) {
        this.countryConfig = countryConfig;
    }

    @Override
    public String buildCleanupUrl(String viewState,
                                  String startTimeTo,
                                  String startTimeFrom,
                                  String customerId,
                                  String cpeId) {
        String recordingServiceUrl = countryConfig.getServiceUrls().getRecordingServiceUrl();
        Uri.Builder baseUriBuilder = recordingServiceUrl != null
                ? CommonExtensionsKt.toUriBuilder(recordingServiceUrl)
                : null;
        // Covers both a null recording service URL and a null result from toUriBuilder.
        if (baseUriBuilder == null) {
            throw new IllegalArgumentException("recordingServiceUrl null");
        }
        Uri.Builder builder = baseUriBuilder
                .appendPath("customers")
                .appendPath(customerId)
                .appendPath("recordings")
                .appendPath("cleanup");

        if (viewState != null && viewState.length() != 0) {
            builder.appendQueryParameter("viewState", viewState);
        }

        // cpeId is the only filter read without a null check, so it must be non-null; an empty
        // value is still skipped.
        if (cpeId.length() != 0) {
            builder.appendQueryParameter("cpeId", cpeId);
        }

        if (startTimeTo != null && startTimeTo.length() != 0) {
            builder.appendQueryParameter("startTimeTo", String.valueOf(startTimeTo));
        }

        if (startTimeFrom != null && startTimeFrom.length() != 0) {
            builder.appendQueryParameter("startTimeFrom", String.valueOf(startTimeFrom));
        }

        // Example: customerId 7, cpeId box1, startTimeTo 100 and the other filters empty gives the
        // base followed by /customers/7/recordings/cleanup?cpeId=box1&startTimeTo=100. Parameters
        // always appear in the order this code adds them.
        return StringHelper.buildUriString(builder, "build().toString()");
    }
}
