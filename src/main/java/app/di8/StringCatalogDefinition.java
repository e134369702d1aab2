package app.di8;

import app.core2.LocalizedStrings;
import app.metrics.StringCatalog;
import kotlin.jvm.functions.Function2;

/**
 * Builds the StringCatalog single: the localized strings read from the Android context.
 */
public final class StringCatalogDefinition extends rf0.Lambda implements Function2 {
    public static final StringCatalogDefinition INSTANCE = new StringCatalogDefinition();

    public StringCatalogDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        StringCatalog value = new LocalizedStrings(nc0.a.o(scope));
        return value;
    }
}
