/*
 * Lazy initializer that resolves ConfigProvider from the given Koin scope; HeartbeatManager wraps
 * it in a lazy value, so the lookup happens once, on first access.
 */
package app.heartbeat;

import app.kotlin.internal.Lambda;
import app.kotlin.internal.Reflection;

import app.functional2.Function0;

import app.di.scope.Scope;

import org.koin.core.qualifier.Qualifier;

import app.cq5.ConfigProvider;

public final class HeartbeatServiceProvider extends Lambda<ConfigProvider> implements Function0<ConfigProvider> {
    public final Scope scope;

    public HeartbeatServiceProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final ConfigProvider invoke() {
        // The lookup goes by Kotlin class, with no qualifier and no parameters.
        return (ConfigProvider) this.scope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }
}
