package app.di8;

import app.search.results.LearnEventBuilder;
import app.search.results.LearnEventFactory;
import time.ClockService;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the LearnEventFactory single from the clock service.
 */
public final class LearnEventFactoryDefinition extends rf0.Lambda implements Function2 {
    public static final LearnEventFactoryDefinition INSTANCE = new LearnEventFactoryDefinition();

    public LearnEventFactoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new LearnEventBuilder((ClockService) scope.Z(x_2.V(ClockService.class), null, null));
    }
}
