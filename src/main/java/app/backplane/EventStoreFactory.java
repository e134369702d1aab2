/*
 * Builds a new EventStore on every get() call, drawing the context, authority, settings and
 * defaults from their own providers at that moment, so nothing is cached here.
 */
package app.backplane;

import android.content.Context;

import app.download.api.ConfigRegistry;
import provider3.DependencyProvider;

import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;

public final class EventStoreFactory implements DependencyProvider {
    public final DependencyProvider<Context> contextProvider;
    public final DependencyProvider<String> authorityProvider;
    public final DependencyProvider<IInternalBackplaneSettings> settingsProvider;
    public final DependencyProvider<ConfigRegistry> defaultsProvider;

    public EventStoreFactory(
            final DependencyProvider<Context> contextProvider,
            final DependencyProvider<String> authorityProvider,
            final DependencyProvider<IInternalBackplaneSettings> settingsProvider,
            final DependencyProvider<ConfigRegistry> defaultProvider) {
        this.contextProvider = contextProvider;
        this.authorityProvider = authorityProvider;
        this.settingsProvider = settingsProvider;
        this.defaultsProvider = defaultProvider;
    }

    /**
     * Each call invokes each of the four providers once; because the raw DependencyProvider type
     * is implemented, the return type is Object.
     */
    @Override
    public Object get() {
        return new EventStore(
                contextProvider.get(),
                authorityProvider.get(),
                settingsProvider.get(),
                defaultsProvider.get());
    }
}
