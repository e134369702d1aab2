/*
 * Builds set-top box endpoint URLs by appending path segments to the base URL from buildOespUrl.
 * The endpoints are settopboxes/play, profile, recordings and tune, settopboxes/<smartcardId>, and
 * tokens/jwt.
 */
package app.urls3;

import android.net.Uri;

import app.cq5.ConfigProvider;
import app.recordings.OespUrlBuilder;
import app.settings3.AppSettings2;

public final class SettopBoxUrls extends OespUrlBuilder implements ServiceUrls {

    public SettopBoxUrls(ConfigProvider countryConfig, AppSettings2 localeConfig) {
        super(countryConfig, localeConfig);
    }

    /**
     * Shared prefix for the play, profile, recordings and tune endpoints.
     */
    public final Uri.Builder settopBoxesUriBuilder() {
        Uri.Builder result = buildOespUrl().appendPath("settopboxes");
        return result;
    }

    @Override
    public String playUrl() {
        Uri.Builder result = settopBoxesUriBuilder().appendPath("play");
        String url = result.build().toString();
        return url;
    }

    @Override
    public String profileUrl() {
        Uri.Builder result = settopBoxesUriBuilder().appendPath("profile");
        String url = result.build().toString();
        return url;
    }

    @Override
    public String recordingsUrl() {
        Uri.Builder result = settopBoxesUriBuilder().appendPath("recordings");
        String url = result.build().toString();
        return url;
    }

    @Override
    public String settopBoxUrl(String smartcardId) {
        // appendPath encodes the segment, so an id containing a slash becomes %2F within one
        // segment instead of adding a path level.
        Uri.Builder result = buildOespUrl().appendPath("settopboxes").appendPath(smartcardId);
        String url = result.build().toString();
        return url;
    }

    @Override
    public String tokenUrl() {
        // The token URL sits beside settopboxes, not under it: base/tokens/jwt.
        Uri.Builder result = buildOespUrl().appendPath("tokens").appendPath("jwt");
        String url = result.build().toString();
        return url;
    }

    @Override
    public String tuneUrl() {
        Uri.Builder result = settopBoxesUriBuilder().appendPath("tune");
        String url = result.build().toString();
        return url;
    }
}
