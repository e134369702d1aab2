/*
 * A GSON loader for arrays of personalization box rows. Before any response is parsed, it wipes
 * the entire box table, so no earlier cached box survives beside the newly parsed set.
 */
package app.personalization.boxes;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.personalization.boxes.PersonalizationBoxDbEntity;

import app.database.SqlDatabase;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.parse.gson.GsonLoader;
import dvr.provider.ContentProviderApi;

/**
 * Deletes all cached {@link PersonalizationBoxDbEntity} rows before parsing.
 */
public final class BoxDeleteAllSource extends GsonLoader<ContentValues[]> {
    public BoxDeleteAllSource( ContentProviderApi dbContentProvider) {
        super(PersonalizationBoxDbEntity.class, ContentValues[].class, dbContentProvider);
    }

    @Override
    public void onBeforeParse(DataSourceRequest dataSourceRequest, SqlDatabase dbConnection) {
        // With no connection the delete is skipped and no error is raised.
        if (dbConnection != null) {
            dbConnection.deleteRows(PersonalizationBoxDbEntity.TABLE, null, null);
        }
    }
}
