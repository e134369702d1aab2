/*
 * Function0 that resolves the ProfileManager from its Koin scope each time invoke runs.
 * WatchTvViewModel reads the result through getSubscriptionManager to add and remove its profile
 * listener.
 */
package app.watchtv2;

import app.di.scope.KoinScope;
import app.profiles2.ProfileManager;
import app.types.TypeKey;
import kotlin.jvm.functions.Function0;

public final class SubscriptionManagerProvider extends rf0.Lambda implements Function0 {
    public final KoinScope scope;

    public SubscriptionManagerProvider(KoinScope scope, TypeKey typeKey, Function0 function0) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(rf0.Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null);
    }
}
