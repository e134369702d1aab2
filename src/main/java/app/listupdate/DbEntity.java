package app.listupdate;

import android.content.ContentValues;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * An entity table that makes the _id of a row it is given without one (EntityOperations asks it
 * before inserting).
 */
public interface DbEntity {
    long generateId(EntityOperations dbHelper, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues contentValues);
}
