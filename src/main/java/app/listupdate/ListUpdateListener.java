/*
 * Declares one hook that receives entity operations, the database, a source request, a bottom
 * padding value and a ContentValues set.
 */
package app.listupdate;

import android.content.ContentValues;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;

import by.eltafen.android.xcore.source.DataSourceRequest;

public interface ListUpdateListener {

	void onBeforeListUpdate(EntityOperations operations, SqlDatabase database, DataSourceRequest request, int applicationBottomPadding, ContentValues values);

}
