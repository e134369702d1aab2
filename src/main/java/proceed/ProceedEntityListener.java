package proceed;

import android.content.ContentValues;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;

import by.eltafen.android.xcore.source.DataSourceRequest;

import json.JsonElement;

/**
 * Called for each parsed entity with the parent row, the entity's row, its position and its JSON;
 * fills derived columns. The result tells the parser whether it handled the entity.
 */
public interface ProceedEntityListener {
    boolean onProceedEntity(EntityOperations operations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues parentValues, ContentValues values, int position, JsonElement json);
}
