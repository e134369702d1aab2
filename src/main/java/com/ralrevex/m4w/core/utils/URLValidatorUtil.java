/*
 * Normalises base URLs and splits a relative configuration URL into its path and query parameters,
 * parsing it with java.net.URL after a fixed host prefix is added.
 */
package com.ralrevex.m4w.core.utils;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.extensions.util.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class URLValidatorUtil {

    public static String validateBaseUrl(String baseUrl) {
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        return baseUrl;
    }

    public static String getValidPath(String otaConfigurationUrl) throws MalformedURLException {
        // The parsed path always begins with '/', which is dropped; for example "api/config?x=1"
        // gives "api/config".
        return buildUrl(otaConfigurationUrl).getPath().substring(1);
    }

    public static HashMap<String, String> getQuery(String otaConfigurationUrl) throws MalformedURLException {
        URL parseUrl = buildUrl(otaConfigurationUrl);
        HashMap<String, String> queryMap = new HashMap<>();
        String query = parseUrl.getQuery();
        if (StringUtil.isEmpty(query)) {
            return queryMap;
        }
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            String[] keyValue = pair.split("=", 2);
            // A pair without '=' maps to an empty string and a repeated key keeps its last value,
            // so "a=1&b&a=2" gives {a=2, b=""}; values are kept undecoded.
            queryMap.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        return queryMap;
    }

    @NonNull
    @SuppressWarnings("HttpUrlsUsage")
    private static URL buildUrl(String otaConfigurationUrl) throws MalformedURLException {
        // A leading '/' is not doubled, so "/x" and "x" parse to the same path.
        return new URL((otaConfigurationUrl.indexOf("/") == 0 ? "http://127.0.0.1" : "http://127.0.0.1/") + otaConfigurationUrl);
    }

}
