package app.di6;

import app.di.scope.KoinScope;
import app.functional2.Function2;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.params.Parameters;
import belridor.SearchDataSource;

/**
 * Builds a new SearchDataSource on every call; both arguments are null-checked but otherwise
 * unused.
 */
public final class PlaybackComponentFactory extends KotlinLambda implements Function2 {
    public static final PlaybackComponentFactory INSTANCE = new PlaybackComponentFactory();

    @Override // app.functional2.Function2
    public Object invoke2(Object scope, Object params) {
        Intrinsics.checkNotNullParameter((KoinScope) scope, "$this$factory");
        Intrinsics.checkNotNullParameter((Parameters) params, "it");
        return new SearchDataSource();
    }

    public PlaybackComponentFactory() {
        super(2);
    }
}
