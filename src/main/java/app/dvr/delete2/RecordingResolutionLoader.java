/*
 * Finds the resolution of a recording. It first queries the DvrRecording table by recording id, or
 * by local recording id when that is empty, and throws IllegalStateException if both are empty. If
 * the description is null or the query returns no cursor, it falls back to the override string or,
 * when that is null, to ChannelResolutionLoader for the station. Cursors are closed on both the
 * normal and the failing path.
 */
package app.dvr.delete2;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import app.task.ThrowingTask;

import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;

public final class RecordingResolutionLoader extends ThrowingTask<RecordingResolution> {
    public final RecordingDescription recordingDescription;
    public final StationDescription stationDescription;
    /**
     * When not null, this takes priority over the channel lookup in the fallback.
     */
    public final String resolutionOverride;

    public RecordingResolutionLoader(RecordingDescription recordingDescription
            , StationDescription stationDescription
            , String resolutionOverride) {
        this.recordingDescription = recordingDescription;
        this.stationDescription = stationDescription;
        this.resolutionOverride = resolutionOverride;
    }

    @Override
    public RecordingResolution executeChecked() {
        String stringByName;
        CursorWrapper2 cursor2;
        RecordingResolution resolution;
        // A null description goes straight to the fallback.
        if (recordingDescription != null) {
            // The server recording id is preferred, and the local id is used only when it is
            // empty.
            if (recordingDescription.getRecordingId().length() > 0) {
                Query forQuery = CursorUtils.query();
                forQuery.table = DvrRecording.TABLE;
                forQuery.columns = new String[]{"RESOLUTION"};
                forQuery.selection = "recordingId = ?";
                if ((cursor2 = StringHelper.buildWithArgs(forQuery, new Object[]{recordingDescription.getRecordingId()}, 1)) != null) {
                    try {
                        // The column may hold null, and that null is passed on to parseString as
                        // is.
                        stringByName = CommonExtensionsKt.getNullableStringByName(cursor2, "RESOLUTION");
                        resolution = RecordingResolution.Companion.parseString(stringByName);
                    } catch (Throwable throwable) {
                        try {
                            throw throwable;
                        } finally {
                            AppUtils.closeWithSuppressed(cursor2, throwable);
                        }
                    }
                    AppUtils.closeWithSuppressed(cursor2, null);
                    // Returns whatever parseString gave, so once a cursor is found the fallback is
                    // never reached.
                    return resolution;
                }
            } else {
                // Neither id is set, so there is nothing to look the recording up by.
                if (recordingDescription.getLocalRecordingId().length() == 0) {
                    throw new IllegalStateException("RecordingDescription must have recordingId or localRecordingId not empty".toString());
                }
                Query forQuery = CursorUtils.query();
                forQuery.table = DvrRecording.TABLE;
                forQuery.columns = new String[]{"RESOLUTION"};
                forQuery.selection = "LDVR_ID = ?";
                if ((cursor2 = StringHelper.buildWithArgs(forQuery, new Object[]{recordingDescription.getLocalRecordingId()}, 1)) != null) {
                    try {
                        stringByName = CommonExtensionsKt.getNullableStringByName(cursor2, "RESOLUTION");
                        resolution = RecordingResolution.Companion.parseString(stringByName);
                    } catch (Throwable throwable2) {
                        try {
                            throw throwable2;
                        } finally {
                            AppUtils.closeWithSuppressed(cursor2, throwable2);
                        }
                    }
                    AppUtils.closeWithSuppressed(cursor2, null);
                    return resolution;
                }
            }
        }
        // falls back to the override or the channel's resolution
        RecordingResolution parseString;
        if (resolutionOverride == null) {
            // Runs the channel lookup, which returns null when the station is null or has no
            // matching row.
            parseString = new ChannelResolutionLoader(stationDescription).execute();
        } else {
            // Parses the caller's string instead of reading the database.
            parseString = RecordingResolution.Companion.parseString(resolutionOverride);
        }
        return parseString;
    }
}
