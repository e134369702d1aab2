/*
 * Supplies a new AdManager on every get(), reading the context and authority from the two
 * providers at that moment rather than when the factory is built. As a raw DependencyProvider it
 * returns Object, so callers must cast.
 */
package app.download3;

import android.content.Context;

import provider3.DependencyProvider;

public final class AdManagerFactory implements DependencyProvider {
    public final DependencyProvider<Context> contextProvider;
    public final DependencyProvider<String> authorityProvider;

    public AdManagerFactory(
            DependencyProvider<Context> contextProvider,
            DependencyProvider<String> authorityProvider) {
        this.contextProvider = contextProvider;
        this.authorityProvider = authorityProvider;
    }

    @Override public Object get() {
        return new AdManager(contextProvider.get(), authorityProvider.get());
    }
}
