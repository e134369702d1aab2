package app.kotlin.internal;

/** Intrinsics under another name: parameter and value checks, equality and concatenation. */
public final class RuntimeChecks extends Intrinsics {
    public static void checkValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static boolean isEqualTo(Object first, Object second) {
        return areEqual(first, second);
    }

    public static String concatText(String self, Object other) {
        return stringPlus(self, other);
    }
}
