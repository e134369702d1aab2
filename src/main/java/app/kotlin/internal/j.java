package app.kotlin.internal;

/**
 * Intrinsics under its obfuscated name: C/S check a parameter, B/I an expression value, Z any
 * value, V compares, a concatenates and c reports an unset lateinit property.
 */
public final class j extends Intrinsics {
    public static void S(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void I(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void Z(Object value) {
        checkNotNull(value);
    }

    public static String a(String self, Object other) {
        return stringPlus(self, other);
    }
}
