/*
 * Supplies a new RegistryStore on every get, reading the context and settings path from the two
 * providers at that moment; each store starts its own worker thread and may block in its
 * constructor.
 */
package app.backplane;

import android.content.Context;

import provider3.DependencyProvider;

public final class RegistryStoreFactory implements DependencyProvider {
    public final DependencyProvider<Context> contextProvider;
    public final DependencyProvider<String> settingsPathProvider;

    public RegistryStoreFactory(DependencyProvider<Context> contextProvider, DependencyProvider<String> settingsPathProvider) {
        this.contextProvider = contextProvider;
        this.settingsPathProvider = settingsPathProvider;
    }

    @Override
    public Object get() {
        return new RegistryStore(contextProvider.get(), settingsPathProvider.get());
    }
}
