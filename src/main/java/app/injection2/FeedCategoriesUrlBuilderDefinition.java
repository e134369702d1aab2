/*
 * Builds a FeedCategoriesUrlBuilder from five values fetched through scope.Z, in the constructor's
 * order: ConfigProvider, AppSettings2, Customer, AccountCapabilities and PermissionChecker. This
 * is the same four-type set FeedUrlBuilder takes, with a PermissionChecker added.
 */
package app.injection2;

import app.settings3.AppSettings2;
import categories.FeedCategoriesUrlBuilder;
import app.cq5.ConfigProvider;
import app.session.Customer;
import app.permission.PermissionChecker;
import app.session5.AccountCapabilities;
import kotlin.jvm.functions.Function2;

public final class FeedCategoriesUrlBuilderDefinition extends rf0.Lambda implements Function2 {
    public static final FeedCategoriesUrlBuilderDefinition INSTANCE = new FeedCategoriesUrlBuilderDefinition();

    public FeedCategoriesUrlBuilderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a parameters = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        // ConfigProvider is held in a local, but it would be fetched first either way. Java
        // evaluates constructor arguments left to right, so scope.Z sees the same order as the
        // parameter list.
        ConfigProvider configProvider = (ConfigProvider) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
        return new FeedCategoriesUrlBuilder(configProvider, (AppSettings2) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null), (Customer) scope.Z(rf0.Reflection.getOrCreateKotlinClass(Customer.class), null, null), (AccountCapabilities) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null), (PermissionChecker) scope.Z(rf0.Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null));
    }
}
