/*
 * Loads the schedule slots around a review buffer's current event. It first resolves the current
 * event's station through StationLoadTask, then asks ListingScheduleLoader for that station's
 * listings over a window rounded by DateUtils. When that gives nothing, it queries the local
 * Listing table instead, and any remaining miss becomes an empty list. On normal completion it
 * returns a ReviewPrograms carrying the unrounded bounds from startEndTimePair.
 */
package epg.review;

import android.content.ContentValues;

import app.cursor2.CursorWrapper2;
import app.quamerio.StationLoadTask;
import app.listing2.ListingScheduleLoader;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.listing.ListingArrayResponse;

import app.kotlin.internal.j;

import util2.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.collections.EmptyList;

public final class ReviewProgramsLoader extends ThrowingTask {
    /**
     * Columns for the local fallback query. The COALESCE aliases make startTime and endTime prefer
     * the actual times, matching how the remote branch builds each slot.
     */
    @Deprecated
    public static final String[] projection =
            new String[]{"scCridImi", "stationId", "COALESCE ( actualStartTime, startTime) AS startTime", "COALESCE ( actualEndTime, endTime) AS endTime"};

    public final ReviewBufferState reviewBufferState;

    /**
     * F is used as the window start and D as the window end throughout executeChecked.
     */
    public final ff0.e<Long, Long> startEndTimePair;

    public ReviewProgramsLoader(ReviewBufferState reviewBufferState, ff0.e<Long, Long> startEndTimePair) {
        j.C(reviewBufferState, "reviewBufferUiState");
        j.C(startEndTimePair, "startEndTimePair");
        this.reviewBufferState = reviewBufferState;
        this.startEndTimePair = startEndTimePair;
    }

    @Override
    public Object executeChecked() throws Exception {
        List programs;
        String currentEventId = reviewBufferState.currentEventId;

        ListingDescription listingDescription = new ListingDescription("", currentEventId);
        ItemDescription itemDescription = new ItemDescription(null, listingDescription);
        // A null station id skips both lookups and ends in an empty result.
        String stationId = ((StationDescription) new StationLoadTask(itemDescription).execute()).getStationId();

        ArrayList list = null;

        if (stationId != null) {
            // Rounds the start down and the end up through DateUtils, with 60 as the first
            // argument. Only the remote request uses these rounded bounds; the local query and the
            // returned ReviewPrograms keep the original values.
            long longValue = DateUtils.floorToMinutes(60, startEndTimePair.F.longValue());
            long longValue1 = DateUtils.ceilToMinutes(60, startEndTimePair.D.longValue());
            Long startOfWindow = Long.valueOf(longValue);
            Long endOfWindow = Long.valueOf(longValue1);

            kotlin.Pair<Long, Long> time = new kotlin.Pair<>(startOfWindow, endOfWindow);
            ListingArrayResponse listingArrayResponse = (ListingArrayResponse) new ListingScheduleLoader(stationId, time)
                    .runIfEnabled();

            ContentValues[] listings;
            // A null response or a null listings array leaves list null, which triggers the local
            // query. An empty array gives an empty, non-null list, so in that case no fallback
            // happens.
            if (listingArrayResponse != null && (listings = listingArrayResponse.getListings()) != null) {
                list = new ArrayList(listings.length);

                for (ContentValues contentValues : listings) {
                    String listingStationId = contentValues.getAsString("stationId");
                    String scCridImi = contentValues.getAsString("scCridImi");
                    // Each time prefers the actual value and falls back to the scheduled one.
                    // Example: actualStartTime null and startTime 1000 gives 1000, and both null
                    // gives a null slot time.
                    Long startTime = contentValues.getAsLong("actualStartTime");
                    startTime = (startTime != null ? startTime : contentValues.getAsLong("startTime"));
                    Long endTime = contentValues.getAsLong("actualEndTime");
                    endTime = (endTime != null ? endTime : contentValues.getAsLong("endTime"));
                    list.add(new ProgramSlot(/* stationId */ listingStationId, /* scCridImi */ scCridImi, /* startTime */ startTime, /* endTime */ endTime));
                }
            }

            if (list == null) {
                Query query = CursorUtils.query();
                query.table = Listing.TABLE;

                String[] strArr = projection;
                // Copies the static projection so the query gets its own array.
                String[] columns = Arrays.copyOf(strArr, strArr.length);
                query.columns = columns;
                // Matches rows that overlap the window, meaning they start no later than its end
                // and end no earlier than its start. The test runs first on actual times, then on
                // scheduled times. Example: window 100 to 200 matches a row from 150 to 250. The
                // arguments therefore follow stationId in the order end, start, end, start.
                query.selection = "stationId == ? AND ( actualStartTime <= ? AND actualEndTime >= ? OR startTime <= ? AND endTime >= ? )";

                query.selectionArgs(new Object[]{stationId, startEndTimePair.D, startEndTimePair.F,
                        startEndTimePair.D, startEndTimePair.F});
                // Grouping by scCridImi keeps one row per id when several stored rows share it.
                query.groupBy = "scCridImi";
                query.orderByAsc("startTime");

                CursorWrapper2 cursorWrapper2 = query.first();

                // A null cursor leaves programs null, which the check below turns into an empty
                // list.
                if (cursorWrapper2 != null) {
                    CursorToList function = new CursorToList();
                    Throwable throwable = null;

                    // Any throwable is remembered before it is rethrown, so the finally block can
                    // hand both the cursor and that throwable to AppUtils.closeWithSuppressed on
                    // either path.
                    try {
                        Object object = function.invoke(cursorWrapper2);
                        programs = (List) object;
                    } catch (Throwable throwable1) {
                        throwable = throwable1;
                        throw throwable1;
                    } finally {
                        AppUtils.closeWithSuppressed(cursorWrapper2, throwable);
                    }
                } else {
                    programs = null;
                }
            } else {
                programs = list;
            }
        } else {
            programs = null;
        }

        // Every path that found nothing ends here, so the result holds EmptyList rather than null.
        if (programs == null) {
            programs = EmptyList.INSTANCE;
        }

        long longValue = startEndTimePair.F.longValue();
        long longValue1 = startEndTimePair.D.longValue();
        return new ReviewPrograms(programs, longValue, longValue1);
    }
}
