// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.processor;

import android.content.ContentValues;

import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.google.gson.JsonElement;

/** Decides whether a parsed row is stored; parentValues is the enclosing row, or null. */
public interface IOnProceedEntity {
    boolean onProceedEntity(DBHelper dbHelper, IDBConnection db, DataSourceRequest dataSourceRequest, ContentValues parentValues, ContentValues values, int position, JsonElement jsonElement);
}
