package checks;

/** The Kotlin parameter checks under another name: checkNotNull fails on a null parameter. */
public final class ParameterChecks extends app.kotlin.internal.Intrinsics {
    public static void checkNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }
}
