/*
 * Function0 that looks up OfflineDownloadsManager in the Koin scope given at construction each
 * time it is invoked; AppSettingsListener wraps it so the lookup is deferred.
 */
package locale;

import app.offline3.OfflineDownloadsManager;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class OfflineManagerLazyInitializer extends k implements Function0 {
    public final ih0.a scope;

    public OfflineManagerLazyInitializer(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(OfflineDownloadsManager.class), null, null);
    }
}
