/*
 * Builds image URLs from the country config's image service base URL. The id and intent become
 * path segments, and each optional parameter becomes a query parameter only when it has a value.
 */
package imageurl;

import android.net.Uri;

import app.cq5.ConfigProvider;

import app.util.CommonExtensionsKt;

import app.util.text.StringHelper;

import app.kotlin.internal.j;

public final class ImageUrlBuilderImpl implements ImageUrlBuilder {
    public final ConfigProvider countryConfig;

    public ImageUrlBuilderImpl(ConfigProvider countryConfig) {
        j.C(countryConfig, "countryConfig");
        this.countryConfig = countryConfig;
    }

    @Override
    public String buildUrl(String id, String intent, String type, String format,
                           Integer width, Integer height, Integer blur, String channel) {
        String url;
        j.C(id, "id");
        j.C(intent, "intent");
        // Without a configured base URL the method returns null, so callers must handle a null
        // result.
        String baseUrl = this.countryConfig.getServiceUrls().getImageServiceUrl();
        if (isNullOrEmpty(baseUrl)) {
            return null;
        }
        // id and intent are appended as already-encoded segments, so any reserved characters in
        // them are not escaped. For example, id "abc", intent "poster" and width 300 give
        // ".../intent/abc/poster?w=300".
        Uri.Builder path = CommonExtensionsKt.toUriBuilder(baseUrl).appendPath("intent").appendEncodedPath(id).appendEncodedPath(intent);
        j.B(path, "uriBuilder.toUriBuilder()\n                    .appendPath(Api.QueryPaths.INTENT)\n                    .appendEncodedPath(id)\n                    .appendEncodedPath(intent)");
        if (!isNullOrEmpty(type)) {
            path.appendQueryParameter("type", type);
        }
        // A null Integer is skipped, but 0 produces "0" and is still appended, so a width of 0
        // gives w=0.
        if (!isNullOrEmpty(width == null ? null : width.toString())) {
            path.appendQueryParameter("w", String.valueOf(width));
        }
        if (!isNullOrEmpty(height == null ? null : height.toString())) {
            path.appendQueryParameter("h", String.valueOf(height));
        }
        if (!isNullOrEmpty(blur == null ? null : blur.toString())) {
            path.appendQueryParameter("blur", String.valueOf(blur));
        }
        if (!isNullOrEmpty(channel)) {
            path.appendQueryParameter("channel", channel);
        }
        url = StringHelper.buildUriString(path, "build().toString()");
        return url;
    }

    /**
     * Treats both null and "" as absent for the optional parameters.
     */
    private static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
