// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.utils;

import android.net.Uri;

/** URL-encodes a value for a query string. */
public final class EncodeDecodeUtil {

    private EncodeDecodeUtil() {
    }

    public static String encode(String value) {
        return Uri.encode(value);
    }
}
