/*
 * Turns a bookmark's millisecond offset into h:mm:ss or mm:ss text, first subtracting the given
 * offset unless HorizonConfig reports isOboUser. A null offset counts as 0.
 */
package com.ralrevex.horizon.ui.formatter.titlecard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;

public class BookmarkFormatter {

    public String formatPosition(@NonNull IBookmark bookmark, @Nullable Integer offset) {
        int timeOffsetOffset = offset == null ? 0 : offset;
        long d = bookmark.getOffset() / 1000;
        if (!HorizonConfig.getInstance().isOboUser()) {
            d -= timeOffsetOffset;
        }
        // Zero or negative results give empty text. Example: 3725000 ms with offset 0 gives 3725
        // s, so h = 1 and the remainder is 125, giving "01:02:05". 59 s gives "00:59", with no
        // hours part.
        if (d <= 0) {
            return "";
        }
        String hours = "";
        long h = d / 3600;
        if (h > 0) {
            hours = padNumber(h, ":");
        }
        long m = d % 3600;
        String minutes = padNumber(m / 60, ":");
        String seconds = padNumber(m % 60, "");
        return hours + minutes + seconds;
    }

    private static String padNumber(long n, String end) {
        return (n < 10 ? "0" + n : String.valueOf(n)) + end;
    }
}
