package runtime;

/** The app's copy of the Kotlin null and equality checks, under the names its callers use. */
public class Checks extends app.kotlin.internal.Intrinsics {
    public static void paramNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void valueNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }
}
