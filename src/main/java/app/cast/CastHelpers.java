package app.cast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers of the Cast models: null-safe equality, milliseconds as the seconds the receiver's
 * JSON carries, and JSON text read into an object.
 */
public final class CastHelpers {

    private CastHelpers() {
    }

    public static boolean equal(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static double millisToSeconds(long millis) {
        return millis / 1000.0;
    }

    /**
     * Null for null or malformed text.
     */
    public static JSONObject parseJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
