/*
 * The delete runs under the scheduler's own monitor, the same one RestartTask holds while it
 * clears the table; the bookkeeping reset and the rescheduling that follow run outside that
 * monitor.
 */
package app.sync.listings;

import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import util2.DateUtils;
import app.query.Query;

import com.ralrevex.orionandroid.dbentities.ListingShort;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Deletes old listing rows and schedules the windows around the current server time.
 */
public final class CleanupTask implements Runnable {
    public final ListingsScheduler scheduler;

    public CleanupTask(ListingsScheduler listingsScheduler) {
        scheduler = listingsScheduler;
    }

    @Override
    public final void run() {
        ListingsScheduler listingsScheduler = scheduler;
        synchronized (listingsScheduler) {
            // Retention in days is the configured hour span divided by 24, rounded up and never
            // below 7; for example, 240 hours gives 10 days and 100 hours gives 7.
            int maxStreams = (int) Math.ceil(listingsScheduler.configProvider.getValue().getMaxStreams() / 24);
            if (maxStreams < 7) {
                maxStreams = 7;
            }
            Calendar calendar = DateUtils.getServerCalendar(listingsScheduler.serverTimeProvider.getValue());
            CommonExtensionsKt.clearTimeOfDay(calendar);
            // The cutoff is today's server-time midnight minus days+1, so with 7 days the rows
            // starting more than 8 days before today's midnight are removed.
            calendar.add(Calendar.DAY_OF_YEAR, -(maxStreams + 1));
            Query newQuery = CursorUtils.newQuery();
            newQuery.table = ListingShort.TABLE;
            newQuery.selection = "s < ?";
            newQuery.selectionArgs(calendar.getTimeInMillis());
            newQuery.execute();
        }
        // Forgetting every queued key makes scheduleRange treat each window as new and queue it
        // again.
        listingsScheduler.queuedByKey.clear();
        listingsScheduler.executor.sequence = 0;
        long lastSyncTime = listingsScheduler.serverTimeProvider.getValue().getLastSyncTime();
        long pastMillis = TimeUnit.HOURS.toMillis(listingsScheduler.configProvider.getValue().getMaxStreams());
        long futureMillis = TimeUnit.HOURS.toMillis(listingsScheduler.configProvider.getValue().getLimit());
        long upperWindow = futureMillis + lastSyncTime;
        // The first pass starts at the window holding the sync time and steps forward to sync plus
        // the limit hours; the second starts six hours earlier and steps back to sync minus the
        // maxStreams hours minus six.
        listingsScheduler.scheduleRange(lastSyncTime, (lastSyncTime - pastMillis) - 21600000, upperWindow, 1, ListingsScheduler.FetchTask.Priority.MEDIUM);
        listingsScheduler.scheduleRange(lastSyncTime - 21600000, (lastSyncTime - pastMillis) - 21600000, lastSyncTime + futureMillis, -1, ListingsScheduler.FetchTask.Priority.LOW);
        listingsScheduler.executor.sequence = 0;
    }
}
