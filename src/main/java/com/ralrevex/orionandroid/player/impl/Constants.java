/*
 * Shared constants for player license and heartbeat requests: URI prefixes, fallback poster URIs,
 * request and preference keys, and client identification values. Because it extends OespHeaders,
 * implementers also see those header constants. The signing key preference names here are read by
 * DefaultLicenseProvider and HeartbeatTask.
 */
package com.ralrevex.orionandroid.player.impl;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.network.common.OespHeaders;

@SuppressWarnings("nls")
public interface Constants extends OespHeaders
{
    String HTTPS = "https://";
    String HTTP = "http://";
    String DRAWABLE = "drawable://";
    String STRING_REPLACE_TOKEN = "%s";
    int ADULT_POSTER_ID = R.drawable.ic_fallback_adult;
    String ADULT_POSTER_URI = DRAWABLE + ADULT_POSTER_ID;
    int DEFAULT_POSTER_ID = R.drawable.ic_fallback_on_demand;
    String DEFAULT_POSTER_URI = DRAWABLE + DEFAULT_POSTER_ID;
    String MANIFEST_MPD = "/manifest.mpd";
    String RESPONSE = "response";
    /**
     * LicenseTask puts this before the stored signing key when it hashes the license signature.
     */
    String signingKeyPrefix = "2.3.44";
    String CLIENT_VERSION = "2.3.44";
    /**
     * Computed once, when the interface is initialised, and sent as the X-Client-Id header on both
     * license and heartbeat requests.
     */
    String HTTP_CLIENT = Utils.buildHttpClient(signingKeyPrefix, 19100);

    String PREFERENCES_PLAYER_SIGNING_KEY_IS_VALID = "PREFERENCES_PLAYER_SIGNING_KEY_IS_VALID";
    /**
     * The stored signing key. A missing entry reads as null in DefaultLicenseProvider and as an
     * empty string in HeartbeatTask.
     */
    String PREFERENCES_PLAYER_SIGNING_KEY = "PREFERENCES_PLAYER_SIGNING_KEY";

    String PROVISION_SIGNED_REQUEST_PARAM = "&signedRequest=";

    String VXT_TOKEN_PARAM = ";vxttoken=";

    String PREFERENCES_HEARTBEAT_INTERVAL = "PREFERENCES_HEARTBEAT_INTERVAL";
    String CONTENT_LOCATOR = "contentLocator";
    String INTERVAL = "interval";
    String TOKEN = "token";

    interface MyVideosDeepLinkSection {
        String WATCHLIST                    = "watchlist";
        String CONTINUE_WATCHING            = "recently-watched";
        String RENTED                       = "my-rentals";
        String DOWNLOADS                    = "downloads";
    }

}
