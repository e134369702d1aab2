/*
 * Builds app.account.ApiUrlBuilder, a different class from the api.urls one with the same simple
 * name. Its ConfigProvider and AppSettings2 come from scope.Z, keyed by their Kotlin classes, and
 * the scope string is "$this$factory".
 */
package app.injection2;

import app.account.ApiUrlBuilder;
import app.settings3.AppSettings2;
import app.cq5.ConfigProvider;
import kotlin.jvm.functions.Function2;

public final class ApiUrlBuilderDefinition extends rf0.Lambda implements Function2 {
    public static final ApiUrlBuilderDefinition INSTANCE = new ApiUrlBuilderDefinition();

    /**
     * Passes 2, the number of arguments invoke takes.
     */
    public ApiUrlBuilderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a parameters = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        return new ApiUrlBuilder((ConfigProvider) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null), (AppSettings2) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null));
    }
}
