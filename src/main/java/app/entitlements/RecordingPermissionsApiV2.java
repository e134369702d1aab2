package app.entitlements;

import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.permission.PermissionModel;

/**
 * The playback permissions of a recording (entitlements3.RecordingPermissionRepositoryV2 answers it).
 */
public interface RecordingPermissionsApiV2 {
    PermissionModel getRecordingPermissionV2(RecordingDescription recordingDescription);
}
