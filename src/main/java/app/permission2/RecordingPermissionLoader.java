/*
 * Loads the trick-play permissions of one recording from the local NDVR recording session table. A
 * recording with an empty id, or with a non-empty CPE id, gets a default PermissionModel without
 * any query. Otherwise the first matching row's permission column is scanned for disallow
 * keywords, and each keyword found turns the matching permission off. A missing row or a null or
 * empty column also gives the default model, so a model is returned unless the query or the close
 * throws.
 */
package app.permission2;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.dvr.NdvrRecordingSessionInfo;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.permission.PermissionModel;

import app.kotlin.internal.j;

import kotlin.text.StringsKt;

public final class RecordingPermissionLoader extends ThrowingTask {

    public final RecordingDescription description;

    public RecordingPermissionLoader(RecordingDescription recordingDescription) {
        j.C(recordingDescription, "recordingDescription");
        description = recordingDescription;
    }

    @Override
    public Object executeChecked() {
        boolean z = true;
        boolean z2;
        boolean z3;
        boolean z4;
        PermissionModel permissionModel;
        // With an empty id no query is run.
        if (description.getRecordingId().length() == 0) {
            permissionModel = new PermissionModel();
        } else {
            // After this check z is true only when the CPE id is empty.
            if (description.getCpeId().length() != 0) {
                z = false;
            }
            // only recordings without a CPE id have their trick-play permissions stored locally
            if (!z) {
                permissionModel = new PermissionModel();
            } else {
                Query query = CursorUtils.newQuery();
                query.table = NdvrRecordingSessionInfo.TABLE;
                String[] strArr = new String[1];
                strArr[0] = "SCTE_TRICKPLAY_CONTROL_PERMISSIONS";
                query.columns = strArr;
                query.selection = "RECORDING_ID = ?";
                query.selectionArgs(description.getRecordingId());
                // Only the first matching row is read; a null cursor means no row and falls
                // through to the default model.
                CursorWrapper2 cursor = query.first();
                permissionModel = null;
                if (cursor != null) {
                    try {
                        CursorWrapper2 cursor2 = cursor;
                        String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursor2, "SCTE_TRICKPLAY_CONTROL_PERMISSIONS");
                        // z5 ends up true when the column is null or empty.
                        boolean z5 = true;
                        if (nullableStringByName != null) {
                            if (nullableStringByName.length() != 0) {
                                z5 = false;
                            }
                        }
                        if (z5) {
                            permissionModel = new PermissionModel();
                        } else {
                            // Matching is case-sensitive. One flag covers fast-forward and
                            // skip-forward, so either keyword clears it; for example
                            // "disallowSkipForward" alone makes z2 false.
                            z2 = !StringsKt.contains(nullableStringByName, "disallowFastForward", false) && !StringsKt.contains(nullableStringByName, "disallowSkipForward", false);
                            // Rewind and skip-backward likewise share one flag.
                            z3 = !StringsKt.contains(nullableStringByName, "disallowRewind", false) && !StringsKt.contains(nullableStringByName, "disallowSkipBackward", false);
                            z4 = !StringsKt.contains(nullableStringByName, "disallowPause", false);
                            // z2 and z3 each fill two constructor slots, and adRestrictionOnly is
                            // the only keyword that sets its argument to true.
                            permissionModel = new PermissionModel(!StringsKt.contains(nullableStringByName, "disallowPlay", false), z4, z2, z3, z2, z3, StringsKt.contains(nullableStringByName, "adRestrictionOnly", false));
                        }
                    } catch (Throwable throwable) {
                        // The original failure is passed to closeWithSuppressed as the cursor is
                        // closed, then rethrown.
                        try {
                            throw throwable;
                        } catch (Throwable th) {
                            AppUtils.closeWithSuppressed(cursor, throwable);
                            throw th;
                        }
                    }
                    // On the normal path the cursor is closed with no pending failure.
                    AppUtils.closeWithSuppressed(cursor, null);
                }
                // Covers the null-cursor case, where no model was built.
                if (permissionModel == null) {
                    permissionModel = new PermissionModel();
                }
            }
        }
        return permissionModel;
    }

}
