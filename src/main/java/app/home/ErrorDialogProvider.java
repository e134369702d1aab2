package app.home;

import app.launch.PlayerLauncher;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves PlayerLauncher from the given scope. The qualifier and function arguments are ignored.
 */
final class ErrorDialogProvider extends rf0.Lambda implements qf0.a {
    private final ih0.a scope;

    ErrorDialogProvider(ih0.a scope, Qualifier qualifier,
                        qf0.a function) {
        super(0);

        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(PlayerLauncher.class),
                null, null);
    }
}
