package app.recording3;

import app.box.RemoteBoxService;
import app.cursor2.CursorWrapper2;
import app.media.model.TitleCardMessageArguments;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;

/**
 * Checks whether a stored box recording can be played here. Reads the recording's blackout,
 * restriction, resolution and box from the DVR recordings table and returns the dialog or toast
 * RecordingDialogResolver picks, or null when nothing blocks playback or the recording is unknown.
 */
public final class RecordingPlaybackChecker extends ThrowingTask {
    public final String recordingId;
    public final ff0.c_2<RemoteBoxService> boxService = lh0.b_2.B(RemoteBoxService.class, null, null, 6);

    public RecordingPlaybackChecker(String recordingId) {
        super();
        this.recordingId = recordingId;
    }

    @Override
    public Object executeChecked() {
        Query query = CursorUtils.newQuery();
        query.table = DvrRecording.TABLE;
        query.columns = new String[]{"IS_BLACKED_OUT", "RESTRICTED", "RESOLUTION", "CPE_ID"};
        query.selection = "recordingId = ?";
        query.selectionArgs(recordingId);
        CursorWrapper2 cursor = query.first();
        if (cursor == null) {
            return null;
        }
        RecordingRestrictionModel restriction;
        String cpeId;
        try {
            String resolution = CommonExtensionsKt.getNullableStringByName(cursor, "RESOLUTION");
            restriction = new RecordingRestrictionModel(CommonExtensionsKt.getBooleanValue(cursor, "IS_BLACKED_OUT"),
                    CommonExtensionsKt.getBooleanValue(cursor, "RESTRICTED"),
                    RecordingResolution.parseString(resolution == null ? "" : resolution));
            cpeId = CommonExtensionsKt.getNullableStringByName(cursor, "CPE_ID");
        } catch (Throwable th) {
            AppUtils.closeWithSuppressed(cursor, th);
            throw th;
        }
        AppUtils.closeWithSuppressed(cursor, null);
        TitleCardMessageArguments message = RecordingDialogResolver.resolveRecordingDialog(boxService.getValue(), restriction, cpeId);
        return message;
    }
}
