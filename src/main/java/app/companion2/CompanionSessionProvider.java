/*
 * Supplies ConfigProvider as a no-argument function whose invoke queries the stored KoinScope by
 * type with no qualifier and no parameters.
 */
package app.companion2;

import app.cq5.ConfigProvider;
import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.types.TypeKey;

import runtime.ClassRefs;
import app.kotlin.internal.KotlinLambda;

public final class CompanionSessionProvider extends KotlinLambda<ConfigProvider> implements Function0<ConfigProvider> {
    public final KoinScope scope;

    /**
     * Qualifier and parameters are not kept; WatchOnDeviceController passes null for both.
     */
    public CompanionSessionProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final ConfigProvider invoke() {
        return (ConfigProvider) scope.get(ClassRefs.classOf(ConfigProvider.class), null, null);
    }
}
