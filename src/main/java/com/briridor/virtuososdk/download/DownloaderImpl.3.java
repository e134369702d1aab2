package com.briridor.virtuososdk.download;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;
import com.briridor.virtuososdk.Common;
import com.briridor.virtuososdk.database.impl.provider.BackplaneSettings;
import com.briridor.virtuososdk.database.impl.provider.RegistryInstance;
import com.briridor.virtuososdk.database.impl.provider.Settings;
import com.briridor.virtuososdk.interfaces.toolkit.Assets;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVirtuosoFileSegment;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCDependancyExecutor;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCReentrantLock;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadFactory;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadPoolExecutor;
import com.briridor.virtuososdk.internal.interfaces.concurrent.OrderedBlockingDeque;
import com.briridor.virtuososdk.monitor.BatteryMonitor;
import com.briridor.virtuososdk.monitor.CpuMonitor;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Serves as its own RejectedExecutionHandler and CPU observer, so both registrations point back at
 * this instance and cleanup must remove them.
 */
public final class DownloaderImpl implements DownloaderInterfaces.IDownloader, CpuMonitor.ICpUObserver, RejectedExecutionHandler
{
    ExecutorService rejectExecutor = Executors.newSingleThreadExecutor(new CnCThreadFactory("rej", 5));
    ExecutorService serviceExecutor = Executors.newSingleThreadExecutor(new CnCThreadFactory("svc", 5));
    VirtuosoEngineStatus engineStatus = null;
    /**
     * Holds the engine's battery_threshold; a missing key reads as -1, which blocks downloads in
     * both battery checks.
     */
    private Bundle pendingBundle = new Bundle();
    /**
     * Holds test overrides (battery_charging, battery_level, enable_download_wifi,
     * enable_download_cell) that take precedence over real readings wherever they are read.
     */
    private Bundle stateBundle = new Bundle();
    /**
     * Atomic because cleanup reads it and its background thread clears it, outside the code that
     * sets it.
     */
    private final AtomicReference<DownloadThread> activeThread = new AtomicReference<>(null);
    private boolean paused = false;
    /**
     * Pending items number.
     */
    int pendingCount = 0;

    /**
     * Expiry time instant.
     */
    long expiryTime = 0;

    /**
     * Pending items list.
     */
    List<DownloadId> pendingItems2 = new ArrayList<>();
    private HandlerThread messageThread = new HandlerThread("DownloaderMessages");

    private Handler handler;
    DownloadState downloadState;
    private DownloaderInterfaces.DownloadProvider downloadProvider;
    private RegistryInstance registry;
    private Settings settings;
    private BackplaneSettings backplaneSettings;
    private NetworkInfo networkInfo;
    private BatteryMonitor batteryMonitor;
    private CpuMonitor cpuMonitor;
    ExecutorService executor;
    OrderedBlockingDeque<DownloadProgressRunnable> progressQueue;
    CnCThreadPoolExecutor threadPool;
    CnCReentrantLock.AwaitableCondition downloadCondition;
    ThreadPoolHook hook;

    static final class DownloadContext
    {
        public DownloaderImpl owner = null;
        public DownloadThread thread = null;

        private DownloadContext()
        {
        }

        DownloadContext(byte marker)
        {
            this();
        }
    }

    static final class RetryState
    {
        boolean finished = false;
        long bytesRead = 0;
        int count = 0;

        private RetryState()
        {
        }

        RetryState(byte marker)
        {
            this();
        }
    }

    /**
     * Unwraps a dependant task and submits it while holding the shared lock, so marking it
     * submitted and handing it to the executor happen as one step for other lock holders. Tasks
     * that are not DependantTask are dropped without running.
     */
    static final class DependantTaskRunner implements Runnable
    {
        private final Runnable task;
        private final ThreadPoolExecutor executor;
        private final CnCReentrantLock lock;

