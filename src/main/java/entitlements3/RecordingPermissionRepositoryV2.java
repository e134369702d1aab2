/*
 * Second version of the recording-permission lookup. It rejects a null description, then runs a
 * one-shot loader synchronously and casts its result to a permission model.
 */
package entitlements3;

import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.permission.PermissionModel;

import app.kotlin.internal.Intrinsics;
import app.permission2.RecordingPermissionLoader;
import app.entitlements.RecordingPermissionsApiV2;

public final class RecordingPermissionRepositoryV2 implements RecordingPermissionsApiV2 {
    @Override
    public PermissionModel getRecordingPermissionV2(RecordingDescription recordingDescription) {
        Intrinsics.checkNotNullParameter(recordingDescription, "recordingDescription");
        return (PermissionModel) new RecordingPermissionLoader(recordingDescription).execute();
    }
}
