/*
 * Function0 that, when invoked, asks the stored scope for the Provider2 instance with no qualifier
 * and no parameters. The qualifier and parameters given to the constructor are not kept, so every
 * lookup is unqualified.
 */
package app.prinozo;

import app.di.scope.KoinScope;
import app.types.TypeKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import provider2.Provider2;

public final class LazyBookingRepositorySource extends Lambda implements Function0 {

    public final KoinScope scope;

    public LazyBookingRepositorySource(final KoinScope scope, final TypeKey qualifier, final Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(Provider2.class), null, null);
    }
}
