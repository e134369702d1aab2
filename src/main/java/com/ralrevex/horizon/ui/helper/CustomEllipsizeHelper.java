/*
 * Shortens text to fit a width by adding an ellipsis at the end, and keeps the results in a shared
 * LRU cache. The cache is limited by bytes, not entries. The key joins the width and the paint's
 * measuring settings with the text, so one string measured with different paints or widths gets
 * separate entries.
 */
package com.ralrevex.horizon.ui.helper;

import android.text.TextPaint;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.ralrevex.orionandroid.extensions.util.StringUtil;

public final class CustomEllipsizeHelper {
    /**
     * Byte budget of 2 MiB (2,097,152). It must be set before cache is built, because the
     * SizeLimitedCache constructor reads it; with a value of 0 or less, LruCache rejects the size.
     */
    private static int maxCacheBytes = 1024 * 1024 * 2;

    private static LruCache<String, String> cache = new SizeLimitedCache();

    private CustomEllipsizeHelper() {

    }

    /**
     * Returns the cached result when the same key was seen before; otherwise it measures the text,
     * stores the result and returns it.
     */
    public static String getCroppedText(TextPaint textPaint, String text, float measuredWidth) {
        // Null or empty text returns "" and does not touch the cache.
        if (!StringUtil.isEmpty(text)) {

            String key = cacheKey(textPaint, text, measuredWidth);
            String cropString = cache.get(key);
            if (cropString != null) {
                return cropString;
            }

            // Text that already fits comes back whole; otherwise it is cut at the end with an
            // ellipsis.
            cropString = TextUtils.ellipsize(text, textPaint, measuredWidth, TextUtils.TruncateAt.END).toString();
            cache.put(key, cropString);
            return cropString;
        }

        return "";
    }

    /**
     * Joins the width, the paint's measuring settings and the text, separated by '|', with the
     * text last. For example, 120.5f and "News" give "120.5|...|News".
     */
    public static String cacheKey(TextPaint textPaint, String text, float width) {
        // The typeface is told apart by object identity, not by its style or family, so two equal
        // but separate Typeface objects give different keys.
        return width + "|" + textPaint.getTextSize() + "|" + textPaint.getTextScaleX()
                + "|" + textPaint.getTextSkewX() + "|" + textPaint.getLetterSpacing() + "|" + textPaint.getFlags()
                + "|" + System.identityHashCode(textPaint.getTypeface()) + "|" + text;
    }

    /**
     * LruCache whose size is measured in bytes through sizeOf, evicting the least recently used
     * entries once the total passes maxCacheBytes.
     */
    final static class SizeLimitedCache extends LruCache<String, String> {
        public SizeLimitedCache() {
            super(maxCacheBytes);
        }

        @Override
        public final int sizeOf(final String key, final String value) {
            // Counts the key and value bytes in the platform default charset. For example, key
            // "a|b" and value "ab" weigh 5.
            return key.getBytes().length + value.getBytes().length;
        }
    }
}
