/*
 * Loads show-state responses through a Gson loader bound to the DvrRecordingShowState entity and
 * tells observers of that entity's URI when a load ends. Before parsing, onBeforeParse reads the
 * request's CPE, channel and show parameters. With none set, it empties the table. Otherwise it
 * deletes only the rows that match every parameter given. onBeforeUpdate does nothing.
 */
package app.dvr.data

import android.content.ContentValues
import app.database.SqlDatabase
import app.database.core.EntityOperations
import by.eltafen.android.xcore.source.DataSourceRequest
import app.listupdate.BeforeUpdateListener
import app.parse.gson.GsonLoader
import app.theme2.CursorUtils
import com.ralrevex.orionandroid.dbentities.dvr.DvrRecordingShowState
import com.ralrevex.orionandroid.xcore.gson.response.BaseResponse
import dvr.provider.ContentProviderApi
import java.util.ArrayList

internal class DvrRecordingShowStateDataSource(provider: ContentProviderApi) : GsonLoader<BaseResponse>(
        DvrRecordingShowState::class.java, BaseResponse::class.java,
        provider), BeforeUpdateListener {
    /**
     * The result is ignored, so the change notice goes out even when the result is null.
     */
    override fun onFinished(dataSourceRequest: DataSourceRequest, result: BaseResponse?) {
        CursorUtils.notifyChange(DvrRecordingShowState.getURI())
    }

    override fun onBeforeParse(dataSourceRequest: DataSourceRequest, dbConnection: SqlDatabase) {
        val cpeId = dataSourceRequest.getParameter("CPE_ID")
        val channelId = dataSourceRequest.getParameter("CHANNEL_ID")
        val showId = dataSourceRequest.getParameter("SHOW_ID")

        // Without any filter all stored show states are removed.
        if (cpeId.isNullOrEmpty() && channelId.isNullOrEmpty() && showId.isNullOrEmpty()) {
            dbConnection.deleteRows(DvrRecordingShowState.getTABLE(), null, null)
        } else {
            // The clause and its arguments grow in lockstep: each non-empty parameter adds one
            // "column = ?" and one argument, in the same order, so the placeholders bind
            // correctly.
            val whereClause = StringBuilder()
            val selectionArgs: MutableList<String> = ArrayList()
            if (!cpeId.isNullOrEmpty()) {
                whereClause.append(DvrRecordingShowState.CPE_ID).append(" = ?")
                selectionArgs.add(cpeId)
            }
            if (!channelId.isNullOrEmpty()) {
                // A non-empty argument list means the clause has already started. For example,
                // with only the channel and show set, the clause becomes "station column = ? AND
                // show column = ?" and the arguments are [channelId, showId].
                if (selectionArgs.isNotEmpty()) {
                    whereClause.append(" AND ")
                }
                whereClause.append(DvrRecordingShowState.STATION_SERIVICE_ID).append(" = ?")
                selectionArgs.add(channelId)
            }
            if (!showId.isNullOrEmpty()) {
                if (selectionArgs.isNotEmpty()) {
                    whereClause.append(" AND ")
                }
                whereClause.append(DvrRecordingShowState.SHOW_ID).append(" = ?")
                selectionArgs.add(showId)
            }

            // Only rows matching all the given filters are removed, so states outside that scope
            // stay stored.
            dbConnection.deleteRows(DvrRecordingShowState.getTABLE(), whereClause.toString(), selectionArgs.toTypedArray())
        }
    }

    override fun onBeforeUpdate(dbHelper: EntityOperations, db: SqlDatabase, dataSourceRequest: DataSourceRequest, contentValues: ContentValues) {

    }
}
