/*
 * Resolves the PermissionChecker instance from a held Koin scope on each invoke; EpisodeListLoader
 * asks it isAdultContent when deciding on onlyGoPlayable.
 */
package app.episodes;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.permission.PermissionChecker;
import app.types.TypeKey;

public final class PermissionManagerProvider extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    public PermissionManagerProvider(KoinScope scope, TypeKey typeKey, Function0 function0) {
        super(0);
        this.scope = scope;
    }

    @Override // app.functional2.Function0
    public final Object invoke() {
        // Lookup is by class alone, both extra arguments being null.
        return this.scope.get(Reflection.createClass(PermissionChecker.class), null, null);
    }
}
