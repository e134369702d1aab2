/*
 * Loads one stored reminder row by id, rebuilds its ReminderData through the scheduler's
 * companion, cancels the matching alarm and broadcasts the reminder intent, then deletes the row
 * and signals the table's observers. All state comes from the owning ReminderSchedulerImpl: its
 * context, its ReminderIntents and its modelEditor. The row is read before anything is removed,
 * because the pending intent and broadcast intent are both built from its values.
 */
package app.reminder2;

import android.app.PendingIntent;
import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.ProgramReminders;
import com.ralrevex.orionandroid.model.reminder.ReminderData;

import java.util.List;
import java.util.concurrent.Callable;

import app.theme2.CursorUtils;
import reminder.ReminderIntents;
import app.kotlin.internal.j;
import kotlin.Unit;

public final class ReminderAlarmRefresh implements Callable {

    public final ReminderSchedulerImpl owner;
    public final Long reminderId;

    @Override
    public final Object call() {
        ReminderSchedulerImpl owner = this.owner;
        Long reminderId = this.reminderId;
        j.C(owner, "this$0");
        Object obj = null;
        // The query and the later delete both match on the id's decimal text; a null reminderId
        // becomes the text "null" through String.valueOf.
        List<ContentValues> list = CursorUtils.queryAll(owner.context, ProgramReminders.class, null, j.a(ProgramReminders.ID, "=?"), new String[]{String.valueOf(reminderId)});
        // Only the first matching row is used, so duplicate rows with the same id are ignored.
        if (list != null && (list.isEmpty() ^ true)) {
            obj = list.get(0);
        }
        ContentValues it = (ContentValues) obj;
        j.B(it, "it");
        ReminderSchedulerImpl.Companion companion = ReminderSchedulerImpl.Companion;
        ReminderData reminderData = companion.toReminder(it);
        ReminderIntents reminderIntents = owner.notificationManager;
        PendingIntent buildPendingIntent = companion.buildPendingIntent(owner.context, reminderData);
        j.B(buildPendingIntent, "getPendingIntent(appContext, reminderData)");
        reminderIntents.setContentIntent(buildPendingIntent, companion.buildReminderIntent(owner.context, reminderData));
        // The row is deleted only after the alarm is cancelled and the intent dispatched.
        CursorUtils.getDbHelper().deleteRows(ProgramReminders.TABLE, j.a(ProgramReminders.ID, "= ?"), new String[]{String.valueOf(reminderId)});
        CursorUtils.notifyChange(ProgramReminders.URI);
        // ReminderSaveCallable makes the same call with the same key after an insert.
        owner.modelEditor.removeFromWatchlist("UPDATE_REMINDERS");
        return Unit.INSTANCE;
    }

    public ReminderAlarmRefresh(ReminderSchedulerImpl reminderScheduler, Long reminderId) {
        this.owner = reminderScheduler;
        this.reminderId = reminderId;
    }
}
