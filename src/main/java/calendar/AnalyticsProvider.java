/*
 * Zero-argument function that resolves a TrackingReporter from the captured Koin scope each time
 * it is invoked. The type key and function passed to the constructor are not stored.
 */
package calendar;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.tracking.TrackingReporter;
import app.types.TypeKey;

public final class AnalyticsProvider extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    public AnalyticsProvider(KoinScope koinScope, TypeKey typeKey,  Function0 function0) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.createClass(TrackingReporter.class), null, null);
    }
}
