/*
 * Resolves ClockService from the Koin scope given to the constructor each time it is invoked. It
 * serves as the factory behind a lazily created clock, and it keeps only the scope argument.
 */
package programme.tiles;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.types.TypeKey;
import time.ClockService;

public final class ClockProviderLookup extends KotlinLambda implements Function0 {

    public final KoinScope scope;

    public ClockProviderLookup(final KoinScope scope, final TypeKey TypeKey, final Function0 Function0) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.resolve(Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
    }
}
