/*
 * Checks the recording's box before the advanced options are fetched. The box id comes from the
 * show state data and falls back to the playback metadata's own cpeId. A missing id or missing
 * metadata shows a technical error, an invalid recording status goes straight to
 * fetchInBackground, and otherwise the box status from the repository chooses between an offline
 * edit error, a standby booking error and fetchInBackground.
 */
package app.dvr.box;

import app.dvr.delete2.DvrErrorType;
import app.dvr.recording.RecordingShowData;
import app.dvr.recording.RecordingStatusDetails;
import app.recording2.RecordingUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class OfflineCheckAction extends rf0.Lambda implements Function0 {
    public final RecordingActionHandler owner;

    public OfflineCheckAction(RecordingActionHandler recordingActionHandler) {
        super(0);
        this.owner = recordingActionHandler;
    }

    @Override
    public Object invoke() {
        RecordingStatusDetails playbackMetadata = this.owner.recordingModel.getPlaybackMetadata();
        RecordingShowData recordingShowData = null;
        String str = (playbackMetadata == null || (recordingShowData = playbackMetadata.showStateData) == null) ? null : recordingShowData.cpeId;
        if (str == null) {
            str = playbackMetadata != null ? playbackMetadata.cpeId : null;
        }
        // An empty id counts as missing, the same as null.
        if ((str == null || str.length() == 0 ? 1 : 0) != 0 || playbackMetadata == null) {
            RecordingUtils.showErrorDialog(DvrErrorType.GENERAL_TECHNICAL_ERROR, this.owner.activity);
        } else if (RecordingUtils.isValidRecordingStatus(playbackMetadata)) {
            String boxStatus = this.owner.getDvrRepository().findDeviceId(CollectionsKt.listOf("EOS"), str);
            // A null lookup result is treated exactly like "OFFLINE"; for example, findDeviceId
            // returning null leads to showEditOfflineError.
            if (boxStatus == null) {
                boxStatus = "OFFLINE";
            }
            if (rf0.Intrinsics.areEqual(boxStatus, "OFFLINE")) {
                RecordingUtils.showEditOfflineError(this.owner.getDvrRepository().getDeviceToken(str), this.owner.activity);
            } else if (rf0.Intrinsics.areEqual(boxStatus, "OFFLINE_NETWORK_STANDBY")) {
                RecordingUtils.showBookErrorDialog(this.owner.getDvrRepository().getDeviceToken(str), false, this.owner.activity);
            } else {
                RecordingActionHandler.fetchInBackground(this.owner);
            }
        } else {
            RecordingActionHandler.fetchInBackground(this.owner);
        }
        return Unit.INSTANCE;
    }
}
