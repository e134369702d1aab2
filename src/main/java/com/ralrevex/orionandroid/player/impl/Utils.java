package com.ralrevex.orionandroid.player.impl;

import android.os.Build;

import java.util.Locale;

/**
 * Builds the X-Client-Id that the player's licence, heartbeat and signing-key requests send.
 */
public final class Utils {

    private Utils() {
    }

    // Guess, nothing in the player shows the form: the one the OESP request builder sends (the app
    // version, then a browser-style user agent of this device), the version code after the name.
    public static String buildHttpClient(String versionName, int versionCode) {
        Locale locale = Locale.getDefault();
        return String.format(Locale.US, "%s.%d||Mozilla/5.0 (Linux; U; Android %s; %s-%s-%s Build/%s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1",
                versionName, versionCode, Build.VERSION.RELEASE, locale.getLanguage(), locale.getCountry(), Build.DEVICE, Build.ID);
    }
}
