/*
 * Keeps the local listings table filled in six-hour windows around a server time. start fetches
 * the server time, and through CleanupListener and CleanupTask it prunes old rows and queues
 * windows, while seekTo queues a chosen day at high priority. scheduleRange inserts a placeholder
 * row for each unfetched window, records the window in queuedByKey and hands a FetchTask to the
 * single-thread PausableExecutor, which orders its queue by priority and then by sequence. pause
 * and reset gate the worker between tasks, and stop and prepare shut down and restart the whole
 * process.
 */
package app.sync.listings;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import app.theme2.CursorUtils;
import app.session2.AppBootstrap;
import app.util.CommonExtensionsKt;
import concurrency.ExecutorProvider;
import util2.DateUtils;
import app.database.SqlDatabase;
import app.epg.ListingEpgProcessor;
import app.format.DateTimeFormatting;
import app.format.DateFormatter;
import di.inject.DependencyResolver;
import app.network.interceptors.NotModifiedCacheClient;
import app.playback10.PlayerControl;
import app.query.Query;
import app.query.TaskLauncher;
import by.eltafen.android.xcore.source.DataSourceRequest;
import functional.Lazy;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.query.util.StringUtils;
import time.ClockService;
import app.listings.url.ListingsUrlApi;
import util.Pair2;

import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.model.common.Range;

