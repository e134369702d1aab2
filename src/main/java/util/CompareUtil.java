package util;

/**
 * ExoPlayer 1.x Util.areEqual under the SDK's name (IDrmInitData compares init data with it).
 */
public final class CompareUtil {

    private CompareUtil() {
    }

    public static boolean areEqual(Object o1, Object o2) {
        return com.google.android.exoplayer2.util.Util.areEqual(o1, o2);
    }
}
