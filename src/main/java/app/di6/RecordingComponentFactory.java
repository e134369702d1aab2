package app.di6;

import app.di.scope.KoinScope;
import app.functional2.Function2;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.params.Parameters;
import belridor.RecentSearchRepository;

/**
 * Builds a new RecentSearchRepository on every call; both arguments are null-checked but otherwise
 * unused.
 */
public final class RecordingComponentFactory extends KotlinLambda implements Function2 {
    public static final RecordingComponentFactory INSTANCE = new RecordingComponentFactory();

    @Override // app.functional2.Function2
    public Object invoke2(Object scope, Object params) {
        Intrinsics.checkNotNullParameter((KoinScope) scope, "$this$factory");
        Intrinsics.checkNotNullParameter((Parameters) params, "it");
        return new RecentSearchRepository();
    }

    public RecordingComponentFactory() {
        super(2);
    }
}
