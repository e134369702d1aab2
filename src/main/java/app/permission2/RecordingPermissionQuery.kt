/*
 * Looks up the trick-play control permissions for one recording. When the description has no CPE
 * id, the lookup uses the network DVR session table; otherwise it uses the local DVR session
 * table. Both paths read the permissions column from the first matching row and parse it with
 * PermissionParser.parseOrEntitled. The entitled model is returned when the recording id is empty
 * or no cursor comes back.
 */
package app.permission2

import app.task.ThrowingTask
import app.theme2.CursorUtils
import app.util.getNullableStringByName
import com.ralrevex.orionandroid.dbentities.dvr.LdvrSessionInfo
import com.ralrevex.orionandroid.dbentities.dvr.NdvrRecordingSessionInfo
import com.ralrevex.orionandroid.model.base.RecordingDescription
import com.ralrevex.orionandroid.model.permission.getPermissionEntitledModel
import permission.PermissionParser

class RecordingPermissionQuery(private val recordingDescription: RecordingDescription) : ThrowingTask<Any>() {
    override fun executeChecked(): Any? {
        // No query is run for an empty recording id; the entitled model is returned directly.
        if (recordingDescription.recordingId.isEmpty()) {
            return getPermissionEntitledModel()
        }

        if (recordingDescription.cpeId.isEmpty()) {
            val query = CursorUtils.newQuery().apply {
                table = NdvrRecordingSessionInfo.TABLE
                columns = arrayOf("TRICKPLAY_CONTROL_PERMISSIONS")
                selection = "RECORDING_ID = ?"
                selectionArgs(recordingDescription.recordingId)
            }

            // first() may return null, in which case entry is null. Otherwise use closes the
            // cursor once the column has been parsed.
            val cursor = query.first()
            val entry = cursor?.use {
                PermissionParser.parseOrEntitled(
                    it.getNullableStringByName(
                        "TRICKPLAY_CONTROL_PERMISSIONS"
                    )
                )
            }
            // A null cursor is the only way entry ends up null here, and it falls back to the
            // entitled model.
            return entry ?: getPermissionEntitledModel()
        }

        val query = CursorUtils.newQuery().apply {
            table = LdvrSessionInfo.TABLE
            columns = arrayOf(LdvrSessionInfo.TRICKPLAY_CONTROL_PERMISSIONS)
            selection = "${LdvrSessionInfo.RECORDING_ID} = ?"
            selectionArgs(recordingDescription.recordingId)
        }
        // Same lookup against the local DVR table, with the same entitled fallback when no cursor
        // is returned.
        val cursor = query.first() ?: return getPermissionEntitledModel()
        return cursor.use {
            PermissionParser.parseOrEntitled(
                it.getNullableStringByName(
                    LdvrSessionInfo.TRICKPLAY_CONTROL_PERMISSIONS
                )
            )
        }
    }

}
