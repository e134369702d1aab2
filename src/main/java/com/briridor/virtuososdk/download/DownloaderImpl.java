package com.briridor.virtuososdk.download;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;
import com.briridor.virtuoso.net.security.VSInternalExtension;
import com.briridor.virtuososdk.Common;
import com.briridor.virtuososdk.client.UnhandledDownloadException;
import com.briridor.virtuososdk.database.impl.provider.BackplaneSettings;
import com.briridor.virtuososdk.database.impl.provider.RegistryInstance;
import com.briridor.virtuososdk.database.impl.provider.Settings;
import com.briridor.virtuososdk.interfaces.toolkit.Assets;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVirtuosoFileSegment;
import com.briridor.virtuososdk.internal.interfaces.IVirtuosoDownloadEngineStatus;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCDependancyExecutor;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCReentrantLock;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadFactory;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadPoolExecutor;
import com.briridor.virtuososdk.internal.interfaces.concurrent.OrderedBlockingDeque;
import com.briridor.virtuososdk.internal.interfaces.concurrent.RunnableProvider;
import com.briridor.virtuososdk.manager.PermissionManager;
import com.briridor.virtuososdk.monitor.BatteryMonitor;
import com.briridor.virtuososdk.monitor.CpuMonitor;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;
import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The default implementation of the {@link DownloaderInterfaces.IDownloader} interface.
 * <p>
 * It operates on its own threads (not the UI thread), and communicates the engine status through broadcasts.
 */
public final class DownloaderImpl implements DownloaderInterfaces.IDownloader, CpuMonitor.ICpUObserver, RejectedExecutionHandler {

    /**
     * Carried as the obj of the delayed restart message, so the handler gets both this downloader
     * and the exact thread it must re-check.
     */
    static final class DownloadContext
    {
        public DownloaderImpl owner;
        public DownloadThread thread;

        private DownloadContext() {}
    }

    /**
     * The stop flag is volatile and its accessors are synchronized, so a stop set on one thread is
     * seen by the download thread on its next isSet() check.
     */
    public static class DownloadStop {
        private volatile boolean stopRequested = false;
        int errorCount = 0;
        int completedCount = 0;

        public synchronized void stop(boolean stop)
        {
            stopRequested = stop;
        }

        public synchronized boolean isSet()
        {
            return stopRequested;
        }

        /**
         * Clears the stop flag and the counters.
         */
        final synchronized void reset()
        {
            stopRequested = false;
            errorCount=0;
            completedCount = 0;
        }
    }

    static final class RetryState
    {
        boolean finished = false;
        long bytesRead = 0;
        int count = 0;

        private RetryState() {}
    }

    /**
     * Class used to run a task that depends on another task ({@link CnCDependancyExecutor.DependantTask}).
     */
    static final class DependantTaskRunner implements Runnable
    {
        private final Runnable task;
        private final ThreadPoolExecutor executor;
        private final CnCReentrantLock lock;

        /**
         * Constructor
         * @param task The dependant task to process.
         * @param executor The executor to use.
         * @param lock2 The lock held while the task is submitted.
         */
        DependantTaskRunner(Runnable task, ThreadPoolExecutor executor, CnCReentrantLock lock2)
        {
            this.task = task;
            this.executor = executor;
            lock = lock2;
        }

        /**
         * Run the dependant task.
         */
        @Override
        public final void run() {
            // Any task that is not a DependantTask is ignored. The wrapped runnable is cast to
            // DownloadProgressRunnable, so anything else wrapped in a DependantTask throws
            // ClassCastException here.
            if (task instanceof CnCDependancyExecutor.DependantTask) {
                CnCDependancyExecutor.DependantTask dt = (CnCDependancyExecutor.DependantTask) task;
                try
                {
                    // Marking the runnable submitted and submitting it both happen under lock2,
                    // the same lock the dependency condition uses. Other holders of lock2
                    // therefore never see submitted set without the submit also having been made.
                    lock.lock();
                    DownloadProgressRunnable runnable = (DownloadProgressRunnable) dt.Runnable();
                    runnable.submitted = true;
                    executor.submit(runnable);
                }
                finally
                {
                    lock.unlock();
                }
            }
        }

    }

