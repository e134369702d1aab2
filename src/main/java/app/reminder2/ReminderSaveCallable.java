/*
 * Stores a new reminder and announces it. call writes the ReminderData fields into one row of the
 * program reminders table and notifies observers of that table's URI. It then calls
 * removeFromWatchlist with the same key ReminderAlarmRefresh uses, and broadcasts an intent
 * addressed to ReminderBootCompleteReceiver that carries the same fields. Because the database
 * write happens before the broadcast, a receiver that reacts to it can already query the row.
 */
package app.reminder2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.dbentities.ProgramReminders;
import com.ralrevex.orionandroid.model.reminder.ReminderData;
import com.ralrevex.orionandroid.programReminder.ReminderBootCompleteReceiver;

import java.util.concurrent.Callable;

import app.theme2.CursorUtils;
import reminder.ReminderIntents;
import app.kotlin.internal.j;
import kotlin.Unit;

public final class ReminderSaveCallable implements Callable {
    public final ReminderSchedulerImpl owner;
    public final ReminderData reminderData;

    @Override
    public final Object call() {
        ReminderSchedulerImpl owner = this.owner;
        ReminderData reminderData = this.reminderData;
        j.C(owner, "this$0");
        j.C(reminderData, "$reminderData");
        // The row and the intent carry the same nine values under identical keys, so a consumer
        // can read either source the same way.
        ContentValues contentValues = new ContentValues();
        contentValues.put(ProgramReminders.ID, reminderData.getId());
        contentValues.put("id_as_string", reminderData.getListingId());
        contentValues.put("station_id", reminderData.getStationId());
        contentValues.put(ProgramReminders.PROGRAM_NAME, reminderData.getProgramName());
        contentValues.put(ProgramReminders.CHANNEL_NAME, reminderData.getChannelName());
        contentValues.put(ProgramReminders.START_TIME, reminderData.getStartTime());
        contentValues.put(ProgramReminders.END_TIME, reminderData.getEndTime());
        contentValues.put(ProgramReminders.REMIND_BEFORE_IN_MINUTES, reminderData.getReminderBefore());
        contentValues.put(ProgramReminders.PROGRAM_URI, reminderData.getProgramUri());
        // The code goes on to the change notification and broadcast whatever insert returns.
        CursorUtils.getDbHelper().insert(ProgramReminders.TABLE, contentValues);
        CursorUtils.notifyChange(ProgramReminders.URI);
        owner.modelEditor.removeFromWatchlist("UPDATE_REMINDERS");
        ReminderIntents reminderIntents = owner.notificationManager;
        Context context = owner.context;
        Intent intent = new Intent(context, ReminderBootCompleteReceiver.class);
        intent.putExtra(ProgramReminders.ID, reminderData.getId());
        intent.putExtra("id_as_string", reminderData.getListingId());
        intent.putExtra("station_id", reminderData.getStationId());
        intent.putExtra(ProgramReminders.PROGRAM_NAME, reminderData.getProgramName());
        intent.putExtra(ProgramReminders.CHANNEL_NAME, reminderData.getChannelName());
        intent.putExtra(ProgramReminders.START_TIME, reminderData.getStartTime());
        intent.putExtra(ProgramReminders.END_TIME, reminderData.getEndTime());
        intent.putExtra(ProgramReminders.REMIND_BEFORE_IN_MINUTES, reminderData.getReminderBefore());
        intent.putExtra(ProgramReminders.PROGRAM_URI, reminderData.getProgramUri());
        // dispatchIntent replaces the intent's action with ACTION_CHANGED_REMINDER and sends it as
        // a local broadcast.
        reminderIntents.dispatchIntent(intent);
        return Unit.INSTANCE;
    }

    public ReminderSaveCallable(ReminderSchedulerImpl reminderScheduler, ReminderData reminderData) {
        this.owner = reminderScheduler;
        this.reminderData = reminderData;
    }
}
