/*
 * Reads the list of supported language codes for a country from a string-array resource whose name
 * is formed at runtime.
 */
package app.playback;

import android.content.Context;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.collections.ArraysKt;

public final class SupportedLanguages {
    /**
     * Looks up the array resource "SUPPORTED_LANGUAGES_" + countryCode, e.g.
     * "SUPPORTED_LANGUAGES_NL". A missing or empty array yields EmptyList.INSTANCE.
     */
    public static final List<String> getSupportedLanguages(Context context, String countryCode) {
        try {
            // getIdentifier returns 0 for an unknown name, and getStringArray(0) then throws
            // Resources.NotFoundException, which the catch turns into the empty list.
            String[] stringArray = context.getResources().getStringArray(context.getResources().getIdentifier("SUPPORTED_LANGUAGES_" + countryCode, "array", context.getPackageName()));
            if (!(stringArray.length == 0)) {
                return ArraysKt.asList(Arrays.copyOf(stringArray, stringArray.length));
            }
        } catch (Resources.NotFoundException ignored) {
        }
        return EmptyList.INSTANCE;
    }
}
