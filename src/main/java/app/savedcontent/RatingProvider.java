package app.savedcontent;

import app.cq5.ConfigProvider;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;

public final class RatingProvider extends k implements qf0.a {
    public final ih0.a scope;

    public RatingProvider(ih0.a koinScope, Qualifier typeKey, qf0.a function0) {
        super(0);
        scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return scope.Z(x_2.V(ConfigProvider.class), null, null);
    }
}
