package app.di8;

import app.account.ApiUrls;
import app.network.interceptors.BackOfficeMismatchInterceptor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the BackOfficeMismatchInterceptor single over the ApiUrls single.
 */
public final class BackOfficeMismatchInterceptorDefinition extends rf0.Lambda implements Function2 {
    public static final BackOfficeMismatchInterceptorDefinition INSTANCE = new BackOfficeMismatchInterceptorDefinition();

    public BackOfficeMismatchInterceptorDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        BackOfficeMismatchInterceptor value = new BackOfficeMismatchInterceptor(
                (ApiUrls) scope.Z(Reflection.getOrCreateKotlinClass(ApiUrls.class), null, null));
        return value;
    }
}
