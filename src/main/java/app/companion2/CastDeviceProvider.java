/*
 * Acts as a no-argument factory for RemoteDeviceRepository, resolving it from the stored KoinScope
 * on every invoke without a qualifier or parameters.
 */
package app.companion2;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.remote2.RemoteDeviceRepository;
import app.types.TypeKey;

import runtime.ClassRefs;
import app.kotlin.internal.KotlinLambda;

public final class CastDeviceProvider extends KotlinLambda<RemoteDeviceRepository> implements Function0<RemoteDeviceRepository> {
    public final KoinScope scope;

    /**
     * The qualifier and parameters arguments are accepted but not stored, so lookups never use
     * them.
     */
    public CastDeviceProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final RemoteDeviceRepository invoke() {
        return (RemoteDeviceRepository) scope.get(ClassRefs.classOf(RemoteDeviceRepository.class), null, null);
    }
}
