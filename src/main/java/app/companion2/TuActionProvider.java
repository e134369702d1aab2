/*
 * Acts as a no-argument factory for ServiceUrls: invoke resolves that type from the stored
 * KoinScope with no qualifier and no parameters.
 */
package app.companion2;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.types.TypeKey;
import app.urls3.ServiceUrls;

import runtime.ClassRefs;
import app.kotlin.internal.KotlinLambda;

public final class TuActionProvider extends KotlinLambda<ServiceUrls> implements Function0<ServiceUrls> {
    public final KoinScope scope;

    /**
     * Only the scope survives construction; the rest is dropped.
     */
    public TuActionProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final ServiceUrls invoke() {
        return (ServiceUrls) scope.get(ClassRefs.classOf(ServiceUrls.class), null, null);
    }
}
