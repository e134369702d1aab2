/*
 * Resolves the TrackingReporter from the Koin scope given at construction, with no qualifier or
 * parameters. PlaybackController.ReportTask wraps it in a lazy value and sends its tracking bundle
 * through it.
 */
package app.companion3;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.tracking.TrackingReporter;
import app.types.TypeKey;

public final class ReportSenderLookup extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    public ReportSenderLookup(KoinScope scope, TypeKey identifier, Function0 valueMapper) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return scope.get(Reflection.createClass(TrackingReporter.class), null, null);
    }

}
