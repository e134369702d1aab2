/*
 * Produces a TrendsUrlBuilder on each call to invoke, from ConfigProvider, AppSettings2, Customer
 * and AccountCapabilities. These are the same four types in the same order as
 * FeedUrlBuilderDefinition, each from scope.Z by Kotlin class with two nulls.
 */
package app.injection2;

import app.settings3.AppSettings2;
import app.cq5.ConfigProvider;
import app.session.Customer;
import app.session5.AccountCapabilities;
import app.trends.TrendsUrlBuilder;
import kotlin.jvm.functions.Function2;

public final class TrendsUrlBuilderDefinition extends rf0.Lambda implements Function2 {
    public static final TrendsUrlBuilderDefinition INSTANCE = new TrendsUrlBuilderDefinition();

    public TrendsUrlBuilderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a parameters = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        // Holding ConfigProvider in a local does not change the order: Java evaluates arguments
        // left to right, so it is still fetched first.
        ConfigProvider configProvider = (ConfigProvider) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
        return new TrendsUrlBuilder(configProvider, (AppSettings2) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null), (Customer) scope.Z(rf0.Reflection.getOrCreateKotlinClass(Customer.class), null, null), (AccountCapabilities) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null));
    }
}
