// Stands in for the build's outlined StringBuilder helpers under their obfuscated name (k5.a): b0 starts a builder with two strings, R ends a toString, f0 starts one with a string, a value and a string, P ends one with a value and a string;
// y0 is Kotlin's null check of three platform values (Intrinsics.checkNotNullExpressionValue each);
// E0 is Koin's declare call of a factory definition (Module.declareDefinition with its default options).
package k5;

public final class a {
    private a() {
    }

    public static StringBuilder b0(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /** E0 declares a definition in the module with options built from the two flags. */
    public static void E0(boolean createdAtStart, boolean override, int mask, eh0.a module, bh0.a definition) {
        module.V(definition, new bh0.c_2(createdAtStart, override, mask));
    }

    public static StringBuilder f0(String first, Object value, String second) {
        return new StringBuilder().append(first).append(value).append(second);
    }

    public static String P(StringBuilder builder, Object value, String last) {
        return builder.append(value).append(last).toString();
    }

    /** R ends a toString: appends the last value and the closing char. */
    public static String R(StringBuilder builder, boolean value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static void y0(Object first, String firstName, Object second, String secondName, Object third, String thirdName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(first, firstName);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(second, secondName);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(third, thirdName);
    }
}
