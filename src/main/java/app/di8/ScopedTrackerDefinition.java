package app.di8;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import recordings.advanced.AdvancedDetailsLoader;

/**
 * The AdvancedOptionsFragment scope: one AdvancedDetailsLoader per fragment (the lifecycle scope
 * whose id the fragment hands to AdvancedOptionsViewModel).
 */
public final class ScopedTrackerDefinition extends rf0.Lambda implements Function1 {
    public static final ScopedTrackerDefinition INSTANCE = new ScopedTrackerDefinition();

    public ScopedTrackerDefinition() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        jh0.a dsl = (jh0.a) o;
        rf0.Intrinsics.C(dsl, "$this$scope");
        bh0.a definition = new bh0.a<>(null, dsl.I, Reflection.getOrCreateKotlinClass(AdvancedDetailsLoader.class));
        definition.Z(AdvancedDetailsLoaderDefinition.INSTANCE);
        definition.B(bh0.b_2.Scoped);
        dsl.V(definition, new bh0.c_2(false, false));
        dsl.V.add(definition);
        return Unit.INSTANCE;
    }
}