        DependantTaskRunner(Runnable task, ThreadPoolExecutor executor, CnCReentrantLock lock)
        {
            this.task = task;
            this.executor = executor;
            this.lock = lock;
        }

        @Override
        public final void run()
        {
            if (task instanceof CnCDependancyExecutor.DependantTask)
            {
                Runnable r = null;

                try
                {
                    lock.lock();
                    r = ((CnCDependancyExecutor.DependantTask) task).Runnable();
                    ((DownloadProgressRunnable) r).submitted = true;
                    executor.submit(r);
                }
                finally
                {
                    lock.unlock();
                }
            }
        }
    }

    /**
     * One request per message. segmentedFile is set only for type 4 assets; the segment
     * constructor always passes arg -1.
     */
    static final class DownloadRequest
    {
        final int what;
        final IEngVSegmentedFile segmentedFile;
        final IEngVAsset asset;
        final IEngVirtuosoFileSegment segment;
        int arg;
        final DownloadThread thread;
        final DownloaderImpl downloader;

        DownloadRequest(int what, IEngVAsset asset, int arg, DownloadThread thread, DownloaderImpl downloader)
        {
            this(what, asset, null, arg, thread, downloader);
        }

        DownloadRequest(int what, IEngVSegmentedFile file, IEngVirtuosoFileSegment segment, DownloadThread thread, DownloaderImpl downloader)
        {
            this(what, file, segment, -1, thread, downloader);
        }

        private DownloadRequest(int what, IEngVAsset asset, IEngVirtuosoFileSegment segment, int arg, DownloadThread thread, DownloaderImpl downloader)
        {
            this.what = what;
            // Only assets of type 4 are treated as segmented files.
            this.segmentedFile = asset.getType() == 4 ? (IEngVSegmentedFile) asset : null;
            this.asset = asset;
            this.segment = segment;
            this.arg = arg;
            this.thread = thread;
            this.downloader = downloader;
        }
    }

    /**
     * Equality uses both id and priority, so the same id at priority 9 and 8 are different keys.
     */
    static final class DownloadId
    {
        public final int id;
        public final int priority;

        DownloadId(DownloadId copy)
        {
            this(copy.id, copy.priority);
        }

        DownloadId(int id, int priority)
        {
            this.id = id;
            this.priority = priority;
        }

        @Override
        public final boolean equals(Object o)
        {
            if (this == o)
                return true;
            if(o == null)
                return false;

            if (o instanceof DownloadId)
            {
                if (this.id == ((DownloadId) o).id)
                {
                    return this.priority == ((DownloadId) o).priority;
                }
            }

            return false;
        }

        /**
         * Only priority 9 can be downgraded, always to 8; any other priority throws.
         */
        public final DownloadId downgradePriority()
        {
            if (priority == 9)
            {
                return new DownloadId(id, 8);
            } else
            {
                throw new IllegalArgumentException("Not a valid replacable identifier: " + priority);
            }
        }

        @Override
        public final String toString()
        {
            return "_id : " + id + ", Priority : " + priority;
        }

        @Override
        public final int hashCode()
        {
            int x = 17;
            x = 31 * x + id;
            x = 31 * x + priority;
            x = 31 * x + super.hashCode();

            return x;
        }
    }

    protected static final class DownloadState
    {
        Context context;
        String clientId;
        DownloaderInterfaces.DownloaderObserver observer;
        DownloadMetrics metrics;
        boolean flushing = false;
        int errorCount = 0;
        double allowedStorage = 0;
        double allowedCell = 0;
        double currentStorage = 0;
        double averageRate = 0;
        double currentCell = 0;
        double cellBytesBase = 0;
        long lastCheckNanos;
        int segmentCount = 0;
        long lastUpdate = 0;
        Assets assets;

        ThroughputTracker currentThroughput = new ThroughputTracker();
        ThroughputTracker averageThroughput = new ThroughputTracker();
        ThroughputTracker overallThroughput = new ThroughputTracker((byte) 0);
    }

