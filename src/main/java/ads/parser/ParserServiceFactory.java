/*
 * Creates a fresh ParserServiceClient on each get() call, giving it the Context that the injected
 * context provider currently returns.
 */
package ads.parser;

import android.content.Context;

import provider3.DependencyProvider;

public final class ParserServiceFactory implements DependencyProvider {
    public final DependencyProvider<Context> contextProvider;

    public ParserServiceFactory(final DependencyProvider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new ParserServiceClient(contextProvider.get());
    }
}
