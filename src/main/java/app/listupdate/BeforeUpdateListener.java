package app.listupdate;

import android.content.ContentValues;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * An entity table that adjusts each row before EntityOperations writes it.
 */
public interface BeforeUpdateListener {
    void onBeforeUpdate(EntityOperations dbHelper, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues contentValues);
}