    /**
     * Does nothing when the status is unchanged unless force is set. The engine's status and the
     * posted copy share the same bundle object.
     */
    private void setEngineStatus(int newStatus, Bundle bundle, boolean force)
    {
        CnCLogger.Log.d("c[ " + downloadState.clientId + "] Engine changing status: from " + engineStatus.status() + " to " + newStatus);

        if (newStatus == engineStatus.status() && !force)
        {
            CnCLogger.Log.i("Status is the same not sending status change");
            return;
        }

        logStatusChange(newStatus);
        if (null == bundle)
        {
            bundle = new Bundle();
        }
        // Moving from status 1 to status 5 suppresses the stop notification.
        if (engineStatus.status() == 1 && newStatus == 5)
        {
            bundle.putBoolean("DO_NOT_ISSUE_STOP_NOTIFICATON", true);
        }
        // The stop-suppression check above must read the old status, so it has to run before this
        // overwrite.
        engineStatus.setStatus(newStatus);
        engineStatus.setExtras(bundle);
        // Observers get a separate status object, not the engine's own field, posted as update
        // type 0.
        VirtuosoEngineStatus status = new VirtuosoEngineStatus();
        status.setExtras(bundle);
        status.setStatus(newStatus);
        postDownloadUpdate(0, status);
    }

    /**
     * Not forced, so when the status is already 1 nothing is posted.
     */
    private void sendStopNotice()
    {
        Bundle b = new Bundle();
        b.putBoolean("DO_NOT_ISSUE_STOP_NOTIFICATON", true);
        setEngineStatus(1, b, false);
    }

    /**
     * Uses the observer directly; cleanup's background thread sets it to null, so this would throw
     * a NullPointerException if called after that point.
     */
    private void postDownloadUpdate(int what, Parcelable data)
    {
        Bundle b = new Bundle();
        b.putInt("download_update_type", what);
        b.putParcelable("download_update_data", data);
        downloadState.observer.downloadUpdate(this, what, b);
    }

    /**
     * Status 6 makes checkPermissions return 6 before any other check runs.
     */
    public final void setAuthFailure()
    {
        dispatchCommand(6);
    }

    /**
     * Goes straight to status 1 without posting an update, and only when the current status is 6.
     */
    public final void clearAuthFailure()
    {
        if (engineStatus.status() == 6 )
        {
            engineStatus.setStatus(1);
        }
    }

