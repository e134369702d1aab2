/*
 * Looks up the TrackingReporter binding in the held KoinScope on each invoke, passing null for
 * qualifier and parameters, and casts it.
 */
package app.companion2;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.tracking.TrackingReporter;
import app.types.TypeKey;

import runtime.ClassRefs;
import app.kotlin.internal.KotlinLambda;

public final class TrackingProvider extends KotlinLambda<TrackingReporter> implements Function0<TrackingReporter> {
    public final KoinScope scope;

    /**
     * Qualifier and parameters are not kept; only the scope matters.
     */
    public TrackingProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final TrackingReporter invoke() {
        return (TrackingReporter) scope.get(ClassRefs.classOf(TrackingReporter.class), null, null);
    }
}
