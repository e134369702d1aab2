package com.ralrevex.horizon.common.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Html parsing that works on every API level.
 */
public class HtmlUtils {

    protected HtmlUtils() {
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtmlCompat(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html == null ? "" : html);
    }
}
