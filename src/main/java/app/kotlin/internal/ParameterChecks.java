package app.kotlin.internal;

/** Intrinsics under another name. */
public final class ParameterChecks extends Intrinsics {
    public static void requireNonNullParameter(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }
}