    final static class SegmentRequest {
        int timePosition;
        final int index;
        final IEngVSegmentedFile file;
        final IEngVAsset asset;
        final IEngVirtuosoFileSegment segment;
        final DownloadThread thread;
        final DownloaderImpl downloader;

        /**
         * Segment-based request: there is no time position, so timePosition is -1.
         */
        SegmentRequest(int index, IEngVSegmentedFile file, IEngVirtuosoFileSegment segment, DownloadThread thread, DownloaderImpl downloader) {
            this(index, file, segment, -1, thread, downloader);
        }

        /**
         * Time-based request: there is no segment object, so segment is null.
         */
        SegmentRequest(int index, IEngVAsset file, int timePosition, DownloadThread thread, DownloaderImpl downloader) {
            this(index, file, null, timePosition, thread, downloader);
        }

        private SegmentRequest(int index, IEngVAsset file, IEngVirtuosoFileSegment segment, int timePosition, DownloadThread thread, DownloaderImpl downloader) {
            this.index = index;
            // type 4 assets are segmented
            this.file = file.getType() == 4 ? (IEngVSegmentedFile) file : null;
            this.asset = file;
            this.segment = segment;
            this.timePosition = timePosition;
            this.thread = thread;
            this.downloader = downloader;
        }
    }

    /**
     * Class is a container for an asset id from the SDK monitored by the downloader. It also stores the asset's priority for downloading.
     */
    final static class DownloadId
    {
        /**
         * The id of the asset in the SDK
         */
        public final int id;
        /**
         * The priority of the asset for downloading.
         */
        public final int priority;

        /**
         * Copy Constructor
         *
         * @param id the instance to copy.
         */
        DownloadId(final DownloadId id) {
            // Copies both fields, so the copy is equal to the original under equals().
            this(id.id, id.priority);
        }

        /**
         * Construct a DownloadId instance
         *
         * @param id The id of the asset.
         * @param priority The download priority of the asset.
         */
        DownloadId(final int id, final int priority) {
            this.id = id;
            this.priority = priority;
        }

        /**
         * Override of the standard equality operator. Returns true if both
         * instances reference the same object, or they have the same id and priority
         * settings.
         *
         * @param object The instance to compare to.
         * @return Whether the two instances are equal or not.
         */
        @Override
        public final boolean equals(final Object object) {

            if (this == object) {
                return true;
            }

            if (object == null) {
                return false;
            }

            if (!(object instanceof DownloadId)) {
                return false;
            }

            final DownloadId that = (DownloadId) object;
            // Two ids for the same asset with different priorities are not equal, so list lookups
            // must match the priority too.
            return id == that.id && priority == that.priority;

        }

        /**
         * Create a new DownloadId instance for the same id, with the replaceable priority 9 swapped for priority 8.
         * @return A new instance with priority 8.
         */
        public final DownloadId downgradePriority()
        {
            // Only priority 9 can be downgraded. Any other priority throws, so callers must check
            // first.
            if (9 != priority)
            {
                throw new IllegalArgumentException("Not a valid replacable identifier: " + priority);
            }

            return new DownloadId(id, 8);
        }

        /**
         * Return a String representation of this instance.
         * @return A String describing this instance.
         */
        @Override
        public final String toString() {
            return "_id : " + id + ", Priority : " + priority;
        }

        /**
         * Override of the standard hashcode implementation.
         * @return The hash code of this instance.
         */
        @Override
        public final int hashCode() {
            final int prime = 31;
            int result = 17;
            result = prime * result + id;
            result = prime * result + priority;
            result = prime * result + super.hashCode();
            return result;
        }
    }

