/*
 * Builds a new AdManager on every get(), using whatever Context the injected provider returns at
 * that moment.
 */
package ads.parser;

import android.content.Context;

import provider3.DependencyProvider;

public final class AdManagerFactory implements DependencyProvider {
    public final DependencyProvider<Context> contextProvider;

    public AdManagerFactory(final DependencyProvider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new AdManager(contextProvider.get());
    }
}
