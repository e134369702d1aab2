/*
 * Task that answers whether a listing or recording is blacked out, read from the IS_BLACKED_OUT
 * column of the DVR recording table. checkBlackout tries the recording id first, then the listing
 * id, and queryBlackout matches each id against both id columns. If neither lookup finds a row,
 * executeChecked forces a loader to refresh the local data and reads again. When the second read
 * also finds nothing, the answer is false.
 */
package app.dvr;

import android.database.Cursor;

import app.cursor2.CursorWrapper2;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.listing2.DvrRecordingsLoader2;
import app.listing2.DvrRecordingsLoader;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;

public final class BlackoutStatusExecutable extends ThrowingTask<Boolean> {
    public final String listingId;
    public final String recordingId;

    /**
     * An empty id is skipped rather than queried. A non-null answer for the recording id returns
     * before the listing id is tried. Null means both ids are empty or no row matched.
     */
    public final Boolean checkBlackout(String listingId, String recordingId) {
        if (recordingId.length() > 0) {
            Boolean blackedOut = queryBlackout(recordingId);
            if (blackedOut != null) {
                return blackedOut;
            }
        }
        if (listingId.length() > 0) {
            return queryBlackout(listingId);
        }
        return null;
    }

    /**
     * The single id is bound to both placeholders, so it matches either column. Only the first row
     * is read, through FirstRowMapper, so no cursor or an empty cursor gives null.
     */
    public final Boolean queryBlackout(String id) {
        Query query = CursorUtils.newQuery();
        query.table = DvrRecording.TABLE;
        query.columns = new String[]{"IS_BLACKED_OUT"};
        query.selection = "listingId = ? OR recordingId = ?";
        query.selectionArgs(id, id);
        CursorWrapper2 cursor = query.first();
        Boolean blackoutStatus = null;
        if (cursor != null) {
            BlackedOutReader reader = new BlackedOutReader();
            Function1 firstRow = new FirstRowMapper(cursor, reader);
            Object result;
            try {
                result = firstRow.invoke(cursor);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    AppUtils.closeWithSuppressed(cursor, th);
                }
            }
            AppUtils.closeWithSuppressed(cursor, null);
            blackoutStatus = (Boolean) result;
        }
        return blackoutStatus;
    }

    @Override
    public Boolean executeChecked() throws Exception {
        Boolean result = checkBlackout(listingId, recordingId);
        if (result == null) {
            // nothing cached yet: load the recording first, then read again
            if (recordingId.length() > 0) {
                // The recording id is preferred over the listing id for the reload. If both are
                // empty, nothing is loaded and the re-check returns null, which becomes false.
                DvrRecordingsLoader2 byIdLoader = new DvrRecordingsLoader2(recordingId);
                byIdLoader.forceUpdate = true;
                byIdLoader.runIfEnabled();
            } else if (listingId.length() > 0) {
                DvrRecordingsLoader byListingLoader = new DvrRecordingsLoader(listingId);
                byListingLoader.forceUpdate = true;
                byListingLoader.runIfEnabled();
            }
            Boolean p0 = checkBlackout(listingId, recordingId);
            // A miss after the reload is reported as false rather than null, so callers receive a
            // definite answer.
            return p0 == null ? Boolean.FALSE : Boolean.valueOf(p0.booleanValue());
        }
        return result.booleanValue();
    }

    public BlackoutStatusExecutable(String listingId, String recordingId) {
        super();
        Intrinsics.checkNotNullParameter(listingId, "listingId");
        Intrinsics.checkNotNullParameter(recordingId, "recordingId");
        this.listingId = listingId;
        this.recordingId = recordingId;
    }

    /**
     * Reads the IS_BLACKED_OUT value from the row the cursor is currently on. FirstRowMapper
     * positions the cursor before calling it.
     */
    public static final class BlackedOutReader implements Function1 {
        @Override
        public Object invoke(Object o) {
            Cursor cursor = (Cursor) o;
            Intrinsics.checkNotNullParameter(cursor, "cursor");
            return CommonExtensionsKt.getBooleanValue(cursor, "IS_BLACKED_OUT");
        }
    }
}
