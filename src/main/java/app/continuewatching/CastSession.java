package app.continuewatching;

import android.content.ContentValues;
import android.database.Cursor;

import app.customer.PersonalizationCustomer;
import app.database.SqlDatabase;
import app.dvr.data.ContinueWatchingProcessor;
import app.profiles2.ProfileManager;
import app.query.TaskLauncher;
import app.query.util.StringUtils;
import app.session.Customer;
import app.theme2.CursorUtils;
import auth.SessionDataSource;
import by.eltafen.android.xcore.source.DataSourceRequest;
import continuewatching.ContinueWatchingUrlProvider;
import di.inject.DependencyResolver;
import functional.Lazy;
import personalization.optins.PersonalizationCustomerReader;

/**
 * Fetches the server's continue-watching rows (VPContinueWatching columns) for the active
 * profile and the customer's city, the same request as app.saved.ContinueWatchingTask2.
 */
public final class CastSession {
    public final Lazy<ProfileManager> accountManager = DependencyResolver.inject(ProfileManager.class, null, null, 6);
    public final Lazy<ContinueWatchingUrlProvider> urlBuilder = DependencyResolver.inject(ContinueWatchingUrlProvider.class, null, null, 6);
    public final Lazy<Customer> idResolver = DependencyResolver.inject(Customer.class, null, null, 6);

    /**
     * Null when the profile id, the city id or the customer id is missing.
     */
    public ContentValues[] getBookmarks() throws Exception {
        String activeProfileId = accountManager.getValue().getActiveProfileId();
        SqlDatabase database = CursorUtils.getDatabase();
        PersonalizationCustomer customer = null;
        Cursor cursor = database.rawQuery(PersonalizationCustomerReader.selectCustomerSql, new String[]{idResolver.getValue().getCustomerSegment()});
        try {
            if (CursorUtils.isNotEmpty(cursor)) {
                customer = new PersonalizationCustomerReader().invoke(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (StringUtils.isEmpty(activeProfileId) || customer == null || StringUtils.isEmpty(customer.cityId)
                || StringUtils.isEmpty(customer.customerId)) {
            return null;
        }
        TaskLauncher.RequestBuilder create = TaskLauncher.create(CursorUtils.getAppContext());
        create.request = new DataSourceRequest(urlBuilder.getValue().continueWatchingUrl(activeProfileId, customer.cityId, customer.customerId), "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
        create.serviceClass = SessionDataSource.class;
        create.resultClass = ContinueWatchingProcessor.class;
        return (ContentValues[]) create.execute();
    }
}
