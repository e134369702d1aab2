/*
 * Supplies AccountCapabilities by looking it up in the given KoinScope on each invoke.
 * PlayoutSessionTask wraps it in AppUtils.lazyFast, so the lookup runs at most once per task.
 */
package app.conviva;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.session5.AccountCapabilities;
import app.types.TypeKey;

public final class PlayoutModeInitializer extends KotlinLambda<AccountCapabilities> implements Function0<AccountCapabilities> {
    public final KoinScope scope;

    public PlayoutModeInitializer(KoinScope scope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override // app.functional2.Function0
    public final AccountCapabilities invoke() {
        // Resolves by class alone, with null qualifier and parameters, so the unqualified
        // AccountCapabilities binding is returned.
        return (AccountCapabilities) this.scope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
    }
}
