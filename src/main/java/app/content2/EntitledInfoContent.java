/*
 * Loads entitlement records through the Gson loader as an array of content values and inserts each
 * one as a row for the entitlement model. Before each insert it makes sure the not-entitled reason
 * column is present.
 */
package app.content2;

import android.content.ContentValues;

import app.database.SqlDatabase;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.parse.gson.GsonLoader;
import dvr.provider.ContentProviderApi;

import com.ralrevex.orionandroid.dbentities.entitlements.EntitledInfoModel;

public class EntitledInfoContent extends GsonLoader<ContentValues[]> {
    public EntitledInfoContent(final ContentProviderApi support) {
        super(EntitledInfoModel.class, ContentValues[].class, support);
    }

    @Override
    public void onResult(final DataSourceRequest request,
                         final ContentValues[] output,
                         final SqlDatabase database) {
        // Rows are inserted one at a time in array order, and an empty array inserts nothing.
        for (ContentValues values : (ContentValues[]) output) {
            // A missing or null reason gets an explicit null, so every inserted row has that
            // column. For example, a row without the key is stored with the column set to null.
            if (values.getAsString("notEntitledReason") == null) {
                values.putNull("notEntitledReason");
            }
            getConfig().insertRow(request, database, EntitledInfoModel.class, values);
        }
    }

}
