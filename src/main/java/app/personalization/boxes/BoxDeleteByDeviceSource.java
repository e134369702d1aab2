/*
 * A single-row counterpart of the delete-all loader. Before parsing, it removes only the cached
 * box row whose device id column matches the request's device id parameter, leaving other devices'
 * rows in place.
 */
package app.personalization.boxes;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.personalization.boxes.PersonalizationBoxDbEntity;

import app.database.SqlDatabase;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.parse.gson.GsonLoader;
import dvr.provider.ContentProviderApi;

/**
 * Deletes the cached {@link PersonalizationBoxDbEntity} row of the requested device before parsing.
 */
public final class BoxDeleteByDeviceSource
    extends GsonLoader<ContentValues> {

    public BoxDeleteByDeviceSource(ContentProviderApi contentProvider) {
        super(PersonalizationBoxDbEntity.class, ContentValues.class, contentProvider);
    }

    @Override
    public void onBeforeParse( DataSourceRequest dataSourceRequest,
                               SqlDatabase dbConnection) {
        String key = PersonalizationBoxDbEntity.DEVICE_ID;
        // DeviceBoxesSource puts this parameter under the same column-name key, so the lookup
        // matches what it sent.
        String value = dataSourceRequest.getParam(key);
        if (value==null) {
            return;
        }

        // An empty id is turned into null, so both a missing and an empty id delete nothing. For
        // example, "" deletes nothing, while "abc" deletes the row where the device id column
        // equals "abc", bound as an argument rather than concatenated.
        value = value.length()>0 ? value : null;
        if(value != null) {
            String whereClause = key + " = ?";
            String[] whereArguments = new String[]{value};
            dbConnection.deleteRows(PersonalizationBoxDbEntity.TABLE, whereClause, whereArguments);
        }
    }
}
