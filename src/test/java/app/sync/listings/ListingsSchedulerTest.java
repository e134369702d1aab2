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

import app.playback10.PlayerControl;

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
}
