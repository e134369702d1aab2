package com.ralrevex.externalbudnlemodule.inappmodule.tools;

import android.net.Uri;
import android.text.TextUtils;

public final class UriUtils {
    private UriUtils() {
    }

    /** Adds key=value to the url's query; a missing url, key or value leaves it as it is. */
    public static String appendQueryParameter(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key) || value == null) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    /** Adds every query parameter of fromUrl to url. */
    public static String appendQueryParametersFromUrl(String url, String fromUrl) {
        if (url == null || fromUrl == null) {
            return url;
        }
        Uri from = Uri.parse(fromUrl);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : from.getQueryParameterNames()) {
            for (String value : from.getQueryParameters(key)) {
                builder.appendQueryParameter(key, value);
            }
        }
        return builder.build().toString();
    }
}
