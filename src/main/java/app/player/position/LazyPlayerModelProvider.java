/*
 * A no-argument function whose invoke passes the AccountCapabilities class (through Reflection.V)
 * and two nulls to the stored scope's Z, and returns the result. The constructor keeps only the
 * scope.
 */
package app.player.position;

import app.session5.AccountCapabilities;
import app.di.scope.Scope;
import app.functional2.Function0;
import app.kotlin.internal.Lambda;
import app.kotlin.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class LazyPlayerModelProvider
extends Lambda
implements Function0 {

    @Override
    public final Object invoke() {
        return scope.Z(Reflection.V(AccountCapabilities.class), null, null);
    }

    private final Scope scope;

    public LazyPlayerModelProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