    /**
     * Class representing the shared state for the download run.
     */
    protected static final class DownloadState
    {
        Context context = null;
        String clientId = null;
        Assets assets = null;
        DownloaderInterfaces.DownloaderObserver observer = null;
        boolean flushing = false;
        int errorCount = 0;

        /**
         * Metrics tracked over the entire download cycle
         */
        double allowedStorage = 0;
        double allowedCell = 0;
        double currentStorage = 0;
        double averageRate = 0;
        double currentCell = 0;
        double cellBytesBase = 0;
        int segmentCount = 0;
        long lastCheckNanos;
        long lastUpdate = 0;

        /**
         * progress update and thread priority settings for the download thread.
         */
        DownloadMetrics metrics;
        /**
         * objects used to track throughput data during a download cycle
         */
        ThroughputTracker currentThroughput = new ThroughputTracker();
        ThroughputTracker averageThroughput = new ThroughputTracker();
        ThroughputTracker overallThroughput = new ThroughputTracker();
    }

    public static Integer MAX_DOWNLOAD_ERRORS = 3;

    ExecutorService rejectExecutor = Executors.newSingleThreadExecutor(new CnCThreadFactory("rej", 5));

    ExecutorService serviceExecutor = Executors.newSingleThreadExecutor(new CnCThreadFactory("svc", 5));
    VirtuosoEngineStatus engineStatus = null;
    ExecutorService executor;
    /**
     * Requests for progress updates waiting to be run.
     */
    OrderedBlockingDeque<DownloadProgressRunnable> progressQueue;
    /**
     * Executor pool for progress updates. Is a {@link CnCDependancyExecutor}.
     */
    CnCThreadPoolExecutor threadPool;
    //locks driving the dependency executor
    CnCReentrantLock lock2;
    CnCReentrantLock.AwaitableCondition lockCondition;
    ExecutorHook hook;

    List<DownloadId> pendingItems2 = new ArrayList<>();
    private Bundle pendingBundle = new Bundle();
    private Bundle stateBundle = new Bundle();
    private Handler handler;
    /**
     * Non-null only while a download thread has been created for the current asset. It is set with
     * compareAndSet(null, ...) so a second thread cannot replace a live one.
     */
    private final AtomicReference<DownloadThread> activeThread = new AtomicReference<>(null);
    private boolean paused = false;
    int pendingCount = 0;
    long expiryTime = 0;
    private VSInternalExtension extension = null;
    /**
     * Guarded by lock, not by this. handleNextMessage peeks the head under lock and handles it
     * outside the lock.
     */
    private final List<Message> messageQueue = new ArrayList<>();
    private final Object lock = new Object();
    /**
     * Shared with DependencyPredicate and ExecutorHook, which decide from it whether a progress
     * update may run. The same list instance must be kept.
     */
    List<DownloadId> pendingItems = new ArrayList<>();
    private Bundle clientConfig = null;
    DownloadState downloadState;
    DownloadStop downloadStop = new DownloadStop();
    RetryState state = new RetryState();
    private long lastConnectivityTime = 0;
    private boolean active = true;

    /**
     * Handler thread used to process messages passed to downloader on from outside threads
     */
    private HandlerThread messageThread = new HandlerThread("DownloaderMessages");
    /**
     * Download provider that supplies the item bundles and quotas for this downloader.
     */
    private DownloaderInterfaces.DownloadProvider downloadProvider;
    /**
     * instance of the SDK registry
     */
    private RegistryInstance registry;
    /**
     * Instance of the global settings object
     */
    private Settings settings;
    /**
     * Instance of the backplane settings object.
     */
    private BackplaneSettings backplaneSettings;
    /**
     * Information on the current network connection.
     */
    private NetworkInfo networkInfo;
    /**
     * monitor used to track the current battery information for the device.
     */
    private BatteryMonitor batteryMonitor;
    /**
     * monitor used to track the current cpu information for the device.
     */
    private CpuMonitor cpuMonitor;
    /**
     * cpu statistics for the device
     */
    CpuMonitor.CpuInfo cpuInfo;

