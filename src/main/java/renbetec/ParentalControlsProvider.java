/*
 * Resolves AccountCapabilities from the stored Koin scope when invoked. ParentalRatingStatusLoader
 * wraps it lazily and calls isLive on it to pick its branch.
 */
package renbetec;

import org.koin.core.qualifier.Qualifier;
import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.session5.AccountCapabilities;
import org.jetbrains.annotations.NotNull;

public final class ParentalControlsProvider extends KotlinLambda implements Function0 {

    public final KoinScope scope;

    /**
     * Only the scope is kept, and the qualifier and parameters arguments go unused.
     */
    public ParentalControlsProvider(KoinScope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    @NotNull
    public final Object invoke() {
        return scope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
    }
}
