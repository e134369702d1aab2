/*
 * Creates an AuthorizationUrlBuilder on each call to invoke. ConfigProvider is passed first and
 * AppSettings2 second; each is fetched through scope.Z with its Kotlin class and two null
 * arguments, then cast to that type.
 */
package app.injection2;

import app.settings3.AppSettings2;
import app.authorization.AuthorizationUrlBuilder;
import app.cq5.ConfigProvider;
import kotlin.jvm.functions.Function2;

public final class AuthorizationUrlBuilderDefinition extends rf0.Lambda implements Function2 {
    /**
     * The class has no fields besides INSTANCE, so this one shared object can serve every call.
     */
    public static final AuthorizationUrlBuilderDefinition INSTANCE = new AuthorizationUrlBuilderDefinition();

    public AuthorizationUrlBuilderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a parameters = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        return new AuthorizationUrlBuilder((ConfigProvider) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null), (AppSettings2) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null));
    }
}
