/*
 * Factory that, when invoked, fetches ClockService from the Koin scope given at construction,
 * passing null qualifier and parameters. IsoDateFormatter wraps it in a lazy value, so the lookup
 * happens on first use.
 */
package app.format;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.types.TypeKey;
import time.ClockService;

public final class FormatConfigurerProvider extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
    }

    public FormatConfigurerProvider(KoinScope koinScope, final TypeKey qualifier,
                                    final Function0 function0) {
        super(0);
        this.scope = koinScope;
    }
}
