/*
 * Produces a FeedUrlBuilder on each call to invoke, from ConfigProvider, AppSettings2, Customer
 * and AccountCapabilities, each obtained from scope.Z with its Kotlin class and two nulls.
 * TrendsUrlBuilder is built from the same four types in the same order.
 */
package app.injection2;

import app.settings3.AppSettings2;
import app.cq5.ConfigProvider;
import app.session.Customer;
import app.urls2.FeedUrlBuilder;
import app.session5.AccountCapabilities;
import kotlin.jvm.functions.Function2;

public final class FeedUrlBuilderDefinition extends rf0.Lambda implements Function2 {
    public static final FeedUrlBuilderDefinition INSTANCE = new FeedUrlBuilderDefinition();

    public FeedUrlBuilderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a parameters = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        ConfigProvider configProvider = (ConfigProvider) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
        // Each cast throws ClassCastException on an object of another type, while a null is passed
        // through to the constructor.
        return new FeedUrlBuilder(configProvider, (AppSettings2) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null), (Customer) scope.Z(rf0.Reflection.getOrCreateKotlinClass(Customer.class), null, null), (AccountCapabilities) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null));
    }
}
