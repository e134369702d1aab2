package com.ixnotec.dragon.toolkit.util.internal;

import java.util.Arrays;

/**
 * Null-safe comparison and array slicing for the toolkit.
 */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** True when both are null or equal. */
    public static boolean compareObjects(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** A copy of length elements of the array from start. */
    public static short[] createSubArray(short[] array, int start, int length) {
        return Arrays.copyOfRange(array, start, start + length);
    }
}
