/*
 * Stores one registration state in a single-row table and returns success as a Boolean. It first
 * reads any existing row for its timestamp, then inserts with _id 0 inside a transaction. The old
 * lastResponseTime is kept unless no row existed or forceTimestamp is set, so unforced writes do
 * not restart the fetcher's fifteen-minute window.
 */
package device.registration;

import android.content.ContentValues;

import app.database.SqlDatabase;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import kotlin.Lazy;
import time.ClockService;

import com.ralrevex.orionandroid.dbentities.DeviceRegistration;

/**
 * {@link ThrowingTask} responsible for writing the registration state to DB
 */
public class RegistrationStateWriter extends ThrowingTask {

    public final Lazy<ClockService> timeProvider = lh0.b_2.B(ClockService.class, null, null, 6);
    public final int registrationState;
    public final boolean forceTimestamp;

    public RegistrationStateWriter(int registrationState, boolean forceTimestamp) {
        this.registrationState = registrationState;
        this.forceTimestamp = forceTimestamp;
    }

    @Override
    public Object executeChecked() throws Exception {
        // Becomes false on a failed read or a failed write; a failed read skips the write
        // entirely.
        boolean result = true;
        CursorWrapper2 c = null;
        final String tableName = DeviceRegistration.TABLE;
        boolean isRegistered = false;
        long lastResponseTime = 0L;

        try {
            Query query = CursorUtils.createQuery();
            query.table = tableName;
            c = query.first();

            isRegistered = !CursorUtils.isEmpty(c);
            if (isRegistered) {
                lastResponseTime = CursorUtils.getLongOrDefault("lastResponseTime", c, 0L);
            }
        } catch (Exception ignored) {
            result = false;
        } finally {
            CursorUtils.closeCursor(c);
        }

        if (result) {
            final SqlDatabase database = CursorUtils.getDatabase();
            try {
                database.beginTransaction();

                // Example: an existing row at 5,000 with forceTimestamp false keeps 5,000; with
                // forceTimestamp true, or with no row, the clock's last sync time is used.
                long currentTime = !isRegistered || forceTimestamp ? timeProvider.getValue().getLastSyncTime() : lastResponseTime;

                ContentValues values = new ContentValues();
                // A fixed key of 0 is the single row that the fetcher reads back with its one-row
                // query.
                values.put("_id", Long.valueOf(0L));
                values.put("registrationState", Integer.valueOf(registrationState));
                values.put("lastResponseTime", Long.valueOf(currentTime));

                database.insert(tableName, values);
                // Reached only after the insert returns; if the insert throws, this mark is
                // skipped before endTransaction and result becomes false.
                database.setTransactionSuccessful();
            } catch (Exception ex) {
                result = false;
            } finally {
                database.endTransaction();
            }
        }

        return result;
    }
}
