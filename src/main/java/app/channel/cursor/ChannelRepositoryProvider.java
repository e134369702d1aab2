package app.channel.cursor;

import apptypes.AppTypeResolver;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves AppTypeResolver from the scope on each invoke. The qualifier and parameters arguments
 * are not kept.
 */
public final class ChannelRepositoryProvider extends k implements qf0.a {
    public final ih0.a scope;

    public ChannelRepositoryProvider(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return scope.Z(x_2.V(AppTypeResolver.class), null, null);
    }
}
