/*
 * Supplies a ProfileManager by resolving it from the given Koin scope each time invoke runs.
 * RentItemsRepository wraps it with AppUtils.lazyValue for its cacheVersion field, which is where
 * the active profile id is read.
 */
package app.rent2;

import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.di.scope.KoinScope;
import app.profiles2.ProfileManager;
import app.types.TypeKey;

public final class CacheVersionLazy extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null);
    }

    public CacheVersionLazy(KoinScope koinScope, TypeKey typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }
}
