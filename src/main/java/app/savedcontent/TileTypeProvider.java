/*
 * Function0 whose invoke returns scope.Z's result for the AccountCapabilities class token from
 * x_2.V; WatchListTileAdapter wraps it in tileTypeLazy and casts that field's value to
 * AccountCapabilities. The constructor ignores its other two arguments.
 */
package app.savedcontent;

import app.session5.AccountCapabilities;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class TileTypeProvider extends k implements Function0 {
    public final ih0.a scope;

    public TileTypeProvider(ih0.a koinScope, Qualifier typeKey, Function0 function0) {
        super(0);
        scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return scope.Z(x_2.V(AccountCapabilities.class), null, null);
    }
}
