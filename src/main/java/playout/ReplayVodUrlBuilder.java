/*
 * Implements PlayoutUrlBuilder on top of OespUrlBuilder, which receives the country and locale
 * config. Each method takes a builder from buildOespUrl and appends a playout segment, a type
 * segment and the item id. It then adds the abr value and the session mode's getMode() as query
 * parameters, in that order, and returns the built URI as a string.
 */
package playout;

import android.net.Uri;

import app.cq5.ConfigProvider;
import app.recordings.OespUrlBuilder;
import app.settings3.AppSettings2;

import com.ralrevex.orionandroid.model.playout.PlayoutSessionMode;

import app.kotlin.internal.j;

public final class ReplayVodUrlBuilder extends OespUrlBuilder implements PlayoutUrlBuilder {

    public ReplayVodUrlBuilder(ConfigProvider countryConfig, AppSettings2 localeConfig) {
        super(countryConfig, localeConfig);
        j.C(countryConfig, "countryConfig");
        j.C(localeConfig, "localeConfig");
    }

    @Override
    public String buildReplayUrl(String listingId, String abr, PlayoutSessionMode playoutSessionMode) {
        j.C(listingId, "listingId");
        j.C(abr, "");
        j.C(playoutSessionMode, "playoutSessionMode");
        // appendPath encodes each segment, so an id containing a slash, such as "a/b", stays one
        // segment as "a%2Fb".
        Uri.Builder appendPath = buildOespUrl()
                .appendPath("playout")
                .appendPath("replay")
                .appendPath(listingId);
        j.B(appendPath, "baseUriBuilder\n            .appendPath(Api.QueryPaths.PLAYOUT)\n            .appendPath(Api.QueryPaths.REPLAY)\n            .appendPath(listingId)");
        Uri.Builder appendQueryParameter = appendPath.appendQueryParameter("", abr);
        j.B(appendQueryParameter, "appendQueryParameter(key, value)");
        // Query parameters appear in call order, abr first and sessionMode second, and
        // appendQueryParameter encodes both key and value.
        Uri.Builder appendQueryParameter1 = appendQueryParameter.appendQueryParameter("sessionMode", playoutSessionMode.getMode());
        j.B(appendQueryParameter1, "appendQueryParameter(key, value)");
        String uri = appendQueryParameter1.build().toString();
        j.B(uri, "build().toString()");
        return uri;
    }

    @Override
    public String buildVodUrl(String mediaItemId, String abr, PlayoutSessionMode playoutSessionMode) {
        j.C(mediaItemId, "mediaItemId");
        j.C(abr, "");
        j.C(playoutSessionMode, "playoutSessionMode");
        // Same chain as buildReplayUrl; only the second path segment and the id argument differ.
        Uri.Builder appendPath = buildOespUrl()
                .appendPath("playout")
                .appendPath("")
                .appendPath(mediaItemId);
        j.B(appendPath, "baseUriBuilder\n            .appendPath(Api.QueryPaths.PLAYOUT)\n            .appendPath(Api.QueryPaths.VOD)\n            .appendPath(mediaItemId)");
        Uri.Builder appendQueryParameter = appendPath.appendQueryParameter("", abr);
        j.B(appendQueryParameter, "appendQueryParameter(key, value)");
        Uri.Builder appendQueryParameter1 = appendQueryParameter.appendQueryParameter("sessionMode", playoutSessionMode.getMode());
        j.B(appendQueryParameter1, "appendQueryParameter(key, value)");
        String uri = appendQueryParameter1.build().toString();
        j.B(uri, "build().toString()");
        return uri;
    }
}
