/*
 * Makes a new ImageUrlBuilderImpl on each call to invoke, from a single ConfigProvider obtained
 * via scope.Z by Kotlin class, with "$this$factory" as the scope string. Unlike most builders
 * here, it takes no AppSettings2.
 */
package app.injection2;

import app.cq5.ConfigProvider;
import imageurl.ImageUrlBuilderImpl;
import kotlin.jvm.functions.Function2;

public final class ImageUrlBuilderDefinition extends rf0.Lambda implements Function2 {
    public static final ImageUrlBuilderDefinition INSTANCE = new ImageUrlBuilderDefinition();

    public ImageUrlBuilderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a parameters = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        // The cast throws ClassCastException on any type other than ConfigProvider.
        return new ImageUrlBuilderImpl((ConfigProvider) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null));
    }
}
