/*
 * Resolves a ConfigProvider from the stored scope on each invoke; it backs DrateRenFilterDialog's
 * drateRenConfig$delegate, which decides whether the playable-content switch is offered.
 */
package app.guide.ui;

import app.cq5.ConfigProvider;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.di.scope.KoinScope;
import app.types.TypeKey;

public final class DrateRenConfigLookup extends KotlinLambda implements Function0 {

    public final KoinScope koinScope;

    @Override
    public final Object invoke() {
        Class<ConfigProvider> cls = ConfigProvider.class;

        TypeKey typeKey = null;
        Function0 function0 = null;

        Object instance = this.koinScope.resolveInstance(typeKey, Reflection.getOrCreateKotlinClass(cls), function0);
        return instance;
    }
    /**
     * Only the scope is kept; qualifier and parameters never reach resolveInstance, which gets
     * null for both.
     */
    public DrateRenConfigLookup(KoinScope rootScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.koinScope = rootScope;
    }
}
