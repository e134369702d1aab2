package app.di8;

import app.remote3.TvPushCallback;
import app.titlecard2.LearnEventReporter;
import app.titlecard2.ModelListener;
import time.ClockService;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the ModelListener for each lookup: the learn-event reporter over the push callback and
 * the server clock.
 */
public final class ModelListenerDefinition extends rf0.Lambda implements Function2 {
    public static final ModelListenerDefinition INSTANCE = new ModelListenerDefinition();

    public ModelListenerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        ModelListener value = new LearnEventReporter(
                (TvPushCallback) scope.Z(x_2.V(TvPushCallback.class), null, null),
                (ClockService) scope.Z(x_2.V(ClockService.class), null, null));
        return value;
    }
}