    public DownloaderImpl(Context context, String clientId, DownloaderInterfaces.DownloaderObserver observer, DownloaderInterfaces.DownloadProvider downloadProvider,
                          BatteryMonitor batMonitor, CpuMonitor cpuMonitor, Assets assets) {
        try
        {
            // If the thread cannot start, the failure is only logged. The handler below is then
            // built from the looper of a thread that never ran.
            messageThread.start();
        }
        catch(IllegalStateException ise)
        {
            CnCLogger.Log.a("Failed to start message handler thread on downloader. Nothing will download");
        }
        handler = new MessageHandler(messageThread.getLooper());
        downloadState = new DownloadState();
        downloadState.assets = assets;
        downloadState.observer = observer;
        this.downloadProvider = downloadProvider;
        downloadState.clientId = clientId;
        downloadState.context = context;
        engineStatus = new VirtuosoEngineStatus();
        registry = RegistryInstance.getInstance(downloadState.context.getContentResolver(), downloadState.clientId);
        settings = Settings.getInstance(downloadState.context, downloadState.clientId);
        backplaneSettings = BackplaneSettings.getInstance(downloadState.context, downloadState.clientId);
        networkInfo = ((ConnectivityManager) downloadState.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        batteryMonitor = batMonitor;
        this.cpuMonitor = cpuMonitor;
        cpuInfo = this.cpuMonitor.new CpuInfo();
        this.cpuMonitor.addObserver(this);

        CommonUtil.checkCookieHandler();

        // Initialise thread pool for download thread.
        DownloadSpec param = DownloadSpec.Instance();
        int maxDownloadThreads = param.getMaxDownloadThreads(settings);
        CnCLogger.Log.d("Starting up downloader with params: %s, and max download threads: %d", param.toString(), maxDownloadThreads);
        // Core and maximum sizes are equal, so the download pool neither grows nor shrinks past
        // the configured thread count.
        executor = new CnCThreadPoolExecutor(maxDownloadThreads, maxDownloadThreads, new CnCThreadFactory("downld"));
        progressQueue = new OrderedBlockingDeque<>();
        // Progress updates run on a fixed-size pool fed from progressQueue. The hook and condition
        // installed below decide when each queued update may run.
        threadPool = new CnCDependancyExecutor(param.getMinimumUpdateThreads(), param.getMinimumUpdateThreads(), new CnCThreadFactory("upd", 6), progressQueue);
        lock2 = new CnCReentrantLock();
        //lock condition uses the pending items list to decide if a DownloadProgressRunnable can execute.
        lockCondition = lock2.newCondition(new DependencyPredicate(pendingItems));
        hook = new ExecutorHook(lock2, pendingItems, pendingItems2, lockCondition, threadPool, progressQueue);
        threadPool.setHook(hook);
        // Updates that the pool rejects are passed back to this object.
        threadPool.setRejectedExecutionHandler(this);
        // load security lib
        registry.addObserver(new RegistryInstance.RegistryLoadedObserver() {
            @Override
            public void registryLoaded()
            {
                try
                {
                    // extension stays null until the registry has loaded. It also stays null if
                    // the keystore fails to load, in which case the error is only logged.
                    extension = new VSInternalExtension(registry.get("root_keystore_dir_path"), downloadState.clientId);
                }
                catch (KeyStoreException e)
                {
                    CnCLogger.Log.e("problem loading security", e);
                }
            }
        });
        downloadState.metrics = new DownloadMetrics(VirtuosoContentBox.getThrottleDownload(downloadState.context, downloadState.clientId));
    }

    /**
     * Handles the message at the head of the queue and removes it once it has been handled.
     */
    private synchronized void handleNextMessage() {
        boolean handled = false;
        Message msg = null;
        int message = 0;

        // If the queue is empty, msg stays null and message stays 0, so an empty queue runs the
        // download check in case 0.
        synchronized (lock) {
            if (!messageQueue.isEmpty()) {
                msg = messageQueue.get(0);
                message = msg.what;
            }
        }

        CnCLogger.Log.d("Handling  MESSAGE " + msg);
        switch (message) {
            // Download check. It sets handled to false, so it never removes the head of the queue.
            case 0: {
                boolean downloadRequested = true;
                CnCLogger.Log.i("doNone+ status:" + engineStatus.status());
                if (!downloadState.flushing) {
                    try {
                        // Blocks on get() until the provider has finished requesting permissions,
                        // so the status switch below sees their result. Any failure is printed and
                        // the check carries on. The request is skipped while a flush is running.
                        serviceExecutor.submit(RunnableProvider.get(6, "PermissionRequest", null, new Runnable() {
                            @Override
                            public void run() {
                                downloadProvider.requestPermissions(DownloaderImpl.this);
                            }
                        })).get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                switch (engineStatus.status()) {
                    case 0:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        CnCLogger.Log.i("Not a valid state for requesting download. state:" + engineStatus.status());
                        break;
                    case 1:
                        CnCLogger.Log.i("requestDownload+");
                        requestDownload:
                        {
                            if (downloadState.flushing) {
                                CnCLogger.Log.d("requestDownload- flush in progress: will wait..");
                                downloadRequested = false;
                            } else if (!backplaneSettings.getBackplaneFeatureDisabled() && !backplaneSettings.getDownloadEnabled()) {
                                CnCLogger.Log.d("requestDownload- device is not download enabled.");
                                downloadRequested = false;
                            } else {
                                DownloadThread current = activeThread.get();
                                if (current != null) {
                                    CnCLogger.Log.e("requestDownload- Download Request while current download in progress. Forcing restart!!");
                                    if (current.isAlive()) {
                                        CnCLogger.Log.d("requestDownload- thread still appears to be alive");
                                        requestStop(this);
                                        // A thread that is still alive is asked to stop and is
                                        // sent kill code 15. Message 3 is then posted to the
                                        // handler so the same thread is checked again after 10
                                        // seconds instead of being waited on here.
                                        current.kill(15, this);
                                        // check the thread again after a delay
                                        Message restart = new Message();
                                        restart.what = 3;
                                        DownloadContext downloadContext = new DownloadContext();
                                        downloadContext.owner = this;
                                        downloadContext.thread = current;
                                        restart.obj = downloadContext;
                                        handler.sendMessageDelayed(restart, 10000L);
                                    } else {
                                        CnCLogger.Log.d("requestDownload- thread dead, resetting state");
                                        requestStop(this);
                                        // Clears the slot only if it still holds the thread that
                                        // was read, so a thread swapped in meanwhile is not
                                        // dropped.
                                        activeThread.compareAndSet(activeThread.get(), null);
                                        scheduleDownloadCheck(this);
                                    }
                                    downloadRequested = false;
                                } else {
                                    double allowedCellQuota = downloadProvider.getAllowedCellQuota(this);
                                    double allowedStorageQuota = downloadProvider.getAllowedStorageQuota(this);
                                    CnCLogger.Log.d("c[ " + downloadState.clientId + "] New Storage Settings received store_usage[ "
                                            + String.format(Locale.US, "%1$,.2f", Double.valueOf(allowedStorageQuota))
                                            + " ] cell_usage[ "
                                            + String.format(Locale.US, "%1$,.2f", Double.valueOf(allowedCellQuota))
                                            + " ]");
                                    if (engineStatus.status() == 4) {
                                        // Block reason 4 clears only when there is storage quota,
                                        // 1 only when there is cell quota, and 0 always. Any other
                                        // reason keeps the engine blocked. For example, reason 1
                                        // with a cell quota of 0.0 stays blocked.
                                        int blockReason = getBlockReason();
                                        boolean unblocked;
                                        if (blockReason != 4) {
                                            switch (blockReason) {
                                                case 0:
                                                    unblocked = true;
                                                    break;
                                                case 1:
                                                    unblocked = allowedCellQuota > 0.0;
                                                    break;
                                                default:
                                                    unblocked = false;
                                                    break;
                                            }
                                        } else {
                                            unblocked = allowedStorageQuota > 0.0;
                                        }
                                        if (!unblocked) {
                                            CnCLogger.Log.d("requestDownload- still blocked " + blockReason);
                                            downloadRequested = false;
                                            break requestDownload;
                                        }
                                    }
                                    Common.LicenseError licenseState;
                                    // In status 6, a download is attempted only if a fresh license
                                    // check reports error 0.
                                    if (engineStatus.status() == 6 && (licenseState = new CommonUtil.LicenseVerifier(backplaneSettings, registry).verify()
                                            .getLicenseState()).getError() != 0) {
                                        CnCLogger.Log.d("requestDownload- still blocked " + licenseState);
                                        downloadRequested = false;
                                    } else {
                                        Bundle itemBundle = downloadProvider.getItemBundle(this);
                                        if (itemBundle != null) {
                                            // Values in the item bundle override the metrics for
                                            // this run. Each setProgressUpdate call keeps the
                                            // other setting, so the milliseconds and the percent
                                            // can be changed independently.
                                            if (itemBundle.containsKey("segment_download_progress_rate")) {
                                                downloadState.metrics.segmentProgressRate = itemBundle.getInt("segment_download_progress_rate");
                                            }
                                            if (itemBundle.containsKey("virtuososdk.progressupdate.onMillisecond")) {
                                                DownloadMetrics metrics = downloadState.metrics;
                                                metrics.setProgressUpdate(itemBundle.getLong("virtuososdk.progressupdate.onMillisecond"),
                                                        metrics.progressPercent);
                                            }
                                            if (itemBundle.containsKey("virtuososdk.progressupdate.onPercent")) {
                                                DownloadMetrics metrics = downloadState.metrics;
                                                int percent = itemBundle.getInt("virtuososdk.progressupdate.onPercent");
                                                metrics.setProgressUpdate(metrics.progressMillis, percent);
                                            }
                                            Parcelable parcelable = itemBundle.getParcelable("download_file_data");
                                            if (parcelable != null) {
                                                // Per-asset counters restart at zero for each new
                                                // download. The error budget is seeded from the
                                                // provider's maximum segment error count.
                                                downloadState.allowedStorage = allowedStorageQuota;
                                                downloadState.lastCheckNanos = System.nanoTime();
                                                downloadState.allowedCell = allowedCellQuota;
                                                downloadState.currentStorage = 0.0;
                                                downloadState.currentCell = 0.0;
                                                downloadState.averageRate = 0.0;
                                                downloadState.cellBytesBase = 0.0;
                                                downloadState.errorCount = downloadProvider.getMaxSegmentErrors();
                                                IEngVAsset asset = (IEngVAsset) parcelable;
                                                CnCLogger.Log.i("c[ " + downloadState.clientId + "] Creating download thread for "
                                                        + asset.getUuid());
                                                // A thread already in the slot here means the state
                                                // is inconsistent, and the check ends with an
                                                // exception instead of a second download.
                                                if (!activeThread.compareAndSet(null, new DownloadThread(asset, this, downloadState))) {
                                                    throw new UnhandledDownloadException("Download thread is still active");
                                                }
                                                updateStatus(0, null, false);
                                                expiryTime = Long.MAX_VALUE;
                                                expiryTime = PermissionManager.effectiveExpiry(asset.getEad(), asset.getEap(),
                                                        asset.getEndWindow(), asset.getCompletionTime(),
                                                        asset.getFirstPlayTime());
                                                // The priority must be set before start(). It comes
                                                // from the throttle setting read when the downloader
                                                // was built.
                                                activeThread.get().setPriority(downloadState.metrics.threadPriority);
                                                activeThread.get().start();
                                                CnCLogger.Log.i("requestDownload-");
                                            } else {
                                                // With no file to download, the bundle flags decide
                                                // the status. Only erred items plus mda, mad or mac
                                                // items gives status 4. Only erred items gives
                                                // status 5. With no flag, the status is left
                                                // unchanged.
                                                if (itemBundle.containsKey("JUST_MAX_ERRED_ITEMS_WITH_MDA")) {
                                                    CnCLogger.Log.d("c[" + downloadState.clientId
                                                            + "] no file provided as queue only has erred and mda items.");
                                                    updateStatus(4, null, false);
                                                } else if (itemBundle.containsKey("JUST_MAX_ERRED_ITEMS_WITH_MAD")) {
                                                    CnCLogger.Log.d("c[" + downloadState.clientId
                                                            + "] no file provided as queue only has erred and mad items.");
                                                    updateStatus(4, null, false);
                                                } else if (itemBundle.containsKey("JUST_MAX_ERRED_ITEMS_WITH_MAC")) {
                                                    CnCLogger.Log.d("c[" + downloadState.clientId
                                                            + "] no file provided as queue only has erred and mac items.");
                                                    updateStatus(4, null, false);
                                                } else if (itemBundle.containsKey("JUST_MAX_ERRED_ITEMS")) {
                                                    CnCLogger.Log.d("c[" + downloadState.clientId
                                                            + "] no file provided as queue only has erred items.");
                                                    updateStatus(5, null, false);
                                                } else {
                                                    CnCLogger.Log.d("c[" + downloadState.clientId + "] no file provided.");
                                                }
                                                CnCLogger.Log.i("requestDownload-");
                                                downloadRequested = false;
                                            }
                                        } else {
                                            CnCLogger.Log.i("requestDownload-");
                                            downloadRequested = false;
                                        }
                                    }
                                }
                            }
                        }
                        if (!downloadRequested) {
                            CnCLogger.Log.i("No file provided for download or still blocked");
                        }
                        break;
                    default:
                        break;
                }
                CnCLogger.Log.i("doNone-");
                handled = false;
                break;
            }
            case 1:
                handled = handleResume(false);
                break;
            case 2:
                handled = handleRemove(true);
                break;
            case 3:
                handled = handlePause();
                break;
            case 4:
                handled = handleStop();
                break;
            case 5:
                handled = handleRemove(false);
                break;
            case 6:
                handled = applySettingFlags(msg.arg1);
                break;
            case 7:
                handled = handleResume(true);
                break;
            case 8: {
                final int deletedId = msg.arg1;
                CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler doDeletionComplete+ status: "
                        + engineStatus.status() + " received deletion for id: " + deletedId);
                switch (engineStatus.status()) {
                    case 0: {
                        CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler currently downloading");
                        // In status 0 this assumes a download thread is set. A deletion of any
                        // other asset only logs.
                        int id = activeThread.get().asset.getId();
                        if (deletedId == id) {
                            CnCLogger.Log.w("com.briridor.virtuososdk.DefaultMessageHandler Downloader is still downloading asset "
                                    + id + " performing state check");
                            int contentstate = downloadState.assets.getDownloadQueue().contentstate(id);
                            CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler checking current download id: "
                                    + id + " state: " + contentstate);
                            // Content state 0 leaves the download running. Otherwise the kill code
                            // is 17 for state 3, 515 for state 2 and 16 for all other states. For
                            // example, state 2 first gets 16 and then 515.
                            if (contentstate != 0) {
                                requestStop(this);
                                int killCode;
                                if (contentstate == 3) {
                                    killCode = 17;
                                } else {
                                    killCode = 16;
                                }
                                if (contentstate == 2) {
                                    killCode = 515;
                                }
                                CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler sending kill: " + killCode);
                                DownloadThread current = activeThread.get();
                                if (current != null) {
                                    current.kill(killCode, this);
                                }
                                break;
                            }
                            CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler Not sending kill");
                            break;
                        }
                        CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler Delete not for current download, not sending kill");
                        break;
                    }
                    case 1:
                    case 2:
                    case 3:
                    case 6:
                        CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler state does not need handling doStateVerification:"
                                + engineStatus.status());
                        scheduleDownloadCheck(this);
                        break;
                    case 4: {
                        Bundle itemBundle = downloadProvider.getItemBundle(this);
                        // In status 4, a queue of only max-erred items moves the engine to the
                        // error state. Otherwise it returns to status 1 with an empty bundle.
                        if (itemBundle != null && itemBundle.containsKey("JUST_MAX_ERRED_ITEMS")) {
                            enterErrorState();
                        } else {
                            CnCLogger.Log.dev("do deletionComplete in blocked state does not have valid items in queue.");
                            updateStatus(1, new Bundle(), true);
                        }
                        scheduleDownloadCheck(this);
                        break;
                    }
                    case 5: {
                        Bundle itemBundle = downloadProvider.getItemBundle(this);
                        // In status 5, a queue that still holds only max-erred items stays in
                        // error with no new check. Anything else resets the state and checks
                        // again.
                        if (itemBundle != null && itemBundle.containsKey("JUST_MAX_ERRED_ITEMS")) {
                            break;
                        }
                        CnCLogger.Log.dev("do deletionComplete in error state does not have valid items to download");
                        resetDownloadState();
                        scheduleDownloadCheck(this);
                        break;
                    }
                    default:
                        break;
                }
                CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler doDeletionComplete-");
                handled = true;
                break;
            }
            case 9:
                handled = handleFlushStart();
                break;
            case 10: {
                CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler c[ " + downloadState.clientId + "] doFlushEnd+");
                int status = engineStatus.status();
                // After a flush, the state is reset and a check scheduled only from status 0, 4 or
                // 5. Other states are left as they are.
                if (status != 0) {
                    switch (status) {
                        case 4:
                        case 5:
                            resetDownloadState();
                            scheduleDownloadCheck(this);
                            break;
                        default:
                            break;
                    }
                } else {
                    resetDownloadState();
                    scheduleDownloadCheck(this);
                }
                CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler c[ " + downloadState.clientId + "] doFlushEnd-");
                handled = true;
                break;
            }
            default:
                CnCLogger.Log.e("UNHANDLED MESSAGE " + msg);
        }

        // Unhandled messages, including the download check and unknown codes, stay at the head of
        // the queue and are seen again on the next pass.
        if (handled) {
            messageQueue.remove(0);
        }
    }

    /**
     * Enqueue a message and trigger processing.
     *
     * @param msg The message to process.
     */
    private void enqueueMessage(Message msg) {
        synchronized (lock) {
            CnCLogger.Log.d("ADDING  MESSAGE " + msg);
            messageQueue.add(msg);
            // A new message always triggers a check so the queue gets processed. The call is made
            // while lock is held.
            scheduleDownloadCheck(this);
        }
    }

    @Override
    public IVirtuosoDownloadEngineStatus status() {
        return engineStatus;
    }

    @Override
    public int state() {
        return engineStatus.status();
    }

    /**
     * Broadcasts the current engine status to the client.
     */
    @Override
    public void broadcastStatus() {
        Bundle b = new Bundle();
        b.putInt("engineStatus", engineStatus.status());
        // The action is prefixed with the client authority, so only receivers registered for that
        // authority get the status.
        String intentAction = authority() + ".virtuoso.intent.action.ENGINE_STATUS_UPDATE";
        CommonUtil.Broadcasts.sendBroadcast(intentAction, b, VirtuosoContentBox.ClientMessageReceiver.class);
    }
}
