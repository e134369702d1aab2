package app.savedcontent;

import app.session5.AccountCapabilities;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;

public final class TileTypeProvider extends k implements qf0.a {
    public final ih0.a scope;

    public TileTypeProvider(ih0.a koinScope, Qualifier typeKey, qf0.a function0) {
        super(0);
        scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return scope.Z(x_2.V(AccountCapabilities.class), null, null);
    }
}
