package com.ralrevex.orionandroid.extensions.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Html helpers; fromHtmlCompat comes from the horizon helpers.
 */
public final class HtmlUtils extends com.ralrevex.horizon.common.util.HtmlUtils {

    private HtmlUtils() {
    }

    /**
     * The html as styled text without the blank lines Html adds after the last block.
     */
    public static Spanned prepareHtmlItem(String html) {
        SpannableStringBuilder text = new SpannableStringBuilder(fromHtmlCompat(html));
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        text.delete(end, text.length());
        return text;
    }

    /**
     * An html link: {@code <a href="url">text</a>}.
     */
    public static String getHrefAsString(String url, String text) {
        return "<a href=\"" + url + "\">" + text + "</a>";
    }
}
