/*
 * Assembles a SearchUrlBuilder from five values fetched through scope.Z, in the constructor's
 * order: ConfigProvider, AccountCapabilities, AppSettings2, ActivityAccess and PermissionChecker.
 */
package app.injection2;

import app.activity.ActivityAccess;
import app.settings3.AppSettings2;
import app.cq5.ConfigProvider;
import app.permission.PermissionChecker;
import search.query.SearchUrlBuilder;
import app.session5.AccountCapabilities;
import kotlin.jvm.functions.Function2;

public final class SearchUrlBuilderDefinition extends rf0.Lambda implements Function2 {
    public static final SearchUrlBuilderDefinition INSTANCE = new SearchUrlBuilderDefinition();

    public SearchUrlBuilderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a parameters = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        // The three locals fix the fetch order: ConfigProvider, AppSettings2 and ActivityAccess
        // come first, and AccountCapabilities and PermissionChecker follow inside the call. This
        // differs from the order in which the constructor receives them.
        ConfigProvider configProvider = (ConfigProvider) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
        AppSettings2 appSettings = (AppSettings2) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null);
        ActivityAccess activityAccess = (ActivityAccess) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null);
        // Keep appSettings third and activityAccess fourth, since the constructor's parameters run
        // ConfigProvider, AccountCapabilities, AppSettings2, ActivityAccess, PermissionChecker.
        return new SearchUrlBuilder(configProvider, (AccountCapabilities) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null), appSettings, activityAccess, (PermissionChecker) scope.Z(rf0.Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null));
    }
}
