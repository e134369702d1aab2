package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.concurrent.TimeUnit;

import app.reminder.ReminderDetails;

/**
 * Recordings and reminders from the app's start: the user signs in, then books, lists and deletes network
 * recordings, and sets programme reminders.
 */
public class RecordingsTest extends AppStart {


    /** The user picks "record series" (action 1) or "record" (action 2) in a listing's recording menu: its action runs the booking job (quota level 2). */
    private static void book(int action, String listingId, String showId, String stationId, String channelId, String title) throws Exception {
        Thread booking = new Thread(() -> new app.dvr.ndvr.RecordingActionJob(new dvr.recording.NdvrRecordingActionParams(action, 2, listingId, "",
                showId, stationId, channelId, false, false, "One", title)).execute());
        booking.start();
        idleUntil(() -> !booking.isAlive());
    }

    /**
     * A series booked from a coming listing and a film recorded earlier are held by the recorder; the recordings
     * page lists both, the series once (grouped by show), with the share of the quota they take; its planned tab lists
     * the series alone, whose recordings the user deletes there.
     */
    @Test
    public void bookedSeriesIsListedOnTheRecordingsPage() throws Exception {
        FragmentActivity main = signedInMain("recorder");
        book(1, "listing-news-1", "show-news", "station-1", "channel-1", "Evening news");
        book(2, "listing-film-1", "show-film", "station-2", "channel-2", "The long road");
        assertEquals(4, backend.recordings.of("recorder").size());
        app.recording.RecordingNavigator.openRecordings(main);
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> texts(main.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Evening news", "The long road")));
        frames(main);
        assertEquals(1, java.util.Collections.frequency(texts(main.getWindow().getDecorView()), "Evening news"));
        assertTrue(texts(main.getWindow().getDecorView()).contains("The long road"));
        // three half-hour episodes and a two-hour film of the 600 minutes
        assertEquals(main.getString(R.string.SAVED_CONTENT_PERCENT_USED_STORAGE, 35),
                ((android.widget.TextView) main.findViewById(R.id.calleFenShowSpaceTextView)).getText().toString());
        // a listed recording's record button (its recording menu) reads the recording's summary: its show and title
        Object[] summary = new Object[1];
        Thread load = new Thread(() -> {
            try {
                summary[0] = new app.dvr.ndvr.RecordingSummaryLoader(new com.ralrevex.orionandroid.model.base.ItemDescription(null, null, null, null,
                        new com.ralrevex.orionandroid.model.base.RecordingDescription("rec-listing-news-1"))).execute();
            } catch (Throwable failed) {
                summary[0] = failed;
            }
        });
        load.start();
        idleUntil(() -> !load.isAlive());
        assertTrue(String.valueOf(summary[0]), summary[0] instanceof app.dvr.ndvr.RecordingButtonDetails);
        assertEquals("Evening news", ((app.dvr.ndvr.RecordingButtonDetails) summary[0]).title);
        assertEquals("show-news", ((app.dvr.ndvr.RecordingButtonDetails) summary[0]).recordingShowId);
        // the user picks the planned tab in the panel's state picker
        app.picker.FilterPickerButton<?> states = main.findViewById(R.id.recordingPanelStateFilterPicker);
        states.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layOut(states.listView.recyclerView, 400);
        states.listView.recyclerView.getChildAt(1).performClick();
        idleUntil(() -> !texts(main.getWindow().getDecorView()).contains("The long road"));
        frames(main);
        assertEquals(main.getString(R.string.RECORDING_FILTER_PLANNED), states.getText().toString());
        assertTrue(texts(main.getWindow().getDecorView()).contains("Evening news"));
        assertFalse(texts(main.getWindow().getDecorView()).contains("The long road"));
        // the user deletes the planned series: edit, select all, delete, confirm
        androidx.fragment.app.DialogFragment confirm = deleteAllInEditMode(main, "NDVR_DELETE_RECORDINGS_DIALOG");
        assertNotNull("no delete confirmation", confirm);
        confirm.getDialog().findViewById(R.id.modalDialogPrimaryButton).performClick();
        idleUntil(() -> backend.recordings.of("recorder").size() == 1);
        assertEquals("the recorder holds the series still or the film no more", java.util.Set.of("rec-listing-film-1"), backend.recordings.of("recorder").keySet());
    }

    /**
     * At a full quota: the recorder's two news episodes and a film take the whole quota (30 + 30 + 540 of 600
     * minutes); on the first episode's recording the record menu's "record series" is refused before anything is sent, and
     * the full-quota message shows over the main screen.
     */
    @Test
    public void seriesBookingAtAFullQuotaShowsTheFullQuotaMessage() throws Exception {
        FragmentActivity main = signedInMain("recorder");
        backend.recordings.of("recorder").clear();
        book(2, "listing-news-1", "show-news", "station-1", "channel-1", "Evening news");
        book(2, "listing-news-2", "show-news", "station-1", "channel-1", "Evening news");
        book(2, "listing-epic-1", "show-epic", "station-2", "channel-2", "The whole war");
        assertEquals(3, backend.recordings.of("recorder").size());
        // the record button of the episode's recording (as the title card builds it), on screen
        app.actions.RecordButton record = new app.actions.RecordButton("rec-listing-news-1", app.actions4.ActionType.values()[3],
                (app.fragment.ops.HostActivity) main, null, app.notifications.support.DownloadSettingsUtils.getNotificationManager(main), null);
        record.onAttachedToWindow();
        app.recording.menu.RecordingMenuPresenter menu = (app.recording.menu.RecordingMenuPresenter) record.presenter;
        idleUntil(() -> menu.actionState != null);
        record.getClickListener().onClick(main.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        frames(main);
        java.util.ArrayList<android.view.View> series = new java.util.ArrayList<>();
        sheet.findViewsWithText(series, main.getString(R.string.RECORD_OPTION_COMPLETE_SERIES), android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals("the record menu offers no record series", 1, series.size());
        android.view.View entry = series.get(0);
        while (!entry.hasOnClickListeners()) {
            entry = (android.view.View) entry.getParent();
        }
        entry.performClick();
        java.util.List<app.notifications.overlay.NotificationHolder> shown =
                ((com.ralrevex.orionandroid.notifications.NotificationManager) app.notifications.support.DownloadSettingsUtils.getNotificationManager(main)).notifications;
        idleUntil(() -> !shown.isEmpty());
        show(shown.get(shown.size() - 1).notificationView.getNotificationView());
        java.util.List<String> message = texts(shown.get(shown.size() - 1).notificationView.getNotificationView());
        assertTrue("no full-quota message: " + message, message.containsAll(java.util.List.of(main.getString(R.string.NDVR_MESSAGE_RECORDING_MAXIMUM_REACHED_TITLE),
                main.getString(R.string.NDVR_MESSAGE_RECORDING_FREE_UP_SPACE_TEXT))));
        assertEquals(3, backend.recordings.of("recorder").size());
    }

    /** The texts the screen shows. */
    private static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView && view.isShown()) {
            texts.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The user taps a future programme's remind-me button (as ListingItemBinder builds it for a listing) and picks "5 minutes before". */
    private long setReminder(FragmentActivity main, long start) throws Exception {
        ReminderDetails details = new ReminderDetails(new ListingTimeDetails(System.currentTimeMillis(), start, start + 3_600_000),
                42L, "station-1", "program-1", "One", 0, 0, "Evening news", "", "listing-1");
        // the country's settings leave the calendar reminder off: the tap offers the reminder times at once
        new app.actions.ReminderButton((app.fragment.ops.HostActivity) main, details, null, null).getClickListener().onClick(main.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("REMINDER_TIME_DIALOG");
        assertNotNull("no reminder time dialog", dialog);
        RecyclerView options = dialog.getDialog().findViewById(R.id.optionsList);
        show(dialog.getDialog().getWindow().getDecorView());
        layOut(options, 470);
        java.util.ArrayList<android.view.View> five = new java.util.ArrayList<>();
        options.findViewsWithText(five, main.getString(R.string.REMINDER_VALUE_5_BEFORE), android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals("the reminder times do not show 5 minutes before once", 1, five.size());
        five.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        idleUntil(() -> alarms.peekNextScheduledAlarm() != null);
        return alarms.peekNextScheduledAlarm().getTriggerAtMs();
    }

    /** A reminder 5 minutes before a programme arms an alarm; when it goes off, its notification opens the app. */
    @Test
    public void reminderAlarmPostsANotificationThatOpensTheApp() throws Exception {
        FragmentActivity main = signedInMain();
        long start = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2);
        long at = setReminder(main, start);
        assertTrue(Math.abs(start - TimeUnit.MINUTES.toMillis(5) - at) < TimeUnit.MINUTES.toMillis(1));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> shadowOf(notifications).size() > 0);
        Notification posted = shadowOf(notifications).getNotification(42);
        assertNotNull("no reminder notification", posted);
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("com.ralrevex.orionandroid.ui.startup.LaunchActivity", opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("extra_is_from_reminder", false));
    }

    /** After a reboot (the alarms are gone) BOOT_COMPLETED arms each stored reminder again. */
    @Test
    public void bootRestoresTheReminders() throws Exception {
        FragmentActivity main = signedInMain();
        long at = setReminder(main, System.currentTimeMillis() + TimeUnit.HOURS.toMillis(3));
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        alarmManager.cancel(alarms.peekNextScheduledAlarm().operation);
        assertEquals(null, alarms.peekNextScheduledAlarm());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        idleUntil(() -> alarms.peekNextScheduledAlarm() != null);
        assertNotNull("the stored reminder was not armed again", alarms.peekNextScheduledAlarm());
        assertTrue(Math.abs(at - alarms.peekNextScheduledAlarm().getTriggerAtMs()) < 1000);
    }

    /**
     * Add to calendar, in a country whose settings turn the calendar reminder on (sk): a coming programme tapped in
     * the guide opens its title card; its remind-me button offers the reminder options, whose "my calendar" opens the
     * calendar's insert screen for the programme's time.
     */
    @Test
    public void remindMeOffersToAddTheProgrammeToTheCalendar() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("countryCode", "sk").commit();
        try {
            FragmentActivity main = signedInMain();
            openPage(main, "TV guide");
            RecyclerView programmes = main.findViewById(R.id.program_schedules);
            idleUntil(() -> programmes.getAdapter() != null && programmes.getAdapter().getItemCount() > 0);
            epg2.EpgListingAdapter adapter = (epg2.EpgListingAdapter) programmes.getAdapter();
            int coming = 0;
            while (adapter.getItemAt(coming) == null || adapter.getItemAt(coming).isEmpty || adapter.getItemAt(coming).startTime < System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30)) {
                coming++;
            }
            app.epg2.EpgItem programme = adapter.getItemAt(coming);
            programmes.scrollToPosition(coming);
            layOut(programmes, 1400);
            programmes.findViewHolderForAdapterPosition(coming).itemView.performClick();
            com.ralrevex.orionandroid.ui.activity.TitleCardActivity card = (com.ralrevex.orionandroid.ui.activity.TitleCardActivity) show(waitForNextActivity(main));
            android.view.ViewGroup actions = card.findViewById(R.id.title_card_info_actions);
            idleUntil(() -> actions.getChildCount() > 0);
            // the remind-me button the card's actions hold for a coming listing (as ListingItemBinder builds it), tapped
            ReminderDetails details = new ReminderDetails(new ListingTimeDetails(System.currentTimeMillis(), programme.startTime, programme.endTime),
                    programme.id, programme.stationId, "", "One", 0, 0, programme.title, "", programme.listingId);
            app.actions.ReminderButton remindMe = new app.actions.ReminderButton(card, details, null, null);
            remindMe.getClickListener().onClick(actions);
            shadowOf(Looper.getMainLooper()).idle();
            androidx.fragment.app.DialogFragment options = (androidx.fragment.app.DialogFragment) card.getSupportFragmentManager().findFragmentByTag("REMINDER_OPTION_CHOICE_DIALOG");
            assertNotNull("remind-me offers no reminder options", options);
            assertEquals(card.getString(R.string.REMINDER_MY_CALENDAR), ((android.widget.TextView) options.getDialog().findViewById(R.id.modalDialogPrimaryButton)).getText().toString());
            options.getDialog().findViewById(R.id.modalDialogPrimaryButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent insert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("my calendar opened nothing", insert);
            assertEquals(Intent.ACTION_INSERT, insert.getAction());
            assertEquals(android.provider.CalendarContract.Events.CONTENT_URI, insert.getData());
            assertEquals(programme.startTime, insert.getLongExtra("beginTime", 0));
            assertEquals(programme.endTime, insert.getLongExtra("endTime", 0));
            assertTrue(insert.getStringExtra("title"), insert.getStringExtra("title").startsWith(programme.title + " - One"));
        } finally {
            RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().remove("countryCode").commit();
        }
    }
}
