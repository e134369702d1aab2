package app.di6;

import app.di.scope.KoinScope;
import app.functional2.Function2;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.listeners.EmptyListener;
import app.params.Parameters;

/**
 * Builds a new EmptyListener on every call; both arguments are null-checked but otherwise unused.
 */
public final class VodComponentFactory extends KotlinLambda implements Function2 {
    public static final VodComponentFactory INSTANCE = new VodComponentFactory();

    @Override // app.functional2.Function2
    public Object invoke2(Object scope, Object params) {
        Intrinsics.checkNotNullParameter((KoinScope) scope, "$this$factory");
        Intrinsics.checkNotNullParameter((Parameters) params, "it");
        return new EmptyListener();
    }

    public VodComponentFactory() {
        super(2);
    }
}
