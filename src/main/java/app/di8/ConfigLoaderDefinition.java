package app.di8;

import app.core2.ImageUrls;
import app.url.UrlBuilder;
import kotlin.jvm.functions.Function2;

/**
 * Builds the UrlBuilder single from the Android context.
 */
public final class ConfigLoaderDefinition extends rf0.Lambda implements Function2 {
    public static final ConfigLoaderDefinition INSTANCE = new ConfigLoaderDefinition();

    public ConfigLoaderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new ImageUrls(nc0.a.o(scope));
    }
}
