/*
 * Function0 that resolves ClockService from the stored scope on each invoke; AdultContentChecker
 * wraps it in a Lazy so lookup waits for first use.
 */
package adultcontent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import app.di.scope.KoinScope;
import time.ClockService;

public final class ClockServiceFactory implements Function0<Object> {
    public final KoinScope scope;

    public ClockServiceFactory(KoinScope scope) {
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
    }
}
