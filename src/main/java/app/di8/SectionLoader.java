package app.di8;

import app.icons.IconResources;
import app.metrics.ConfigProvider;
import kotlin.jvm.functions.Function2;

/**
 * Builds the ConfigProvider single: the app's icon set, IconResources.
 */
public final class SectionLoader extends rf0.Lambda implements Function2 {
    public static final SectionLoader INSTANCE = new SectionLoader();

    public SectionLoader() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        ConfigProvider value = new IconResources();
        return value;
    }
}
