/*
 * Function that maps a string to its Locale.ROOT upper case, giving the same result on every
 * device locale, for example "abc" to "ABC". INSTANCE is a ready shared instance.
 */
package app.ui.spacing;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Locale;

public final class UpperCaseTransformer extends Lambda implements Function1 {
    public static final UpperCaseTransformer INSTANCE = new UpperCaseTransformer();

    public UpperCaseTransformer() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a non-null String; anything else throws here or at the check that
        // follows.
        String value = (String) obj;
        Intrinsics.checkNotNullParameter(value, "it");
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        String upperCase = value.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "(this as java.lang.String).toUpperCase(locale)");
        return upperCase;
    }
}
