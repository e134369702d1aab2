/*
 * Wipes cached data on a context state change, holding SyncGuard.LOCK with SyncGuard.syncing
 * raised. It first deletes all DataSourceRequestEntity rows through ContentProviderApi, then the
 * other entity tables through EntityCleaner, passing the boolean on as its keepListingShort flag.
 * syncing is cleared after the work, and also in the catch before rethrowing, so a failed delete
 * does not leave it set.
 */
package app.core2;

import android.content.Context;
import android.net.Uri;

import app.events2.ContextStateListener;
import app.kotlin.internal.Intrinsics;
import app.theme2.CursorUtils;
import di.inject.DependencyResolver;
import dvr.provider.ContentProviderApi;
import by.eltafen.android.xcore.source.DataSourceRequestEntity;
import sync.SyncGuard;

public final class ContentChangeNotifier implements ContextStateListener {
    @Override
    public void onStateChanged(Context context, boolean z) {
        Intrinsics.checkParameter(context, "context");
        Runnable entityCleaner = new EntityCleaner(z, context, this);
        Object obj = SyncGuard.LOCK;
        try {
            SyncGuard.syncing = true;
            synchronized (SyncGuard.LOCK) {
                ContentProviderApi contentProvider = DependencyResolver.get(ContentProviderApi.class, null, null, 6);
                String uri = CursorUtils.contentUriFor(DataSourceRequestEntity.class.getCanonicalName()).toString();
                boolean hasQuery = uri.contains("?");
                StringBuilder builder = new StringBuilder(uri);
                // The flag is joined with '&' if the URI already has a query, else with '?'. For
                // example, a URI without '?' ends in ?notNotifyChanges=true.
                if (hasQuery) {
                    builder.append("&");
                } else {
                    builder.append("?");
                }
                contentProvider.delete(Uri.parse(builder.append("notNotifyChanges=true").toString()), null, null);
                entityCleaner.run();
                SyncGuard.syncing = false;
            }
        } catch (Throwable th) {
            SyncGuard.syncing = false;
            throw th;
        }
    }
}