    /**
     * The changes are worked out against the previous overrides first. A charging flag seen for
     * the first time counts as a change, as does a battery level seen for the first time.
     */
    @Override
    public final void setTestSettings(Bundle settings)
    {
        if (settings != null)
        {
            boolean connect = false;
            boolean disconnect = false;
            boolean level = false;
            if (stateBundle.containsKey("battery_charging") && settings.containsKey("battery_charging"))
            {
                boolean oldSetting = stateBundle.getBoolean("battery_charging");
                boolean newSetting = settings.getBoolean("battery_charging");
                if (newSetting != oldSetting)
                {
                    connect = newSetting;
                    disconnect = !newSetting;
                }
            } else if (settings.containsKey("battery_charging"))
            {
                connect = settings.getBoolean("battery_charging");
                disconnect = !connect;
            }
            if (stateBundle.containsKey("battery_level") && settings.containsKey("battery_level"))
            {
                int oldLevel = stateBundle.getInt("battery_level");
                level = (settings.getInt("battery_level") != oldLevel);
            } else if (settings.containsKey("battery_level"))
            {
                level = true;
            }
            // Must come after the comparisons above, which read the old values from stateBundle.
            stateBundle.putAll(settings);

            //if the test settings change the wifi status set it here
            if (stateBundle.containsKey("enable_download_wifi"))
            {
                // Runs whenever the merged overrides hold the key, including a value from an
                // earlier call, not only when this call changed it.
                WifiManager wifi = (WifiManager) CommonUtil.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifi != null)
                {
                    wifi.setWifiEnabled(stateBundle.getBoolean("enable_download_wifi"));
                }
            }

            // Callbacks run after the merge so they see the new overrides. At most one of connect
            // and disconnect is true; an unchanged flag fires neither.
            if (connect)
            {
                onPowerConnected();
            }
            if (disconnect)
            {
                onPowerDisconnected();
            }
            if (level)
            {
                onBatteryLevelChanged(stateBundle.getInt("battery_level"));
            }
        }
    }

    @Override
    public final void clearTestSettings()
    {
        // Drops every override. The Wi-Fi radio is left as it was set, and no power or level
        // callbacks fire.
        stateBundle.clear();
    }

    @Override
    public final void BatterySettingChanged()
    {
        pendingBundle.putInt("battery_threshold", settings.getBatteryThresholdAsInt());
        onBatteryLevelChanged(-1);
    }

    /**
     * The threshold must be stored before the first permission check. A missing or non-numeric
     * init state falls back to 1.
     */
    @Override
    public final void InitializationComplete()
    {
        pendingBundle.putInt("battery_threshold", settings.getBatteryThresholdAsInt());
        setClientConfiguration(settings.getGlobalRequestHeaders(), settings.getHTTPConnectionTimeout(), settings.getHTTPSocketTimeout());

        String s = registry.get("downloader_init_state");
        int engineStatus = 1;
        try
        {
            engineStatus = Integer.parseInt(s);
        } catch (Exception e)
        {
            CnCLogger.Log.w("error parsing state defaulting to IDLE");
            engineStatus = 1;
        }
        if (engineStatus != 1)
        {
            // Pause is also kept in its own flag, so checkPermissions returns 5 while it is set,
            // whatever the engine status is.
            paused = (engineStatus == 2);
            dispatchCommand(engineStatus);
        } else
        {
            dispatchCommand(1);
        }

        scheduleDownloadCheck(this);
    }

    /**
     * Returns at once, still calling back, if observer or cpuMonitor is already null. Stopping the
     * handler and hook first keeps new work from being queued. Teardown then runs on a separate
     * thread that can wait up to 60 + 10 + 60 seconds.
     */
    @Override
    public final synchronized void cleanup(final DownloaderInterfaces.IDownloaderCleanupObserver completeCallback)
    {
        CnCLogger.Log.d("Called cleanup on downloader");

        if ((downloadState.observer == null) || (cpuMonitor == null))
        {
            CnCLogger.Log.d("Downloader already shutting down");
            if (null != completeCallback)
            {
                completeCallback.cleanupComplete();
            }

            return;
        }

        cancelDownloadCheck(this);
        cpuMonitor.removeObserver(this);

        ((MessageHandler) handler).stopped = true;
        hook.shuttingDown = true;

        // Flag the active download thread and ask it to stop.
        final DownloadThread thread = this.activeThread.get();
        if (thread != null)
        {
            try
            {
                thread.finished2 = true;
                // The killDownload call and the flag are both wrapped so that a failure here
                // cannot stop the executors from shutting down.
                thread.killDownload(519, this);
            }
            catch (Exception ignored) { }
        }

        //Shutdown the host executors so they don't take any more commands.
        rejectExecutor.shutdownNow();
        serviceExecutor.shutdownNow();
        // shutdownNow interrupts running work and discards queued commands.
        executor.shutdownNow();

        // Finish the shutdown on a separate thread.
        new Thread(new Runnable()
        {
            @Override
            public final void run()
            {
                try
                {
                    // The timeout result is not checked; the field is set to null either way.
                    executor.awaitTermination(60, TimeUnit.SECONDS);
                } catch (InterruptedException ignored)
                {
                    CnCLogger.Log.w("Exception while awaiting thread pool termination");
                }
                executor = null;

                // Give the download thread a bounded time to finish.
                if (thread != null)
                {
                    try
                    {
                        // Proceeds after 10 seconds even if the latch has not been released.
                        thread.startLatch.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored)
                    {
                        CnCLogger.Log.w("Exception while awaiting download thread termination");
                    }
                }
                activeThread.set(null);
                // Shut down the worker pool and wait for it to terminate.
                threadPool.setHook(null);
                // Plain shutdown, unlike the executors above, so tasks already queued can finish
                // within the 60 second wait.
                threadPool.shutdown();
                try
                {
                    threadPool.awaitTermination(60, TimeUnit.SECONDS);
                } catch (InterruptedException ignored)
                {
                    CnCLogger.Log.w("Exception while awaiting thread pool termination");
                }
                threadPool = null;
                hook.executor = null;
                hook.queue = null;
                hook = null;
                // Set to null only after the pools stop, so tasks still finishing can post
                // updates.
                downloadState.observer = null;

                DownloaderImpl.releaseCpuMonitor(DownloaderImpl.this);
                handler.removeMessages(1);
                handler.removeMessages(2);

                // Pending check messages (what 1 and 2) are removed before the looper quits, so
                // they are dropped rather than delivered.
                messageThread.quit();
                if (null != thread)
                {
                    // Clears the thread's references so it no longer holds the downloader, asset
                    // or settings.
                    thread.downloader = null;
                    thread.asset = null;
                    thread.memoryMonitor = null;
                    thread.settings = null;
                }
                if (null != completeCallback)
                {
                    // Runs on this background thread, not on the thread that called cleanup.
                    completeCallback.cleanupComplete();
                }
                CnCLogger.Log.d("Downloader shutdown complete");
            }
        }).start();
    }

    final void cancelDownloadCheck(DownloaderInterfaces.IDownloader sender)
    {
        // Removes only what 2 messages whose obj is this sender.
        handler.removeMessages(2, sender);
    }

    final void scheduleDownloadCheckDelayed(DownloaderInterfaces.IDownloader sender)
    {
        Message m = new Message();
        m.what = 2;
        m.obj = sender;
        // sender is stored as obj so that cancelDownloadCheck can match and remove this message.
        handler.sendMessageDelayed(m, 3000L);
    }

    /**
     * A threshold of 0 means no limit. Otherwise the level is checked when not charging or when
     * below 10, even while charging, and the threshold is capped at 100. For example, with a
     * threshold of 30 and a level of 25: not charging gives false, charging gives true, and
     * charging at a level of 5 gives false.
     */
    @Override
    public final boolean powerStatusOK()
    {
        int levelSetting = pendingBundle.getInt("battery_threshold", -1);
        if (levelSetting >= 0)
        {
            boolean defCharging = batteryMonitor.isCharging();
            boolean overrideCharging = stateBundle.getBoolean("battery_charging", defCharging);
            int defLevel = batteryMonitor.getLevel();
            int overrideLevel = stateBundle.getInt("battery_level", defLevel);
            if (levelSetting != 0 && (overrideCharging == false || overrideLevel < 10))
            {
                int limitedLevelSetting = Math.min(100, levelSetting);
                return limitedLevelSetting <= overrideLevel;
            } else
            {
                return true;
            }
        } else
        {
            CnCLogger.Log.d("Negative value for battery limit");
            return false;
        }
    }

    public final boolean networkStatusOK(boolean requireCell)
    {
        return CommonUtil.NetworkHelpers.networkStatusOK(downloadState.context, requireCell);
    }

    /**
     * The first failing check decides the result: 6 for auth or license, 5 for paused, 1 for cell,
     * 7 for network or Wi-Fi disabled, 4 for storage, 8 for the download limit, 2 for battery, and
     * 0 when downloading is allowed.
     */
    final int checkPermissions()
    {
        // determine if we are allowed to download:
        // license, pause state, network, storage, download limit and battery
        CnCLogger.Log.v("CHECKING PERMISSIONS");

        if (engineStatus.status() == 6)
        {
            return 6;
        }


        // Determine the rights we have so we know if we should allow downloading.
        CommonUtil.LicenseVerifier lv = new CommonUtil.LicenseVerifier(backplaneSettings, registry);
        Common.LicenseError licenseState = lv.verify().getLicenseState();
        // A license error is ignored when the backplane feature is disabled.
        if ( licenseState.getError() != 0 && !backplaneSettings.getBackplaneFeatureDisabled() )
        {
            CnCLogger.Log.d("Licence check " + licenseState);
            return 6;
        }
        if(engineStatus.status() == 2 ||
           paused)
        {
            return 5;
        }

        // Mark the provider expired once the expiry time has passed.
        long ct = System.currentTimeMillis() / 1000; // convert milliseconds -> seconds
        // expiryTime is in seconds, and its default of 0 counts as expired on the first check.
        // SetExpired is called on every later check but does not block downloading.
        if (expiryTime <= ct)
        {
            downloadProvider.SetExpired();
        }

        ConnectivityManager cm = (ConnectivityManager) downloadState.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Fires when the active network appears, disappears, changes type or changes its connected
        // state compared with the cached networkInfo.
        if ((activeNetwork == null && networkInfo != null)
                || (activeNetwork != null && (networkInfo == null ||
                            (networkInfo.getType() != activeNetwork.getType())
                            ||
                            (networkInfo.isConnected() != activeNetwork.isConnected()))))
        {
            if (activeNetwork == null)
            {
                //Fire a NULL network info change.
                CnCLogger.Log.d("Resetting network info to NULL from permissions check");
                onConnectivityChange(null, true);
            } else
            {
                // Fire a real network info change
                CnCLogger.Log.d("Resetting network info from permissions check");
                // The second argument is true when the active network is not available.
                onConnectivityChange(activeNetwork, !activeNetwork.isAvailable());
            }
        }
        // re-load networkInfo in case the above process has caused it to update
        NetworkInfo ni = networkInfo;
        // determine network type
        boolean cell = ni != null && (ni.getType() == ConnectivityManager.TYPE_MOBILE);
        // Any non-mobile state counts as wifi, including no network at all; that case then reaches
        // the availability check below and returns 7.
        boolean wifi = !cell;

        if (wifi == false)
        {
            CnCLogger.Log.d("CHECKING PERMISSIONS WITH A CELL CONNECTION.");
        }

        // if cell make sure we are  allowed to download
        if (cell)
        {
            // Takes a one unit cell reservation; enable_download_cell defaults to true when there
            // is no override.
            boolean okayToDownload = reserveCellQuota(1) && stateBundle.getBoolean("enable_download_cell", true);

            if (!okayToDownload)
            {
                // Release the reserve that was made above.
                releaseCellReserve(1);
                CnCLogger.Log.i("c[ " + downloadState.clientId + "] Blocking download because of cellular considerations");
                CnCLogger.Log.i("c[ " + downloadState.clientId + String.format(Locale.US, "] Allowed Cell: %1$,.2f Current Usage: %2$,.2f", downloadState.allowedCell, downloadState.currentCell));
                return 1;
            }
        } else if (wifi && !stateBundle.getBoolean("enable_download_wifi", true))
        {
            return 7;
        }

        // if there is no available connection do nothing
        ni = networkInfo;
        if (ni == null || !ni.isAvailable())
        {
            CnCLogger.Log.i("c[ " + downloadState.clientId + "] Blocking download because of no network");
            return 7;
        }

        // Check storage with a one unit reservation, then release it.
        if (!storageOkay(1))
        {
            CnCLogger.Log.i("c[ " + downloadState.clientId + "] Blocking download because storage not available");
            return 4;
        } else
        {
            releaseStorageReserve(1);
        }

        if (!downloadsOkay()) {
            CnCLogger.Log.i("c[ " + downloadState.clientId + "] Blocking download because download limit reached");
            return 8;
        }

        // process battery safety
        int levelSetting = pendingBundle.getInt("battery_threshold", -1);
        // A missing threshold blocks as a battery failure, the same as in powerStatusOK.
        if (levelSetting < 0)
        {
            CnCLogger.Log.i("c[ " + downloadState.clientId + "] Blocking download for battery because we could not get the setting from the bundle!!");
            return 2;
        } else if (levelSetting > 0)
        {
            // get current percentage
            int level = stateBundle.getInt("battery_level", batteryMonitor.getLevel());

            if (level < 0)
            {
                CnCLogger.Log.i("c[ " + downloadState.clientId + "] battery level not known, Setting as if full");
                // An unknown level counts as full, so it can never fall below the threshold.
                level = 100;
            }
            int setting = levelSetting;

            boolean charging = stateBundle.getBoolean("battery_charging", batteryMonitor.isCharging());

            if (setting > 100)
            {
                setting = 100;
            }
            // Same rule as powerStatusOK: the level is checked when not charging, or when it is
            // below 10 even while charging.
            if (charging == false || level < 10)
            {
                CnCLogger.Log.i("c[ " + downloadState.clientId + "] battery level (" + level + ") setting (" + setting + ") charging = " + charging);

                if (setting > level)
                {
                    CnCLogger.Log.i("c[ " + downloadState.clientId + "] Blocking download because battery level (" + level + ") < setting (" + setting + ")");
                    return 2;
                }
            }
        }

        return 0;
    }

    // reserve cell quota. Returns true if enough is available, false if
    // not. If there is not enough, nothing is reserved.
    // A reservation must be followed via a call to releaseCellReserve.
    // It will also be necessary to use recordCellUsage to actually mark
    // the data used.
    private boolean reserveCellQuota(int bytes)
    {
        synchronized (this)
        {
            double availableBytes = downloadState.allowedCell;
            double usedBytes = downloadState.currentCell;
            double reservedBytes = downloadState.cellBytesBase;
            // For example, with allowed 100, used 98 and reserved 1, a 1 byte request passes (100
            // >= 100); with reserved 2 it fails and nothing changes.
            if (availableBytes >= (usedBytes + reservedBytes + (bytes)))
            {
                // increase reserved up to and including those bytes
                downloadState.cellBytesBase += bytes;
                return true;
            } else
            {
                return false;
            }
        }
    }

    /**
     * Can be negative when recorded usage has gone past the allowance.
     */
    private synchronized double remainingCellQuota()
    {
        double availableBytes = downloadState.allowedCell;
        double usedBytes = downloadState.currentCell;
        double reservedBytes = downloadState.cellBytesBase;

        return availableBytes - usedBytes - reservedBytes;
    }

    /**
     * Turns reserved bytes into used bytes; recording more than was reserved clamps the
     * reservation at 0.
     */
    private void recordCellUsage(int bytes)
    {
        synchronized (this)
        {
            downloadState.currentCell += (bytes);

            // decrease the reservation by the same amount
            releaseCellReserve(bytes);
        }
    }

    private void releaseCellReserve(int bytes)
    {
        synchronized (this)
        {
            // Releasing more than is reserved is allowed; the clamp below keeps the value at 0 or
            // above.
            downloadState.cellBytesBase -= (bytes);

            if (downloadState.cellBytesBase < 0)
            {
                downloadState.cellBytesBase = 0;
            }
        }
    }

    /**
     * In these methods averageRate holds the storage reservation, so recording usage moves bytes
     * from it into currentStorage. Unlike the cell reservation, it has no lower clamp.
     */
    private void recordStorageUsage(int bytes)
    {
        synchronized (this)
        {
            this.downloadState.currentStorage += (bytes);
            this.downloadState.averageRate -= (bytes);
        }
    }

    private void releaseStorageReserve(int bytes)
    {
        synchronized (this)
        {
            this.downloadState.averageRate -= (bytes);
        }
    }
}
