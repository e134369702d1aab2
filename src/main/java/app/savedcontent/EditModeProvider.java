package app.savedcontent;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import time.ClockService;
import org.koin.core.qualifier.Qualifier;

public final class EditModeProvider extends k implements qf0.a {
    public final ih0.a scope;

    public EditModeProvider(ih0.a koinScope, Qualifier typeKey, qf0.a function0) {
        super(0);
        scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return scope.Z(x_2.V(ClockService.class), null, null);
    }
}
