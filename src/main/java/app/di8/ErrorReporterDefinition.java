package app.di8;

import app.error.ErrorHandlerContract;
import app.error.RequestRegistry;
import app.error2.ErrorDialogPresenter;
import loading.ErrorReporter;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the ErrorReporter single from the error handler and the request registry.
 */
public final class ErrorReporterDefinition extends rf0.Lambda implements Function2 {
    public static final ErrorReporterDefinition INSTANCE = new ErrorReporterDefinition();

    public ErrorReporterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new ErrorDialogPresenter(
                (ErrorHandlerContract) scope.Z(x_2.V(ErrorHandlerContract.class), null, null),
                (RequestRegistry) scope.Z(x_2.V(RequestRegistry.class), null, null));
    }
}
