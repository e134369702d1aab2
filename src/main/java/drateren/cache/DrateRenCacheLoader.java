package drateren.cache;

import android.content.ContentValues;

import appcontext.ContextHolder;
import auth.TokenRefreshDataSource;
import app.dataaccess.PersonalizationCustomerDeleter;
import by.eltafen.android.xcore.source.DataSourceRequest;
import query.QueryHandler;

/**
 * Fetches the customer URL resolved by the base class and passes the response to
 * PersonalizationCustomerDeleter.
 */
public final class DrateRenCacheLoader extends CacheableDrateRenBase<ContentValues> {
    @Override
    public ContentValues doWork() throws Exception {
        // When there is no usable URL, no request is made and the result is null.
        if (resolvedUrl == null || resolvedUrl.length() == 0)
            return null;
        DataSourceRequest request = new DataSourceRequest(resolvedUrl, "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
        return QueryHandler.<ContentValues>create(ContextHolder.getContext())
                .setDataSourceRequest(request)
                .setDataSourceClass(TokenRefreshDataSource.class)
                .setProcessorClass(PersonalizationCustomerDeleter.class)
                .executeSync();
    }
}
