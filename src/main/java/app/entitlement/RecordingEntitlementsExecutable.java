package app.entitlement;

import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.permission.PermissionModel;

import app.permission2.RecordingPermissionLoader;
import app.permission2.RecordingPermissionQuery;
import app.task.ThrowingTask;
import entitlements.EntitlementFactory;
import entitlements.EntitlementsModel;
import entitlements.StationEntitlements;

/**
 * The entitlement of an nDVR recording, built from the trick-play permissions its playout session
 * stored (RecordingPermissionQuery) and the SCTE permissions (RecordingPermissionLoader). The
 * recording is entitled when its permissions allow playback.
 */
public final class RecordingEntitlementsExecutable extends ThrowingTask<EntitlementsModel> {
    public final String recordingId;

    public RecordingEntitlementsExecutable(String recordingId) {
        this.recordingId = recordingId;
    }

    @Override
    public EntitlementsModel executeChecked() throws Exception {
        RecordingDescription description = new RecordingDescription(recordingId);
        PermissionModel permissionModel = (PermissionModel) new RecordingPermissionQuery(description).execute();
        PermissionModel sctePermissionModel = (PermissionModel) new RecordingPermissionLoader(description).execute();
        boolean entitled = permissionModel.isPlaybackEntitled();
        return EntitlementFactory.create(entitled, entitled, new StationEntitlements(entitled, false, Long.MIN_VALUE),
                false, 0L, null, "", permissionModel, null, sctePermissionModel);
    }
}
