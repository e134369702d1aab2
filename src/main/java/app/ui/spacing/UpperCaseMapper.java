/*
 * Single-argument function that upper-cases a string with Locale.ROOT, so the result does not
 * depend on the device locale: a Turkish locale would turn "i" into dotted "İ", while ROOT gives
 * "I". INSTANCE is a shared instance.
 */
package app.ui.spacing;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Locale;

public final class UpperCaseMapper extends Lambda implements Function1 {
    public static final UpperCaseMapper INSTANCE = new UpperCaseMapper();

    public UpperCaseMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-String argument fails at this cast, and a null one fails the check below.
        String value = (String) obj;
        Intrinsics.checkNotNullParameter(value, "it");
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        String upperCase = value.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "(this as java.lang.String).toUpperCase(locale)");
        return upperCase;
    }
}
