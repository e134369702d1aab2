/*
 * A zero-argument function that resolves a ContentRepository from the stored Koin scope each time
 * it is invoked, passing null for qualifier and parameters; RecordingMessagePresenter wraps it
 * with AppUtils.lazyValue.
 */
package app.recordings.dialog;

import app.data.repository.ContentRepository;
import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.types.TypeKey;

public final class KoinRepositoryProvider extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    public KoinRepositoryProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.createClass(ContentRepository.class),
                null,
                null);
    }
}
