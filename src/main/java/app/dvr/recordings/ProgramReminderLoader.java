/*
 * Loads the ids of program reminders for a station whose start time is later than the clock
 * service's last sync time, and returns them as a set. executeChecked takes the station id from
 * the description or, when that id is empty, resolves the station through StationLoadTask.
 * loadReminderIds then queries the reminders table and collects the ids, passing the cursor to
 * closeWithSuppressed on both success and failure.
 */
package app.dvr.recordings;

import android.database.Cursor;

import app.cursor2.CursorWrapper2;
import app.quamerio.StationLoadTask;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.dbentities.ProgramReminders;
import com.ralrevex.orionandroid.model.base.StationDescription;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;
import time.ClockService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ProgramReminderLoader extends ThrowingTask implements KoinComponent {
    public final StationDescription stationDescription;
    public final Lazy<ClockService> settings;

    public ProgramReminderLoader(final StationDescription stationDescription) {
        super();
        Intrinsics.checkNotNullParameter(stationDescription, "stationDescription");
        this.stationDescription = stationDescription;
        final Scope scope = AppUtils.getKoinContext().getRootScope();
        // The clock service is fetched from the root scope only when settings is first read, not
        // at construction.
        this.settings = AppUtils.lazyValue(() -> scope.get(Reflection.getOrCreateKotlinClass(ClockService.class), null, null));
    }

    public final Set<String> loadReminderIds(final String stationId, final long startTime) {
        Query q = CursorUtils.newQuery();
        q.table = ProgramReminders.TABLE;
        q.columns = new String[] { "id_as_string" };
        // Builds station_id = ? AND <start column> > ?, with the station id and start time bound
        // in that order; the comparison is strict, so a reminder starting exactly at startTime is
        // excluded.
        q.selection = StringHelper.appendNullableStrings(StringHelper.newBuilder(
                "station_id = ? AND "), ProgramReminders.START_TIME, " > ?");
        q.selectionArgs(stationId, startTime);
        // A null cursor wrapper skips the mapping and leads to the empty set returned below.
        CursorWrapper2 cursorWrapper = q.first();
        Set reminderIds = null;
        if (cursorWrapper != null) {
            // Collects the id of every reminder row.
            Function1 mapper = cursorObject -> {
                Cursor cursor = (Cursor) cursorObject;
                ArrayList ids = StringHelper.newEmptyList(cursor, "cursor");
                CommonExtensionsKt.forEachRow(cursor, () -> {
                    String id = CommonExtensionsKt.getNullableStringByName(cursor, "id_as_string");
                    // Null ids are stored as empty strings; the conversion to a set below
                    // collapses duplicates, so all rows with null ids count once.
                    ids.add(id == null ? "" : id);
                    return Unit.INSTANCE;
                });
                return ids;
            };
            Object result;
            // On failure the cursor goes to closeWithSuppressed with the error before the error is
            // rethrown; on success it goes there with null.
            try {
                result = mapper.invoke(cursorWrapper);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    AppUtils.closeWithSuppressed(cursorWrapper, error);
                }
            }
            AppUtils.closeWithSuppressed(cursorWrapper, null);
            List ids = (List) result;
            if (ids != null) {
                reminderIds = CollectionsKt.toSet(ids);
            }
        }
        return reminderIds == null ? EmptySet.INSTANCE : reminderIds;
    }

    @Override
    public Object executeChecked() {
        Set reminderIds;
        // Only the lookup branch catches failures: a failing StationLoadTask is passed to
        // failureResult and yields an empty set, while errors from the direct query propagate.
        if (this.stationDescription.getStationId().length() > 0) {
            reminderIds = this.loadReminderIds(this.stationDescription.getStationId(), this.settings.getValue().getLastSyncTime());
        } else {
            try {
                reminderIds = this.loadReminderIds(((StationDescription) new StationLoadTask(this.stationDescription).execute()).getStationId(), this.settings.getValue().getLastSyncTime());
            } catch (Throwable error) {
                AppUtils.failureResult(error);
                reminderIds = EmptySet.INSTANCE;
            }
        }
        return reminderIds;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
