/*
 * Builds one DvrRecordingSeason from the cursor's current row and appends it to a list owned by
 * the caller. RecordingsLoader.loadSeasons runs it through forEachRow once for each season row.
 */
package app.dvr;

import com.ralrevex.orionandroid.model.recordings.ndvr.IDvrRecordingSeason;

import app.cursor2.CursorWrapper2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.dvr.ndvr.DvrRecordingSeason;

import java.util.ArrayList;

public final class RecordingSeasonCollector extends Lambda<Unit> implements Function0<Unit> {
    public final CursorWrapper2 cursor;
    public final CursorWrapper2 indexCursor;
    public final ArrayList<IDvrRecordingSeason> recordingSeasons;

    public RecordingSeasonCollector(CursorWrapper2 cursor, CursorWrapper2 indexCursor, ArrayList<IDvrRecordingSeason> recordingSeasons) {
        super(0);
        this.cursor = cursor;
        this.indexCursor = indexCursor;
        this.recordingSeasons = recordingSeasons;
    }

    @Override
    public Unit invoke() {
        // Column indices are looked up from indexCursor again on every row. The caller passes the
        // same cursor for both arguments, so the indices match the row being read.
        this.recordingSeasons.add(new DvrRecordingSeason(this.cursor, DvrRecordingSeason.SeasonColumnIndices.fromCursor(this.indexCursor)));
        return Unit.INSTANCE;
    }
}
