package app.sync.listings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrevex.orionandroid.model.common.Range;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import android.content.ContentValues;

import app.playback10.PlayerControl;
import app.query.Query;
import app.theme2.CursorUtils;
import com.ralrevex.orionandroid.dbentities.ListingShort;

/** How the guide's listings are fetched: in six-hour windows of the day (programschedules/<yyyyMMdd>/<1-4>). */
@RunWith(RobolectricTestRunner.class)
public class ListingsSchedulerTest {

    @Test
    public void aDayIsFetchedInSixHourWindowsFromTheOneOnAir() {
        ListingsScheduler scheduler = (ListingsScheduler) KoinJavaComponent.get(PlayerControl.class);
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MARCH, 14, 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        long end = start + 24 * 3600_000L;
        try {
            // 14:30 is in the third window (12:00-18:00); the day ends after the fourth
            scheduler.scheduleRange(start + 14 * 3600_000L + 30 * 60_000L, start, end, 1, ListingsScheduler.FetchTask.Priority.HIGH);
            Map<String, Range<Long>> windows = new TreeMap<>();
            for (Map.Entry<String, util.Pair2<Range<Long>, ListingsScheduler.FetchTask.Priority>> queued : scheduler.queuedByKey.entrySet()) {
                windows.put(queued.getKey().substring(queued.getKey().indexOf("programschedules/")), queued.getValue().first);
            }
            String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
            assertEquals("[programschedules/" + date + "/3, programschedules/" + date + "/4]", windows.keySet().toString());
            assertEquals(Range.open(start + 12 * 3600_000L, start + 18 * 3600_000L), windows.get("programschedules/" + date + "/3"));
            assertTrue(windows.get("programschedules/" + date + "/4").contains(end - 1));
        } finally {
            scheduler.stop();
        }
    }

    /** Once a window is fetched its placeholder rows are deleted, so only the real listings stay. */
    @Test
    public void aFetchedWindowsPlaceholderRowsAreDeleted() {
        KoinJavaComponent.get(PlayerControl.class);
        ContentValues placeholder = new ContentValues();
        placeholder.put("s", 1_000L);
        placeholder.put("e", 2_000L);
        CursorUtils.getDatabase().insert(ListingShort.TABLE, placeholder);
        ListingsScheduler.deleteListingsInRange(Range.open(1_500L, 3_000L));
        Query placeholders = CursorUtils.newQuery();
        placeholders.table = ListingShort.TABLE;
        placeholders.selection = "st_id IS NULL AND i IS NULL";
        assertEquals(0, placeholders.count());
    }
}
