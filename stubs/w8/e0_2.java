// ExoPlayer's Util (com.google.android.exoplayer2.util.Util) under the short name the app's ExoPlayer copies use:
// V is areEqual, I is binarySearchCeil over a long array.
package w8;

import com.google.android.exoplayer2.util.Util;

public final class e0_2 {
    private e0_2() {
    }

    public static boolean V(Object first, Object second) {
        return Util.areEqual(first, second);
    }

    public static int I(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        return Util.binarySearchCeil(array, value, inclusive, stayInBounds);
    }
}
