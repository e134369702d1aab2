/*
 * Loads a RecordingDescription for an item from the local DvrRecording table, refreshing that
 * table from the network when a lookup misses. A recording id, listing id or listing CRID is
 * looked up through findRecording, which is bracketed by two sync calls. The first sync is
 * unforced and the second is forced only after a miss. A local recording id is only looked up,
 * never synced. A station is first resolved to a listing, and a new task is run for that listing.
 */
package app.quamerio;

import android.database.Cursor;

import app.cursor2.CursorWrapper2;
import app.listing2.DvrRecordingsLoader;
import app.listing2.DvrRecordingsLoader2;
import app.query.Query;
import functional.ResultUtils;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RecordingLoadTask extends ThrowingTask {

    public final ItemDescription itemDescription;

    /**
     * A single mapper instance is shared by both cursor readers, so every lookup produces
     * descriptions the same way.
     */
    public final RecordingCursorMapper mapper;

    /**
     * Builds a RecordingDescription from one DvrRecording row, using recordingId, LDVR_ID and
     * CPE_ID in that order.
     */
    public static final class RecordingCursorMapper implements Function1 {
        @Override
        public Object invoke(Object obj) {
            Cursor cursor = (Cursor) obj;
            Intrinsics.checkNotNullParameter(cursor, "cursor");
            // Each of the three columns falls back to an empty string when it is null, so the
            // description never holds null ids.
            String id = CommonExtensionsKt.getNullableStringByName(cursor, "recordingId");
            if (id == null) {
                id = "";
            }
            String ldvrId = CommonExtensionsKt.getNullableStringByName(cursor, "LDVR_ID");
            if (ldvrId == null) {
                ldvrId = "";
            }
            String cpeId = CommonExtensionsKt.getNullableStringByName(cursor, "CPE_ID");
            return new RecordingDescription(id, ldvrId, cpeId != null ? cpeId : "");
        }
    }

    public RecordingLoadTask(ItemDescription itemDescription) {
        Intrinsics.checkNotNullParameter(itemDescription, "itemDescription");
        this.itemDescription = itemDescription;
        this.mapper = new RecordingCursorMapper();
    }

    /**
     * Passes the recording description as the fifth ItemDescription argument with the other four
     * null, so a task built this way always has a recording to work from.
     */
    public RecordingLoadTask(RecordingDescription recordingDescription) {
        this(new ItemDescription(null, null, null, null, recordingDescription));
    }

    /**
     * Returns the first DvrRecording row whose listingId or recordingId equals the given id,
     * mapped to a description, or null when nothing matches or no cursor is returned.
     */
    public final RecordingDescription findRecording(String id) {
        Query query = CursorUtils.newQuery();
        query.table = DvrRecording.TABLE;
        query.columns = new String[]{"recordingId", "LDVR_ID", "CPE_ID"};
        // The same id is bound to both placeholders, so one method serves recording ids, listing
        // ids and listing CRIDs; for example findRecording("x") matches a row with recordingId "x"
        // as well as one with listingId "x".
        query.selection = "listingId = ? OR recordingId = ?";
        query.selectionArgs(id, id);
        CursorWrapper2 cursor = query.first();
        RecordingDescription foundRecording = null;
        if (cursor != null) {
            FirstRecordingCursorReader firstRecordingCursorReader = new FirstRecordingCursorReader(cursor, this.mapper);
            Object result;
            // the cursor is closed whether or not reading it fails
            try {
                result = firstRecordingCursorReader.invoke(cursor);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    AppUtils.closeFinally(cursor, th);
                }
            }
            AppUtils.closeFinally(cursor, null);
            foundRecording = (RecordingDescription) result;
        }
        return foundRecording;
    }

    /**
     * Refreshes DvrRecording data for one recording id; forceRefresh is copied to the loader's
     * forceUpdate flag before it runs.
     */
    public final void syncRecordingById(String recordingId, boolean forceRefresh) {
        Object result;
        try {
            DvrRecordingsLoader2 dvrRecordingsLoader2 = new DvrRecordingsLoader2(recordingId);
            dvrRecordingsLoader2.forceUpdate = forceRefresh;
            result = dvrRecordingsLoader2.runIfEnabled();
        } catch (Throwable th) {
            result = AppUtils.failureResult(th);
        }
        // a failed sync is ignored, the database lookup decides
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            error.getMessage();
        }
    }

    /**
     * Refreshes DvrRecording data for one listing id or CRID, with forceRefresh controlling
     * forceUpdate in the same way as the by-id sync.
     */
    public final void syncRecordingByListing(String listingId, boolean forceRefresh) {
        Object result;
        try {
            DvrRecordingsLoader dvrRecordingsLoader = new DvrRecordingsLoader(listingId);
            dvrRecordingsLoader.forceUpdate = forceRefresh;
            result = dvrRecordingsLoader.runIfEnabled();
        } catch (Throwable th) {
            result = AppUtils.failureResult(th);
        }
        // a failed sync is ignored, the database lookup decides
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            error.getMessage();
        }
    }

    /**
     * The recording description takes precedence over the listing, and the listing over the
     * station; only the first non-null one is used.
     */
    @Override // app.task.ThrowingTask
    public Object executeChecked() {
        ItemDescription itemDescription = this.itemDescription;
        RecordingDescription recordingDescription = itemDescription.getRecordingDescription();
        ListingDescription listingDescription = itemDescription.getListingDescription();
        StationDescription stationDescription = itemDescription.getStationDescription();
        if (recordingDescription != null) {
            // A recording id takes precedence over a local recording id when both are set.
            if (recordingDescription.getRecordingId().length() > 0) {
                syncRecordingById(recordingDescription.getRecordingId(), false);
                RecordingDescription cachedRecording = findRecording(recordingDescription.getRecordingId());
                // A miss after the unforced sync triggers one forced sync and a second lookup; a
                // miss after that throws.
                if (cachedRecording == null) {
                    syncRecordingById(recordingDescription.getRecordingId(), true);
                    RecordingDescription refreshedRecording = findRecording(recordingDescription.getRecordingId());
                    if (refreshedRecording == null) {
                        throw new IllegalStateException("Recording not found in database");
                    }
                    return refreshedRecording;
                }
                return cachedRecording;
            }
            // A local recording id is only looked up in the database, with no sync first, so a
            // missing row fails immediately.
            if (recordingDescription.getLocalRecordingId().length() > 0) {
                Query query = CursorUtils.newQuery();
                query.table = DvrRecording.TABLE;
                query.columns = new String[]{"recordingId", "CPE_ID", "LDVR_ID"};
                // The row is matched on LDVR_ID alone, and the column order here differs from
                // findRecording, which is harmless because the mapper reads columns by name.
                query.selection = "LDVR_ID = ?";
                query.selectionArgs(recordingDescription.getLocalRecordingId());
                CursorWrapper2 cursor = query.first();
                RecordingDescription localRecording = null;
                if (cursor != null) {
                    RecordingCursorReader recordingCursorReader = new RecordingCursorReader(cursor, this.mapper);
                    Object result;
                    try {
                        result = recordingCursorReader.invoke(cursor);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            AppUtils.closeFinally(cursor, th);
                        }
                    }
                    AppUtils.closeFinally(cursor, null);
                    localRecording = (RecordingDescription) result;
                }
                if (localRecording == null) {
                    throw new IllegalStateException("Recording not found in database");
                }
                return localRecording;
            }
            // A recording description with both ids empty cannot be looked up.
            throw new IllegalArgumentException("RecordingId or LocalRecordingId should not be empty");
        }
        if (listingDescription != null) {
            // A non-empty listing id takes precedence over the listing CRID.
            if (listingDescription.getListingId().length() > 0) {
                syncRecordingByListing(listingDescription.getListingId(), false);
                RecordingDescription cachedRecording = findRecording(listingDescription.getListingId());
                if (cachedRecording == null) {
                    syncRecordingByListing(listingDescription.getListingId(), true);
                    RecordingDescription refreshedRecording = findRecording(listingDescription.getListingId());
                    if (refreshedRecording == null) {
                        throw new IllegalStateException("Recording not found in database");
                    }
                    return refreshedRecording;
                }
                return cachedRecording;
            }
            // The CRID path repeats the sync, lookup, forced sync and lookup sequence, using the
            // CRID as the id.
            if (!(listingDescription.getListingCridId().length() > 0)) {
                throw new IllegalStateException("ListingId or ListingCridId should not be empty");
            }
            syncRecordingByListing(listingDescription.getListingCridId(), false);
            RecordingDescription cachedRecording = findRecording(listingDescription.getListingCridId());
            if (cachedRecording == null) {
                syncRecordingByListing(listingDescription.getListingCridId(), true);
                RecordingDescription refreshedRecording = findRecording(listingDescription.getListingCridId());
                if (refreshedRecording == null) {
                    throw new IllegalStateException("Recording not found in database");
                }
                return refreshedRecording;
            }
            return cachedRecording;
        }
        // The station path builds an item holding only the station and zero time details, then
        // uses ListingResolver to turn it into a listing.
        if (stationDescription != null) {
            ItemDescription stationItem = new ItemDescription(stationDescription, null, null, null, null, null, null, new ListingTimeDetails(0L, 0L, 0L));
            ListingDescription resolvedListing = (ListingDescription) new ListingResolver(stationItem, null, true).execute();
            // The resolved listing is handed to a fresh task, so it follows the listing branch
            // above, including the sync and retry steps.
            return (RecordingDescription) new RecordingLoadTask(new ItemDescription(null, resolvedListing)).execute();
        }
        // This is reached when the item has no recording, listing or station description.
        throw new IllegalArgumentException("Recording load is possible only using listing or station or recording description");
    }
}
