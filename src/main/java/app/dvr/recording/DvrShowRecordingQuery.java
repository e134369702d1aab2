/*
 * Fetches the recording show data for one show on one station from the DvrRecordingShowState
 * table. It maps the single returned row with a FirstRowMapper built around a
 * ShowDataCursorMapper. Unlike AdvancedInheritanceBookQuery, it returns null, not an empty object,
 * for missing ids, a missing cursor or a row that maps to nothing. The cursor is closed after
 * mapping, with any mapping error attached, and the caught error is turned into a failure value.
 */
package app.dvr.recording;

import app.cachecontrol.FirstRowMapper;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.dvr.DvrRecordingShowState;

public final class DvrShowRecordingQuery extends ThrowingTask<RecordingShowData> {
    public final String showId;
    public final String stationServiceId;

    public DvrShowRecordingQuery(String showId, String stationServiceId) {
        super();
        this.showId = showId;
        this.stationServiceId = stationServiceId;
    }

    @Override
    public RecordingShowData executeChecked() {
        RecordingShowData showRecording = null;
        // Both ids may be null here; null or empty ids return null without querying.
        if (showId == null || showId.length() == 0 || stationServiceId == null || stationServiceId.length() == 0) return null;

        Object result = null;

        try {
            Query query = CursorUtils.newQuery();
            query.table = DvrRecordingShowState.Companion.getTABLE();
            query.selection = DvrRecordingShowState.SHOW_ID + " = ? AND " +
                    DvrRecordingShowState.STATION_SERIVICE_ID + " = ?";
            query.selectionArgs(showId, stationServiceId);
            // No sort order is set, so when several rows match, the row returned is whichever the
            // database yields first.
            query.limit(1);
            CursorWrapper2 cursor2 = query.first();

            if (cursor2 != null) {
                FirstRowMapper mapper = new FirstRowMapper(cursor2, new ShowDataCursorMapper());
                Object value;
                try {
                    value = mapper.invoke(cursor2);
                } catch (Throwable e) {
                    // close the cursor with the mapping failure attached, then let it become the failed result
                    AppUtils.closeWithSuppressed(cursor2, e);
                    throw e;
                }
                AppUtils.closeWithSuppressed(cursor2, null);
                result = (RecordingShowData) value;
            }
        } catch (Throwable e) {
            result = AppUtils.createFailure(e);
        }

        Throwable throwable = ff0.f.V(result);
        if (throwable != null) throwable.getMessage();

        RecordingShowData showData = (RecordingShowData) (!(result instanceof ff0.f.a) ? result : null);
        // showRecording stays null unless a mapped value was produced.
        if (showData != null) showRecording = showData;

        return showRecording;
    }
}
