/*
 * Builds a ContinueWatchingUrlBuilder on each call. Unlike most builders here, it takes
 * AppSettings2 before ConfigProvider, so scope.Z is asked for AppSettings2 first.
 */
package app.injection2;

import app.settings3.AppSettings2;
import app.cq5.ConfigProvider;
import continuewatching.ContinueWatchingUrlBuilder;
import kotlin.jvm.functions.Function2;

public final class ContinueWatchingUrlBuilderDefinition extends rf0.Lambda implements Function2 {
    public static final ContinueWatchingUrlBuilderDefinition INSTANCE = new ContinueWatchingUrlBuilderDefinition();

    public ContinueWatchingUrlBuilderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a parameters = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        // The two casts keep the constructor's order of AppSettings2 then ConfigProvider. Java
        // evaluates them left to right, so swapping them also swaps the order of the scope.Z
        // calls.
        return new ContinueWatchingUrlBuilder((AppSettings2) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null), (ConfigProvider) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null));
    }
}
