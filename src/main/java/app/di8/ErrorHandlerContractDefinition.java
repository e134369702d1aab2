package app.di8;

import app.error.ErrorHandler;
import app.error.ErrorHandlerContract;
import app.error.RequestRegistry;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the ErrorHandlerContract single from the request registry.
 */
public final class ErrorHandlerContractDefinition extends rf0.Lambda implements Function2 {
    public static final ErrorHandlerContractDefinition INSTANCE = new ErrorHandlerContractDefinition();

    public ErrorHandlerContractDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new ErrorHandler((RequestRegistry) scope.Z(x_2.V(RequestRegistry.class), null, null));
    }
}
