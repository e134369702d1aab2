/*
 * Builds a new WatchlistUrlBuilder on each call to invoke, from ConfigProvider, AppSettings2 and
 * AccountCapabilities in that order. Each is returned by scope.Z for its Kotlin class with two
 * nulls and cast to that type.
 */
package app.injection2;

import app.settings3.AppSettings2;
import app.cq5.ConfigProvider;
import app.session5.AccountCapabilities;
import app.watchlist.url.WatchlistUrlBuilder;
import kotlin.jvm.functions.Function2;

public final class WatchlistUrlBuilderDefinition extends rf0.Lambda implements Function2 {
    public static final WatchlistUrlBuilderDefinition INSTANCE = new WatchlistUrlBuilderDefinition();

    public WatchlistUrlBuilderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a parameters = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        // A null from scope.Z passes its cast and reaches the constructor; an object of another
        // type throws ClassCastException.
        return new WatchlistUrlBuilder((ConfigProvider) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null), (AppSettings2) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null), (AccountCapabilities) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null));
    }
}
