/*
 * Fetches trick-play control permissions for many listing ids in a single parameterized query,
 * leaving out rows whose playout session mode is offline. Results go into a map built with the
 * entitled permission model as its constructor argument. Each cursor row is handed to a row mapper
 * that holds that same map and the two column indexes.
 */
package app.permission2

import app.query.util.StringUtils
import app.task.ThrowingTask
import app.theme2.CursorUtils
import app.util.forEachRow
import app.util4.DefaultValueMap
import com.ralrevex.orionandroid.dbentities.listing.ListingSessionInfo
import com.ralrevex.orionandroid.model.permission.PermissionModel
import com.ralrevex.orionandroid.model.permission.getPermissionEntitledModel
import com.ralrevex.orionandroid.model.playout.PlayoutSessionMode

class ListingPermissionsTask(private val listingIds: List<String>) : ThrowingTask<Any>() {
    override fun executeChecked(): Any {
        val result = DefaultValueMap<String, PermissionModel>(getPermissionEntitledModel())
        // With no ids, the map is returned untouched and the database is never opened.
        if (listingIds.isNullOrEmpty()) {
            return result
        }

        // One placeholder per id, so three ids give "?,?,?". The ids stay bound arguments rather
        // than text spliced into the SQL.
        val placeholders = listingIds.joinToString(",") { "?" }
        val query = StringUtils.format(SELECT_SQL, placeholders)
        val args = listingIds.toTypedArray()
        val cursor = CursorUtils.getDatabase().rawQuery(query, args)
        cursor?.use {
            val listingIdIndex = it.getColumnIndex("LISTING_ID")
            val permissionIndex = it.getColumnIndex("TRICKPLAY_CONTROL_PERMISSIONS")
            val rowMapper = PermissionRowMapper(it, listingIdIndex, result, permissionIndex)
            it.forEachRow { rowMapper.invoke() }
        }

        return result
    }

    companion object {
        /**
         * The %s slot receives the generated placeholder list from executeChecked.
         */
        @JvmField
        val SELECT_SQL: String = "SELECT LISTING_ID , TRICKPLAY_CONTROL_PERMISSIONS FROM ${ListingSessionInfo.TABLE} WHERE PLAYOUT_SESSION_MODE != \"${PlayoutSessionMode.OFFLINE}\" AND LISTING_ID IN (%s)"
    }
}
