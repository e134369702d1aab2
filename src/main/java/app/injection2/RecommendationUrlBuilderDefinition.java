/*
 * Produces a RecommendationUrlBuilder from ConfigProvider, AccountCapabilities, AppSettings2 and
 * ActivityAccess, in the constructor's order. Each is fetched by scope.Z with its Kotlin class and
 * two nulls. Here AccountCapabilities comes before AppSettings2, unlike in the Feed and Trends
 * builders.
 */
package app.injection2;

import app.activity.ActivityAccess;
import app.settings3.AppSettings2;
import app.cq5.ConfigProvider;
import recommendations.RecommendationUrlBuilder;
import app.session5.AccountCapabilities;
import kotlin.jvm.functions.Function2;

public final class RecommendationUrlBuilderDefinition extends rf0.Lambda implements Function2 {
    public static final RecommendationUrlBuilderDefinition INSTANCE = new RecommendationUrlBuilderDefinition();

    public RecommendationUrlBuilderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a parameters = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        // Java evaluates these arguments left to right, so scope.Z is called four times, in the
        // order the constructor lists them.
        return new RecommendationUrlBuilder((ConfigProvider) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null), (AccountCapabilities) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null), (AppSettings2) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null), (ActivityAccess) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null));
    }
}
