package app.di8;

import app.companion.CompanionManager;
import app.companion.model.CompanionController;
import kotlin.jvm.functions.Function2;

/**
 * Builds the CompanionController single from the Android context.
 */
public final class CompanionControllerDefinition extends rf0.Lambda implements Function2 {
    public static final CompanionControllerDefinition INSTANCE = new CompanionControllerDefinition();

    public CompanionControllerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        CompanionController value = new CompanionManager(nc0.a.o(scope));
        return value;
    }
}