import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Schedules listing downloads for six-hour time windows.
 * <p>
 * Each window gets a {@link FetchTask} on {@link #executor}; the URL key of the window is recorded
 * in {@link #queuedByKey} together with its time range and priority.
 */
public class ListingsScheduler implements PlayerControl {
    /**
     * Set by start and cleared by stop; isPlaying reports only this flag, not whether any task is
     * active.
     */
    public boolean running;

    public final Lazy<AccountCapabilities> configProvider = DependencyResolver.inject(AccountCapabilities.class, null, null, 6);
    public final Lazy<ListingsUrlApi> profileProvider = DependencyResolver.inject(ListingsUrlApi.class, null, null, 6);
    public final Lazy<ClockService> serverTimeProvider = DependencyResolver.inject(ClockService.class, null, null, 6);
    public final Lazy<DateTimeFormatting> dataSourceProvider = DependencyResolver.inject(DateTimeFormatting.class, null, null, 6);
    /**
     * The executor all {@link FetchTask}s run on.
     */
    public PausableExecutor executor;
    /**
     * Guards executor replacement, shutdown and the running flag in enqueue, start and stop;
     * RestartTask holds it for the whole restart.
     */
    public final Object lock;
    /**
     * Maps URL key to {@code Pair(timeWindow, priority)}.
     */
    public final Map<String, Pair2<Range<Long>, FetchTask.Priority>> queuedByKey;
    /**
     * seekTo scheduling runs on the network executor, while RestartTask and CleanupTask run on the
     * main executor.
     */
    public final ExecutorService workerExecutor;
    public final ExecutorService callbackExecutor;

    /**
     * The first PausableExecutor is created here; enqueue and start replace it whenever they find
     * it shut down.
     */
    public ListingsScheduler(ExecutorProvider provider) {
        executor = new PausableExecutor(1);
        lock = new Object();
        queuedByKey = new HashMap<>();
        workerExecutor = provider.getNetworkExecutor();
        callbackExecutor = provider.getMainExecutor();
    }

    /**
     * Deletes the placeholder {@linkplain ListingShort} rows that overlap the given range.
     */
    public static void deleteListingsInRange(Range range) {
        synchronized (ListingsScheduler.class) {
            Query newQuery = CursorUtils.newQuery();
            newQuery.table = ListingShort.TABLE;
            // Matches rows with no st_id and no i that overlap the range, meaning they end at or
            // after its lower bound and start at or before its upper bound; this covers the
            // s/e-only rows that scheduleRange inserts.
            newQuery.selection = "st_id IS NULL AND i IS NULL AND e>= ? AND s <= ? ";
            newQuery.selectionArgs(range.lowerEndpoint(), range.upperEndpoint());
            newQuery.execute();
        }
    }

    /**
     * Schedules the day containing {@code time} with high priority.
     */
    @Override
    public void seekTo(final long time) {
        workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Calendar calendar = DateUtils.getServerCalendar(serverTimeProvider.getValue());
                calendar.setTimeInMillis(time);
                CommonExtensionsKt.clearTimeOfDay(calendar);

                long timeZone = calendar.getTimeInMillis();
                long endTime = calendar.getTimeInMillis() + 86400000L;
                // The window containing time is queued first, then the loop steps forward until
                // the next start reaches midnight plus 24 hours; for example, time 14:00 queues
                // only the 12:00 and 18:00 windows.
                scheduleRange(time, timeZone, endTime, 1, FetchTask.Priority.HIGH);
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return this.running;
    }

    /**
     * Queues six-hour windows, starting with the one containing {@code centerTime}, while the
     * calendar stays strictly between {@code lowerWindow} and {@code upperWindow}.
     *
     * @param centerTime     the time whose window is queued first
     * @param lowerWindow    lower bound for continuing
     * @param upperWindow    upper bound for continuing
     * @param sign           step direction: +1 forward, -1 backward
     * @param priority       priority of the queued tasks
     */
    public final void scheduleRange(long centerTime, long lowerWindow, long upperWindow, int sign, FetchTask.Priority priority) {
        String urlKey;
        DateTimeFormatting dataSource = this.dataSourceProvider.getValue();
        DateFormatter format = dataSource.createFormat("yyyyMMdd");

        Calendar current = DateUtils.getServerCalendar(this.serverTimeProvider.getValue());
        current.setTimeInMillis(centerTime);
        CommonExtensionsKt.clearSecondsAndMillis(current);

        // The hour is floored to a multiple of 6, for example 14 to 12 and 5 to 0.
        current.set(Calendar.HOUR_OF_DAY, (current.get(Calendar.HOUR_OF_DAY) / 6) * 6);
        do {
            ListingsUrlApi profile = this.profileProvider.getValue();
            // The key combines the yyyyMMdd date with the window's 1-based slot, 1 to 4 for start
            // hours 0, 6, 12 and 18.
            urlKey = profile.buildProgramScheduleUrl(format.format(current.getTime()), (current.get(Calendar.HOUR_OF_DAY) / 6) + 1);
            long startWindow = current.getTimeInMillis();
            // The calendar advances before the loop test, so the test checks the start of the next
            // window in the step direction.
            current.add(Calendar.HOUR, sign * 6);

            long endWindow = startWindow + 21600000;
            Range<Long> range = Range.open(startWindow, endWindow);

            // A window never fetched before gets a placeholder row.
            if (CursorUtils.getContext().getSharedPreferences("listingsPrefs", Context.MODE_PRIVATE).getLong(urlKey, 0) == 0) {
                startWindow = range.lowerEndpoint();
                endWindow = range.upperEndpoint();

                ContentValues contentValues = new ContentValues();
                contentValues.put("s", startWindow);
                contentValues.put("e", endWindow);

                SqlDatabase database = CursorUtils.getDatabase();
                database.beginTransaction();
                try {
                    database.insert(ListingShort.TABLE, contentValues);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
            // A key already queued at the same priority is skipped. At a different priority,
            // whether higher or lower, the queued task is removed and a new one is queued.
            Pair2<Range<Long>, FetchTask.Priority> queued = this.queuedByKey.get(urlKey);
            if (queued == null) {
                this.queuedByKey.put(urlKey, new Pair2<>(range, priority));
                enqueue(priority, urlKey, range);
            } else if (queued.second.ordinal() != priority.ordinal()) {
                // Removal finds the queued task because FetchTask.equals compares keys only; if
                // that task has already run, nothing is removed and the window is queued again.
                this.executor.getQueue().remove(new FetchTask(urlKey, range, priority, this.executor.sequence, this.serverTimeProvider.getValue(), this.dataSourceProvider.getValue()));
                this.queuedByKey.put(urlKey, new Pair2<>(range, priority));
                enqueue(priority, urlKey, range);
            }
        } while (lowerWindow < current.getTimeInMillis() && current.getTimeInMillis() < upperWindow);
    }

    /**
     * Queues a {@link FetchTask}, replacing the executor first if it was shut down.
     */
    public void enqueue(FetchTask.Priority priority, String urlKey, Range<Long> range) {
        // The lock keeps the shutdown check, the execute and the increment together, so each task
        // gets a distinct sequence on the executor that receives it.
        synchronized (this.lock) {
            if (this.executor.isShutdown()) {
                this.executor = new PausableExecutor(1);
            }
            PausableExecutor pausableExecutor = this.executor;
            pausableExecutor.execute(new FetchTask(urlKey, range, priority, pausableExecutor.sequence, this.serverTimeProvider.getValue(), this.dataSourceProvider.getValue()));
            // A lower sequence runs first within one priority.
            this.executor.sequence++;
        }
    }

    @Override
    public void prepare() {
        this.callbackExecutor.execute(new RestartTask(this));
    }

    @Override
    public void reset() {
        // Clears the pause on the current executor and wakes every worker waiting in
        // beforeExecute; an executor created later starts unpaused in any case.
        PausableExecutor pausableExecutor = this.executor;
        pausableExecutor.lock.lock();
        try {
            pausableExecutor.paused = false;
            pausableExecutor.unpaused.signalAll();
        } finally {
            pausableExecutor.lock.unlock();
        }
    }

    /**
     * Whether the executor is running and has active tasks.
     */
    @Override
    public boolean isLive() {
        return !executor.isShutdown() && executor.getActiveCount() > 0;
    }

    @Override
    public Range<Long> getSeekRange(String urlKey) {
        // Returns the window recorded for the key, or null if the key was never queued or
        // CleanupTask has cleared the map since.
        Pair2 queued = this.queuedByKey.get(urlKey);
        if (queued == null) {
            return null;
        }
        return (Range) queued.first;
    }

    @Override
    public void pause() {
        PausableExecutor pausableExecutor = executor;
        pausableExecutor.lock.lock();
        try {
            // The flag is checked only before a task starts, so a download already running is not
            // halted.
            pausableExecutor.paused = true;
        } finally {
            pausableExecutor.lock.unlock();
        }
    }

    @Override
    public void start() {
        // A live executor with an active task makes start a no-op, which also skips the time fetch
        // and the cleanup.
        if (isLive()) {
            return;
        }
        this.running = true;
        synchronized (this.lock) {
            // Replaces a shut-down executor so the tasks CleanupTask queues have somewhere to run.
            if (this.executor.isShutdown()) { this.executor = new PausableExecutor(1); }
        }
        SessionState instance = SessionState.getInstance();
        String subscriptionId = instance.getSubscription().id;
        if (StringUtils.isEmptyValue(subscriptionId)) { subscriptionId = "1"; }
        // The listener runs CleanupTask on the main executor once the time result arrives.
        this.serverTimeProvider.getValue().fetchTime(subscriptionId, new CleanupListener(this), null);
    }

    @Override
    public void stop() {
        synchronized (this.lock) {
            // The overridden shutdown also drops queued tasks; a task that is already running is
            // allowed to finish.
            this.executor.shutdown();
            this.running = false;
        }
    }

    /**
     * Priority-queue executor whose workers wait before each task while paused.
     */
    public static class PausableExecutor extends ThreadPoolExecutor {
        /**
         * paused is read and written under lock; sequence is incremented in enqueue under the
         * scheduler's lock.
         */
        public boolean paused;
        public int sequence;
        public final Lock lock = new ReentrantLock();
        public final Condition unpaused = this.lock.newCondition();

        public PausableExecutor(int coreSize) {
            // One worker thread and no keep-alive; the queue starts at capacity 10 and grows as
            // needed. execute passes the FetchTask itself into the queue, so the comparator sees
            // FetchTask instances.
            super(coreSize, coreSize, 0, TimeUnit.SECONDS, new PriorityBlockingQueue(10, FetchTask.PRIORITY));
        }

        @Override
        public void beforeExecute(Thread thread, Runnable runnable) {
            super.beforeExecute(thread, runnable);
            this.lock.lock();
            try {
                while (this.paused) {
                    // The loop covers spurious wakeups; workers stay blocked here until reset
                    // clears paused.
                    this.unpaused.await();
                }
            } catch (InterruptedException unused) {
                thread.interrupt();
            } finally {
                this.lock.unlock();
            }
        }

        @Override
        public void shutdown() {
            super.shutdown();
            BlockingQueue queue = getQueue();
            if (queue != null) {
                // Clearing the queue after shutdown drops the pending tasks so they never run.
                queue.clear();
            }
        }
    }

    /**
     * Downloads the listings of one URL key and time window, stores the request time for the key
     * and deletes the placeholder rows of the window.
     */
    public static class FetchTask implements Runnable {
        /**
         * Orders tasks by descending priority, then by ascending sequence.
         */
        public static final Comparator<Runnable> PRIORITY = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Runnable runnable1 = (Runnable) o1;
                Runnable runnable2 = (Runnable) o2;
                int result = 1;
                if (!(runnable1 instanceof FetchTask) || !(runnable2 instanceof FetchTask)) {
                    return 1;
                }
                // The reversed compareTo puts higher priority first: for HIGH against LOW it
                // evaluates LOW.compareTo(HIGH), which is -2, so HIGH comes first.
                int compareTo = ((FetchTask) runnable2).owner.compareTo(((FetchTask) runnable1).owner);
                if (compareTo == 0) {
                    // Equal priorities never give 0: sequence 3 against 5 gives -1, 5 against 3
                    // gives 1, and equal sequences give -1.
                    if (((FetchTask) runnable1).sequence <= ((FetchTask) runnable2).sequence) {
                        result = -1;
                    }
                } else {
                    result = compareTo;
                }
                return result;
            }
        };
        public final ClockService serverTime;
        public final Priority owner;
        public final DateTimeFormatting clientSettings;
        public final int sequence;
        public final String key;
        public final Range<Long> range;

        /**
         * Declaration order is the rank, because both the comparator and scheduleRange compare
         * ordinals, so reordering the constants changes which tasks run first.
         */
        public enum Priority {
            LOW,
            MEDIUM,
            HIGH,
        }

        public FetchTask(String key, Range<Long> range, Priority priority, int sequence, ClockService serverTimeProvider, DateTimeFormatting dataSourceProvider) {
            this.key = key;
            this.range = range;
            this.owner = priority;
            this.sequence = sequence;
            this.serverTime = serverTimeProvider;
            this.clientSettings = dataSourceProvider;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality and hash use only the key, so a task with another range, priority or
            // sequence still equals a queued task with the same key.
            if (!(obj instanceof FetchTask)) {
                return false;
            }
            return StringUtils.equalsNullSafe(this.key, ((FetchTask) obj).key);
        }

        @Override
        public int hashCode() {
            String str = this.key;
            return str == null ? 0 : str.hashCode();
        }

        @Override
        public void run() {
            DataSourceRequest cacheControl = AppBootstrap.createCachedRequest(this.key, 60000L);
            long now = this.serverTime.getLastSyncTime();
            String k = this.key;
            long ifModified = CursorUtils.getContext().getSharedPreferences("listingsPrefs", Context.MODE_PRIVATE).getLong(k, 0);
            // If-Modified-Since is sent only after a download for this key has stored a time,
            // formatted as a GMT date.
            if (ifModified > 0) {
                String date = this.clientSettings.formatGmtDate(ifModified);
                cacheControl.removeParameter("If-Modified-Since");
                cacheControl.extras.putString("If-Modified-Since", date);
            }
            // REQUEST_TIME is the last synced server time read above, and the same value is later
            // stored under the key.
            String ts = String.valueOf(now);
            cacheControl.removeParameter("REQUEST_TIME");
            cacheControl.extras.putString("REQUEST_TIME", ts);
            Range<Long> startEnd = this.range;
            if (startEnd != null) {
                String start = String.valueOf(startEnd.lowerEndpoint());
                cacheControl.removeParameter("s");
                cacheControl.extras.putString("s", start);
                String end = String.valueOf(startEnd.upperEndpoint());
                cacheControl.removeParameter("e");
                cacheControl.extras.putString("e", end);
            }
            try {
                TaskLauncher.RequestBuilder requestBuilder = TaskLauncher.create(CursorUtils.getContext());
                requestBuilder.resultClass = ListingEpgProcessor.class;
                requestBuilder.serviceClass = NotModifiedCacheClient.class;
                requestBuilder.request = cacheControl;
                requestBuilder.execute();

                // The time is stored only after execute returns, and the placeholders are removed
                // after that; the stored time stops scheduleRange from inserting new placeholders
                // for this key.
                SharedPreferences.Editor edit = CursorUtils.getContext().getSharedPreferences("listingsPrefs", Context.MODE_PRIVATE).edit();
                edit.putLong(k, now);
                edit.commit();
                ListingsScheduler.deleteListingsInRange(startEnd);
            } catch (Exception unused) {
            }
        }
    }
}
