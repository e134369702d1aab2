/*
 * Looks up the booking parameters of the most recent NDVR recording for a show on a channel. It
 * reads at most one row from the NdvrRecordingState table and maps it through
 * AdvancedInheritanceBookMapper. Blank ids, no cursor or an empty cursor all yield params whose
 * four fields are null. The cursor is closed on both the success path and the mapping-failure path
 * before the result is used.
 */
package app.dvr.recording;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;
import com.ralrevex.orionandroid.model.recordings.ndvr.AdvancedInheritanceBookParams;

import java.util.Arrays;

public final class AdvancedInheritanceBookQuery extends ThrowingTask<AdvancedInheritanceBookParams> {
    /**
     * Only the padding, protection, retention and cpeId columns are mapped; startTime is selected
     * too and also serves as the sort key.
     */
    public static final String[] columns = { "prePaddingOffset", "postPaddingOffset", "autoDeletionProtected",
            "retentionPeriod", "cpeId", "startTime" };
    public final String showId;
    public final String stationServiceId;

    public AdvancedInheritanceBookQuery(String showId, String stationServiceId) {
        super();
        rf0.Intrinsics.C(showId, "showId");
        rf0.Intrinsics.C(stationServiceId, "stationServiceId");

        this.showId = showId;
        this.stationServiceId = stationServiceId;
    }

    @Override
    public AdvancedInheritanceBookParams executeChecked() {
        // Empty ids return before any database access, giving all-null params rather than null.
        if (showId.length() == 0 || stationServiceId.length() == 0) {
            return new AdvancedInheritanceBookParams(null, null, null, null);
        }

        Object result = null;

        try {
            Query query = CursorUtils.newQuery();
            query.table = NdvrRecordingState.TABLE;
            // Copied so the query does not hold the shared static column array.
            query.columns = Arrays.copyOf(columns, columns.length);
            // stationServiceId is matched against the channelId column.
            query.selection = "showId = ? AND channelId = ?";
            query.selectionArgs(showId, stationServiceId);
            // Descending startTime with a limit of 1 picks the latest recording; for example, rows
            // starting at 100 and 200 yield the 200 row.
            query.orderByDesc("startTime");
            query.limit(1);
            CursorWrapper2 cursor2 = query.first();

            if (cursor2 != null) {
                AdvancedInheritanceBookMapper mapper = new AdvancedInheritanceBookMapper(cursor2, AdvancedInheritanceBookParamsMapper.INSTANCE);
                Object value;
                try {
                    value = mapper.invoke(cursor2);
                } catch (Throwable e) {
                    // close the cursor with the mapping failure attached, then let it become the failed result
                    AppUtils.closeWithSuppressed(cursor2, e);
                    throw e;
                }
                // On success the cursor is closed with no suppressed error before the value is
                // cast.
                AppUtils.closeWithSuppressed(cursor2, null);
                result = (AdvancedInheritanceBookParams) value;
            }
        } catch(Throwable e) {
            result = AppUtils.createFailure(e);
        }

        Throwable e1;
        if ((e1 = ff0.f.V(result)) != null) e1.getMessage();

        AdvancedInheritanceBookParams book = (AdvancedInheritanceBookParams)(!(result instanceof ff0.f.a) ? result : null);
        // A null book, as when no row matches, becomes all-null params so callers never receive
        // null.
        return book == null ? new AdvancedInheritanceBookParams(null, null, null, null) : book;
    }
}
