/*
 * Clears the stored personalization rows for one customer before a response is parsed into them.
 * The customer id is the last path segment of the request URL, and rows whose customer id column
 * equals it are deleted from the entry table.
 */
package app.dataaccess;

import android.content.ContentValues;
import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.personalization.PersonalizationCustomerEntry;

import app.database.SqlDatabase;
import app.parse.gson.GsonLoader;
import by.eltafen.android.xcore.source.DataSourceRequest;
import dvr.provider.ContentProviderApi;

public final class PersonalizationCustomerDeleter extends GsonLoader<ContentValues> {
    public PersonalizationCustomerDeleter(ContentProviderApi dbContentProvider) {
        super(PersonalizationCustomerEntry.class, ContentValues.class, dbContentProvider);
    }

    @Override
    public void onBeforeParse(DataSourceRequest dataSourceRequest, SqlDatabase sqlDatabase) {
        String customerId = Uri.parse(dataSourceRequest == null ? null : dataSourceRequest.getUrl())
                .getLastPathSegment();
        // With no database the delete is skipped and parsing goes on.
        if (sqlDatabase != null) {
            sqlDatabase.deleteRows(PersonalizationCustomerEntry.TABLE, PersonalizationCustomerEntry.CUSTOMER_ID + " = ?",
                    new String[]{customerId});
        }
    }
}
