/*
 * Resolves the PermissionChecker from the Koin scope given at construction, once per invoke.
 * EpgModelLoader wraps it as legacyRecordingLazy and reads it to choose legacy mode.
 */
package app.epg2;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.permission.PermissionChecker;
import app.types.TypeKey;

public final class LegacyRecordingProvider extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    public LegacyRecordingProvider(KoinScope koinScope, TypeKey typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.createClass(PermissionChecker.class), null, null);
    }
}
