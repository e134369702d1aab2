package app.entitlements;

import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.permission.PermissionModel;

/**
 * The playback permissions of a recording (entitlements3.RecordingPermissionRepository answers it).
 */
public interface RecordingPermissionsApi {
    PermissionModel getRecordingPermission(RecordingDescription recordingDescription);
}
