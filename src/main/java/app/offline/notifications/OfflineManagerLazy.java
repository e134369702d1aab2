/*
 * Supplier for EditModeRunnable's lazy manager. Each invoke asks the Koin root scope captured at
 * construction for the OfflineDownloadsManager, with no qualifier and no parameters.
 */
package app.offline.notifications;

import app.offline3.OfflineDownloadsManager;
import app.types.TypeKey;
import app.di.scope.KoinScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class OfflineManagerLazy extends Lambda implements Function0 {
    public final KoinScope rootScope;
    
    @Override
    public final Object invoke() {
        return this.rootScope.get(Reflection.getOrCreateKotlinClass(OfflineDownloadsManager.class), null, null);
    }

    public OfflineManagerLazy(KoinScope koinScope, TypeKey typeKey, Function0 parameters) {
        super(0);
        this.rootScope = koinScope;
    }
}
