/*
 * Zero-argument function that, on each invoke, asks the held Koin scope for the ConfigProvider
 * instance; RecommendationsLoadTask wraps it in a lazy value.
 */
package app.recommendation.data;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.metrics.ConfigProvider;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class EntitlementRepositoryProvider extends Lambda implements Function0 {
    public final Scope scope;

    /**
     * The qualifier and parameters arguments are accepted but not stored, so the lookup always
     * runs with no qualifier and no parameters.
     */
    public EntitlementRepositoryProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }
}
