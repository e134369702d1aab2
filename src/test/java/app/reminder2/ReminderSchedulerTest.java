package app.reminder2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.reminder.ReminderData;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import reminder.ReminderScheduler;

/** The reminder times: the alarm goes off the lead time before the start; the notification's text and link follow the lead time. */
@RunWith(RobolectricTestRunner.class)
public class ReminderSchedulerTest {
    /** The app's pool tasks end with the test (a late one would run in the next test's app). */
    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final ReminderScheduler scheduler = KoinJavaComponent.get(ReminderScheduler.class);

    @Test
    public void alarmGoesOffTheLeadTimeBeforeTheStart() {
        long start = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1);
        long at = scheduler.computeNextTime(start, 15);
        assertTrue(Math.abs(start - TimeUnit.MINUTES.toMillis(15) - at) < 1000);
    }

    /** Only the five lead times have a label; another value has none. */
    @Test
    public void onlyTheOfferedLeadTimesAreNamed() {
        assertEquals(context.getString(R.string.REMINDER_VALUE_30_BEFORE), scheduler.formatReminderTime(30));
        assertEquals(null, scheduler.formatReminderTime(20));
    }

    /** A reminder at the start says "now" and its notification opens the programme to watch; one ahead names the lead time and only opens it. */
    @Test
    public void reminderAtTheStartOpensTheProgrammeToWatch() {
        Notification now = fire(new ReminderData(7L, "listing-7", "station-1", "News", "One", System.currentTimeMillis(), System.currentTimeMillis() + 1_800_000L,
                "hgo://nl/watchtv/station/station-1/location/NL", 0), 7);
        assertEquals(context.getString(R.string.REMINDER_BODY_NOW, "News", "One"), now.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("watch", shadowOf(now.contentIntent).getSavedIntent().getData().getQueryParameter("action"));

        Notification ahead = fire(new ReminderData(8L, "listing-8", "station-1", "Film", "One", System.currentTimeMillis() + 900_000L, System.currentTimeMillis() + 9_000_000L,
                "hgo://nl/watchtv/station/station-1/location/NL", 15), 8);
        assertTrue(ahead.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains(context.getString(R.string.REMINDER_VALUE_15)));
        assertFalse(shadowOf(ahead.contentIntent).getSavedIntent().getData().toString().contains("action=watch"));
    }

    private Notification fire(ReminderData reminder, int id) {
        Intent alarm = ReminderSchedulerImpl.Companion.buildReminderIntent(context, reminder);
        scheduler.onAlarmIntent(alarm);
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }
}
