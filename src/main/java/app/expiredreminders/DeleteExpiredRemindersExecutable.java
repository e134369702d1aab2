package app.expiredreminders;

import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.ProgramReminders;

import time.ClockService;

/**
 * Deletes the reminders whose programme has ended by server time; true when any row went.
 */
public final class DeleteExpiredRemindersExecutable extends ThrowingTask<Boolean> {
    public final ff0.c_2<ClockService> serverTimeProvider = lh0.b_2.B(ClockService.class, null, null, 6);

    @Override
    public Boolean executeChecked() {
        Query query = CursorUtils.newQuery();
        query.table = ProgramReminders.TABLE;
        query.selection = ProgramReminders.END_TIME + " < ?";
        query.selectionArgs(serverTimeProvider.getValue().getCurrentTime());
        return query.execute() > 0;
    }
}
