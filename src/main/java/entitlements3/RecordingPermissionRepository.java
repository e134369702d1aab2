/*
 * Answers recording-permission requests by checking the description is non-null and then running a
 * one-shot query synchronously. The query's result is cast to a permission model.
 */
package entitlements3;

import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.permission.PermissionModel;

import app.kotlin.internal.Intrinsics;
import app.permission2.RecordingPermissionQuery;
import app.entitlements.RecordingPermissionsApi;

public final class RecordingPermissionRepository implements RecordingPermissionsApi {
    @Override
    public PermissionModel getRecordingPermission(RecordingDescription recordingDescription) {
        Intrinsics.checkNotNullParameter(recordingDescription, "recordingDescription");
        return (PermissionModel) new RecordingPermissionQuery(recordingDescription).execute();
    }
}
