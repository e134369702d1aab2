/*
 * Resolves PermissionChecker from the held KoinScope whenever invoke runs, passing null for the
 * qualifier and for the parameters, and casts the result.
 */
package app.companion2;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.permission.PermissionChecker;
import app.types.TypeKey;

import runtime.ClassRefs;
import app.kotlin.internal.KotlinLambda;

public final class DvrCapabilityProvider extends KotlinLambda<PermissionChecker> implements Function0<PermissionChecker> {
    public final KoinScope scope;

    /**
     * The qualifier and parameters arguments are not stored or used.
     */
    public DvrCapabilityProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final PermissionChecker invoke() {
        return (PermissionChecker) scope.get(ClassRefs.classOf(PermissionChecker.class), null, null);
    }
}
