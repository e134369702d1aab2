/*
 * Supplies the clear-streams URL by appending the path segments "playback" and "clearstreams" to
 * the base URL builder from OespUrlBuilder. The result is the base URL followed by
 * /playback/clearstreams.
 */
package playback5;

import android.net.Uri;

import app.cq5.ConfigProvider;
import app.recordings.OespUrlBuilder;
import app.settings3.AppSettings2;
import kotlin.jvm.internal.Intrinsics;

public final class ClearStreamsUrlBuilder extends OespUrlBuilder implements UrlProvider {
    public ClearStreamsUrlBuilder(ConfigProvider configProvider, AppSettings2 appSettings2) {
        super(configProvider, appSettings2);
    }

    @Override
    public String getClearStreamsUrl() {
        Uri.Builder appendPath = buildOespUrl().appendPath("playback").appendPath("clearstreams");
        Intrinsics.checkNotNullExpressionValue(appendPath, "baseUriBuilder\n            .appendPath(PLAYBACK)\n            .appendPath(CLEARSTREAMS)");
        String uri = appendPath.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }
}
