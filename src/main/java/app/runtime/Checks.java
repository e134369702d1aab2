package app.runtime;

import app.kotlin.internal.Intrinsics;

/** Kotlin's Intrinsics under another name (the app's renamed runtime copy). */
public final class Checks extends Intrinsics {

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void requireNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }
}
