/*
 * Zero-argument factory that fetches the OfflineDownloadsManager from the stored Koin scope on
 * each invoke; OfflineDownloadsViewModel keeps it behind a Lazy.
 */
package downloads;

import app.offline3.OfflineDownloadsManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class DownloadsManagerFactory extends Lambda implements Function0 {

    public final Scope scope;

    public DownloadsManagerFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Only the scope is kept; the qualifier and parameters arguments never reach the lookup.
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(OfflineDownloadsManager.class), null, null);
    }
}
