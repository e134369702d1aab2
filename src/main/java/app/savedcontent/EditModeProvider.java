/*
 * Function0 whose invoke returns scope.Z's result for the ClockService class token from x_2.V;
 * WatchListTileAdapter wraps it in editModeLazy and casts that field's value to ClockService. The
 * constructor ignores its other two arguments.
 */
package app.savedcontent;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import time.ClockService;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class EditModeProvider extends k implements Function0 {
    public final ih0.a scope;

    public EditModeProvider(ih0.a koinScope, Qualifier typeKey, Function0 function0) {
        super(0);
        scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return scope.Z(x_2.V(ClockService.class), null, null);
    }
}
