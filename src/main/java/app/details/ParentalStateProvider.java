/*
 * No-argument lambda that resolves PlayerControls from its Koin scope with no qualifier and no
 * parameters; FilterDialogFragment wraps it in a Lazy.
 */
package app.details;

import app.functional2.Function0;
import app.playback9.PlayerControls;
import koin.scope.Qualifier;
import runtime.Lambda;
import app.kotlin.internal.Reflection;
import app.di.scope.KoinScope;

public final class ParentalStateProvider extends Lambda implements Function0 {

    public final KoinScope scope;

    @Override
    public final Object invoke() {
        Qualifier qualifier = null;
        Function0 parameters = null;
        Object playerControls = this.scope.get(Reflection.getOrCreateKotlinClass(PlayerControls.class), qualifier, parameters);
        return playerControls;
    }

    /**
     * The qualifier and parameter arguments are accepted but not stored; only the scope is kept.
     */
    public ParentalStateProvider(KoinScope scope, Qualifier qualifier, Function0 function0) {
        super(0);
        this.scope = scope;
    }
}
