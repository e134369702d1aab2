/*
 * Fetches the customer-segment URL that the base class computed and returns the ContentValues from
 * a TaskLauncher request routed through TokenRefreshDataSource and PersonalizationCustomerDeleter.
 */
package drateren.cache;

import android.content.ContentValues;

import by.eltafen.android.xcore.ContextHolder;
import auth.TokenRefreshDataSource;
import app.dataaccess.PersonalizationCustomerDeleter;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.query.TaskLauncher;

public final class DrateRenCacheLoader extends CacheableDrateRenBase<ContentValues> {
    @Override
    public ContentValues doWork() throws Exception {
        // The base leaves resolvedUrl null when there is no segment, and an empty URL is skipped
        // too, so no request is made and null is returned.
        if (resolvedUrl == null || resolvedUrl.length() == 0)
            return null;
        DataSourceRequest request = new DataSourceRequest(resolvedUrl, "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
        TaskLauncher.RequestBuilder<ContentValues> builder = TaskLauncher.create(ContextHolder.getContext());
        builder.request = request;
        builder.serviceClass = TokenRefreshDataSource.class;
        builder.resultClass = PersonalizationCustomerDeleter.class;
        return builder.execute();
    }
}
