/*
 * Named keys for values kept in the private preferences file PREF_NAME, each carrying the string
 * code it is stored under. A static map from code to constant is filled once when the class loads.
 */
package app.settings2;

import android.content.Context;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum PreferenceKey {
    countryCode("COUNTRY_CODE"),
    pinCode("PIN_CODE"),
    dvr("DVR"),
    contentRating("CONTENT_RATING");

    private static final int CAPACITY = 1;
    public final static String PREF_NAME = "ORION_PREF_NAME1";
    public static final int MODE = Context.MODE_PRIVATE;

    /**
     * CAPACITY is only the initial size; the HashMap grows as all four constants are added.
     */
    private static final Map<String, PreferenceKey> lookup = new HashMap<>(CAPACITY);

    static {
        for (PreferenceKey e : EnumSet.allOf(PreferenceKey.class)) {
            // Two constants sharing a code would leave only the later one in the map.
            lookup.put(e.code, e);
        }
    }

    private final String code;

    PreferenceKey(final String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
