/*
 * Supplier used by MobileDownloadDialog for its downloadService. invoke passes the
 * OfflineDownloadsManager class to the stored scope's Z and returns the result, which
 * enableMobileDownloads casts to that type.
 */
package app.offline.dialog;

import app.offline3.OfflineDownloadsManager;

import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class DownloadServiceProvider extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(OfflineDownloadsManager.class), null, null);
    }

    public DownloadServiceProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
