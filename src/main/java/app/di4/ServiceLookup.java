package app.di4;

import app.download5.DownloadBarContract;

import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;

public final class ServiceLookup extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    /**
     * Resolves DownloadBarContract from the scope captured at construction.
     */
    @Override
    public final Object invoke() {
        return scope.Z(x_2.V(DownloadBarContract.class), null, null);
    }

    public ServiceLookup(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = scope;
    }
}
