/*
 * A dependency-injection factory lambda that DiModule binds for Placeholder. Given a scope and
 * parameters, it checks both and returns a new Placeholder on every call. One shared INSTANCE is
 * enough because it keeps no state.
 */
package app.di5;

import app.di.scope.KoinScope;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.params.Parameters;
import placeholder.Placeholder;

public final class AnalyticsFactory
        extends KotlinLambda
        implements Function2 {

    public static final AnalyticsFactory INSTANCE = new AnalyticsFactory();

    public AnalyticsFactory() {
        // Arity 2 matches the two arguments of invoke, the scope and the parameters.
        super(2);
    }

    @Override
    public Object invoke(
            Object o,
            Object o1
    ) {
        KoinScope $this$factory = (KoinScope) o;
        Parameters it = (Parameters) o1;
        Intrinsics.checkNotNullParameter(
                $this$factory,
                "$this$factory"
        );
        Intrinsics.checkNotNullParameter(
                it,
                "it"
        );
        return new Placeholder();
    }
}
