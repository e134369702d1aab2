/*
 * Function0 whose every invoke returns the scope.Z result for DownloadBarContract; KoinStartup
 * passes it to AppUtils.lazyValue and reads the value in onUpdate.
 */
package app.di4;

import app.download5.DownloadBarContract;

import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ServiceLookup extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return scope.Z(x_2.V(DownloadBarContract.class), null, null);
    }

    public ServiceLookup(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
