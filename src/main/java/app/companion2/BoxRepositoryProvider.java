/*
 * Yields the RemoteBoxService binding on demand: invoke looks the type up in the held KoinScope
 * with a null qualifier and null parameters, then casts it.
 */
package app.companion2;

import app.box.RemoteBoxService;
import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.types.TypeKey;

import runtime.ClassRefs;
import app.kotlin.internal.KotlinLambda;

public final class BoxRepositoryProvider extends KotlinLambda<RemoteBoxService> implements Function0<RemoteBoxService> {
    /**
     * WatchOnDeviceController passes the Koin root scope here.
     */
    public final KoinScope scope;

    public BoxRepositoryProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final RemoteBoxService invoke() {
        return (RemoteBoxService) scope.get(ClassRefs.classOf(RemoteBoxService.class), null, null);
    }
}
