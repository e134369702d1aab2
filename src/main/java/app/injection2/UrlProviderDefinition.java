/*
 * Builds a UrlProviderImpl from a ConfigProvider and an ActivityAccess, both fetched through
 * scope.Z by Kotlin class. It is one of the definitions here that take no AppSettings2.
 */
package app.injection2;

import app.activity.ActivityAccess;
import app.cq5.ConfigProvider;
import url.recommendation.UrlProviderImpl;
import kotlin.jvm.functions.Function2;

public final class UrlProviderDefinition extends rf0.Lambda implements Function2 {
    public static final UrlProviderDefinition INSTANCE = new UrlProviderDefinition();

    public UrlProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a parameters = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        // A new UrlProviderImpl is returned on every call.
        return new UrlProviderImpl((ConfigProvider) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null), (ActivityAccess) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null));
    }
}
