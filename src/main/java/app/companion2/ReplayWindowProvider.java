/*
 * Resolves the ClockService binding from the held KoinScope each time invoke runs, with null
 * qualifier and null parameters.
 */
package app.companion2;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.types.TypeKey;

import runtime.ClassRefs;
import app.kotlin.internal.KotlinLambda;

import time.ClockService;

public final class ReplayWindowProvider extends KotlinLambda<ClockService> implements Function0<ClockService> {
    public final KoinScope scope;

    /**
     * Only the scope is stored; the other two arguments are ignored.
     */
    public ReplayWindowProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final ClockService invoke() {
        return (ClockService) scope.get(ClassRefs.classOf(ClockService.class), null, null);
    }
}
