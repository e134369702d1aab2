/*
 * Implements the session store with SQL templates built once at class load and runnables queued on
 * the provider's main executor. Inserts and updates always go through the executor. Stale-session
 * deletion runs inline when called off the Android main thread and is queued otherwise. The update
 * template nests a select of the latest duration and a select of the latest row id, both matching
 * rows whose profile is null or equals the given one.
 */
package valsarex;

import android.os.Looper;

import com.ralrevex.orionandroid.dbentities.ValsaRex;

import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import concurrency.ExecutorProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import storage.db.TransactionHandler;

public final class ValsaRexStoreImpl implements ValsaRexStore {

    public static final Companion companion = new Companion(null);

    public static final String selectDurationSql;

    public static final String selectIdSql;

    /**
     * Holds six format slots filled by UpdateSessionAction; for example, a latest row with
     * duration 120 and an added 30 ends with duration 150 and end_time set to the update time.
     */
    public static final String updateDurationSql;
    public final ExecutorProvider executorServiceFactory;

    static {
        String tableName = ValsaRex.TABLE;
        // Picks the newest row for the profile and station by end_time; rows with a null
        // profile_id match any profile.
        selectIdSql = StringHelper.appendNullableStrings(StringHelper.newBuilder("SELECT _id FROM "), tableName, " WHERE ( profile_id is null OR profile_id = '%s' ) AND station_id = '%s' ORDER BY end_time DESC LIMIT 1");
        // Uses the same filter and ordering as selectIdSql, so the duration read and the row
        // updated are the same newest row.
        selectDurationSql = "SELECT duration FROM " + ValsaRex.TABLE + " WHERE ( profile_id is null OR profile_id = '%s' ) AND station_id = '%s' ORDER BY end_time DESC LIMIT 1";
        // adds to the duration of the latest session of the profile and station and moves its end time
        updateDurationSql = StringHelper.appendTwoStrings(new StringBuilder().append("UPDATE ").append(ValsaRex.TABLE).append(" SET duration = (").append(selectDurationSql).append(") + %d, end_time = %d WHERE _id = ("), selectIdSql, ") ");
    }

    public ValsaRexStoreImpl(ExecutorProvider executorServiceFactory) {
        this.executorServiceFactory = executorServiceFactory;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    @Override
    public void insertSession(String profileId, String stationId, long duration, Function0<Unit> callback) {
        // Returns at once; the insert and its callback run later on the executor, so the row may
        // not exist yet when this returns.
        this.executorServiceFactory.getMainExecutor().execute(new InsertSessionRunnable(this, profileId, stationId, duration, callback));
    }

    @Override
    public void updateSession(String profileId, String stationId, long duration, Function0<Unit> callback) {
        this.executorServiceFactory.getMainExecutor().execute(new UpdateSessionRunnable(this, profileId, stationId, duration, callback));
    }

    @Override
    public void deleteStaleSessions() {
        Thread currentThread = Thread.currentThread();
        // Off the main thread the delete runs now in its own transaction; on the main thread it is
        // queued instead, and the runnable calls this method again from the executor.
        if (!Intrinsics.areEqual(currentThread, Looper.getMainLooper().getThread())) {
            Function1 deleteStaleSessionsAction = DeleteStaleSessionsAction.INSTANCE;
            TransactionHandler database = CursorUtils.getDatabase();
            try {
                database.beginTransaction();
                deleteStaleSessionsAction.invoke(database);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } else {
            this.executorServiceFactory.getMainExecutor().execute(new DeleteStaleSessionsRunnable(this));
        }
    }
}
