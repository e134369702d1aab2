/*
 * Function0 fetching ContinueWatchingUrlProvider from the stored scope on each invoke;
 * CustomerEntitlementTask passes it to AppUtils.lazyValue for deferred resolution.
 */
package contentaccess;

import continuewatching.ContinueWatchingUrlProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import app.di.scope.KoinScope;

public final class ContinueWatchingUrlProviderFactory implements Function0<Object> {
    public final KoinScope scope;

    public ContinueWatchingUrlProviderFactory(KoinScope scope) {
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ContinueWatchingUrlProvider.class), null, null);
    }
}
