/*
 * Builds a PNG image URL from the feature label of the device configuration. It appends a fixed
 * sequence of path segments, then a final segment formed as the image name followed by ".png". A
 * null or empty image name returns an empty string instead of a URL.
 */
package valdevo;

import android.net.Uri;

import app.util.CommonExtensionsKt;
import capabilities.DeviceFeatures;
import kotlin.jvm.internal.Intrinsics;

public final class ValdeVoUrlBuilder implements ValdeVoUrlProvider {

    public final DeviceFeatures configuration;

    public ValdeVoUrlBuilder(DeviceFeatures configuration) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        this.configuration = configuration;
    }

    @Override
    public String getValdeVoUrl(String imageName) {
        // Null and the empty string both return "", so callers must treat "" as no image.
        if (!(imageName != null && imageName.length() != 0)) {
            return "";
        }
        String baseUrl = this.configuration.getFeatureLabel();
        Intrinsics.checkNotNullExpressionValue(baseUrl, "configuration.buildConfigUrl");
        // appendPath encodes each segment, so a name containing a space or slash stays inside the
        // last segment; for example, "drama" ends the path in genres/drama.png.
        Uri.Builder builder = CommonExtensionsKt.toUriBuilder(baseUrl)
                .appendPath("content")
                .appendPath("dam")
                .appendPath("orion")
                .appendPath("shared")
                .appendPath("genres")
                .appendPath(CommonExtensionsKt.formatLocale("%s.%s", new Object[]{imageName, "png"}, null, 2));
        Intrinsics.checkNotNullExpressionValue(builder, "configuration.buildConfigUrl\n                .toUriBuilder()\n                .appendPath(Api.QueryPaths.CONTENT)\n                .appendPath(Api.QueryPaths.DAM)\n                .appendPath(Api.QueryPaths.ORION)\n                .appendPath(Api.QueryPaths.SHARED)\n                .appendPath(Api.QueryPaths.GENRES)\n                .appendPath(IMAGE_FORMAT_FORMATTER.formatWithLocale(imageName, IMAGE_PNG_FORMAT))");
        String url = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(url, "build().toString()");
        return url;
    }
}
