/*
 * Combines two title parts into one string, using the fallback only when both parts are empty.
 */
package app.format;

import app.kotlin.internal.Intrinsics;

public final class TitleMerger {
    public final String mergeTitles(String first, String second, String fallback) {
        String merged;
        // Null and empty count alike. When a part is empty: both empty gives the fallback, an
        // empty first with no fallback gives second, and any other case gives null.
        if (((first == null || first.length() == 0) ? true : false) || (second == null || second.length() == 0)) {
            if (!(fallback == null || fallback.length() == 0) && ((first == null || first.length() == 0) && (second == null || second.length() == 0))) {
                merged = fallback;
            } else if ((fallback == null || fallback.length() == 0) && ((first == null || first.length() == 0) && !(second == null || second.length() == 0))) {
                merged = second;
            } else {
                merged = null;
            }
        } else if (Intrinsics.areEqual(first, second)) {
            merged = first;
        } else {
            merged = first + "-" + second;
        }
        return merged;
    }
}
