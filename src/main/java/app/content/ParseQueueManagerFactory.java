/*
 * Supplies ParseQueueManager instances for dependency injection, holding three providers for the
 * context, content authority and manifest loader that the manager's constructor needs.
 */
package app.content;

import android.content.Context;

import app.download4.ManifestLoader;
import provider3.DependencyProvider;

public final class ParseQueueManagerFactory implements DependencyProvider {
    
    public final DependencyProvider<Context> contextProvider;
    public final DependencyProvider<String> authorityProvider;
    public final DependencyProvider<ManifestLoader> parserProvider;

    public ParseQueueManagerFactory(
            final DependencyProvider<Context> contextProvider,
            final DependencyProvider<String> authorityProvider,
            final DependencyProvider<ManifestLoader> parserProvider) {
        this.contextProvider = contextProvider;
        this.authorityProvider = authorityProvider;
        this.parserProvider = parserProvider;
    }

    @Override
    public Object get() {
        // Every call resolves all three providers again and returns a new manager with its own
        // threads and client list, so callers that need one shared manager must keep the result.
        return new ParseQueueManager(
                contextProvider.get(),
                authorityProvider.get(),
                parserProvider.get()
        );
    }
}
