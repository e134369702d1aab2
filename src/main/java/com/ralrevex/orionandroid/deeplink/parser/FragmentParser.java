package com.ralrevex.orionandroid.deeplink.parser;

import android.net.Uri;

/**
 * Reads the "source" parameter from a link's fragment ("#action=play&source=web" gives "web").
 */
public final class FragmentParser {

    private FragmentParser() {
    }

    public static String parseSourceFromFragment(String fragment) {
        return Uri.parse("?" + fragment).getQueryParameter("source");
    }
}
