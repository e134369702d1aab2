// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.utils;

import java.util.Arrays;

/** Stable 64-bit ids from values (FNV-1a over their joined text). */
public final class HashUtils {

    private HashUtils() {
    }

    public static long generateId(Object... values) {
        String text = Arrays.deepToString(values);
        long hash = 0xcbf29ce484222325L;
        for (int i = 0; i < text.length(); i++) {
            hash ^= text.charAt(i);
            hash *= 0x100000001b3L;
        }
        return hash;
    }
}
