package app.di8;

import app.core2.ColorPalette;
import app.metrics.CountProvider;
import kotlin.jvm.functions.Function2;

/**
 * Builds the CountProvider factory: the app's palette colour resource ids.
 */
public final class CountProviderDefinition extends rf0.Lambda implements Function2 {
    public static final CountProviderDefinition INSTANCE = new CountProviderDefinition();

    public CountProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        CountProvider value = new ColorPalette();
        return value;
    }
}
