/*
 * Reads the line.separator system property once, at class load, into a shared constant.
 */
package app.regex;

import app.kotlin.internal.Intrinsics;

public final class LineSeparators {
    public static final String lineSeparator;

    static {
        String property = System.getProperty("line.separator");
        Intrinsics.checkNotNull(property);
        lineSeparator = property;
    }
}
