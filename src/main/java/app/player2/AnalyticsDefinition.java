package app.player2;

import com.google.android.exoplayer2.util.Util;

/** The player library's Util helpers under the name the app's copies of its classes use. */
public final class AnalyticsDefinition {

    /** The device's SDK level, as the library reads it. */
    public static final int DEFAULT_VALUE = Util.SDK_INT;

    private AnalyticsDefinition() {
    }

    public static boolean areEqual(Object o1, Object o2) {
        return Util.areEqual(o1, o2);
    }

    public static String fromUtf8Bytes(byte[] bytes, int offset, int length) {
        return Util.fromUtf8Bytes(bytes, offset, length);
    }
}
