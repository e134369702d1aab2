// Stands in for the build's outlined StringBuilder helpers under their obfuscated name (k5.a): b0 starts a builder with two strings, R ends a toString.
package k5;

public final class a {
    private a() {
    }

    public static StringBuilder b0(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /** R ends a toString: appends the last value and the closing char. */
    public static String R(StringBuilder builder, boolean value, char end) {
        return builder.append(value).append(end).toString();
    }
}
