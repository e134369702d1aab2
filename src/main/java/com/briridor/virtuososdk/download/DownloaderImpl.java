package com.briridor.virtuososdk.download;
import android.content.Context;
import app.download.DownloadEngine;
import app.download.SegmentSanityChecker;
import app.network.ConnectivityMonitor2;
import app.network.NetworkInfoWrapper;
import app.util2.AppUtils;
import app.download.DownloadProfile;
import app.download.DownloadCallbacks;
import app.download.CleanupListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;
import com.briridor.virtuoso.net.security.VSInternalExtension;
import app.license.LicenseData;
import com.briridor.virtuososdk.client.UnhandledDownloadException;
import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;
import async.DiComponentImpl;
import app.download.api.ConfigRegistry;
import app.download.api.DownloadSettings;
import com.briridor.virtuososdk.interfaces.toolkit.Assets;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import app.download.api.SegmentData;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCDependancyExecutor;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCReentrantLock;
import concurrent.pool.NamedThreadFactory;
import concurrent.pool.CnCThreadPoolExecutor;
import concurrent.pool.TaskListener;
import com.briridor.virtuososdk.internal.interfaces.concurrent.OrderedBlockingDeque;
import com.briridor.virtuososdk.internal.interfaces.concurrent.RunnableProvider;
import com.briridor.virtuososdk.manager.PermissionManager;
import app.network.BatteryMonitor;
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

import com.briridor.virtuososdk.client.IIdentifier;
import com.briridor.virtuososdk.client.ISegmentedAsset;
import concurrent.pool.Identifiable;
import android.net.wifi.WifiManager;
import java.util.concurrent.TimeUnit;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Base64;
import app.download.api.EventLog;
import app.network.MemoryStats;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import static com.briridor.virtuososdk.utility.logger.CnCLogger.Log;
import android.annotation.SuppressLint;
import app.backplane2.PermissionPreDownloadRequest;
import com.briridor.virtuososdk.client.IAssetPermission;
import app.download3.ModelFactory;
import com.briridor.virtuososdk.internal.interfaces.IEngVEvent;
import app.cookie.StorageInfo;
import java.util.concurrent.RejectedExecutionException;
import com.briridor.virtuososdk.ads.vast.VirtuosoAdMediaFile;
import app.download.DownloadUpdateListener;
import java.io.IOException;
import javax.net.SocketFactory;
import com.briridor.virtuososdk.internal.interfaces.IEngVFile;
import com.briridor.virtuososdk.monitor.LocalWifiMonitor;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;
import com.google.android.exoplayer2.util.MimeTypes;
import com.briridor.virtuososdk.database.impl.provider.FileSegment;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Map;
import java.util.Set;
import javax.net.ssl.SSLProtocolException;
import java.io.FileNotFoundException;
import java.net.SocketException;
import android.net.Uri;
import java.util.HashSet;
import concurrent.pool.IdentifiedTask;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import com.briridor.virtuososdk.internal.interfaces.concurrent.Filter;
import concurrent.pool.DependencyTask;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import android.os.Looper;
/**
 * The default implementation of the {@link DownloaderInterfaces.IDownloader} interface.
 * <p>
 * It operates on its own threads (not the UI thread), and communicates the engine status through broadcasts.
 */
public final class DownloaderImpl extends DownloadEngine implements DownloaderInterfaces.IDownloader, CpuMonitor.ICpUObserver, RejectedExecutionHandler {

    /**
     * Carried as the obj of the delayed restart message, so the handler gets both this downloader
     * and the exact thread it must re-check.
     */
    static final class DownloadContext
    {
        public DownloaderImpl owner;
        public DownloadThread thread;

        private DownloadContext() {}
    

        DownloadContext(byte marker)
        {
            this();
        }
}

    /**
     * The stop flag is volatile and its accessors are synchronized, so a stop set on one thread is
     * seen by the download thread on its next isSet() check.
     */
    public static class DownloadStop {
        private volatile boolean stopRequested = false;
        int errorCount = 0;
        int completedCount = 0;
        /** Why and how the download was stopped (set with a permission refusal). */
        int reason = 0;
        int stopType = 0;

        public synchronized void stop(boolean stop)
        {
            stopRequested = stop;
        }

        public synchronized boolean isSet()
        {
            return stopRequested;
        }

        /**
         * Clears the stop flag, the counters and the stop reason.
         */
        final synchronized void reset()
        {
            stopRequested = false;
            errorCount=0;
            completedCount = 0;
            reason = 0;
            stopType = 0;
        }
    }

    static final class RetryState
    {
        boolean finished = false;
        long bytesRead = 0;
        int count = 0;

        private RetryState() {}
    

        RetryState(byte marker)
        {
            this();
        }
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

    

        private Runnable task_;

        private ThreadPoolExecutor executor_;

        private CnCReentrantLock lock_;
}

    /**
     * Told when an asset's sanity check (ASSET_SANITY_CHECK, 30) has run: it sends the asset's
     * completion (ASSET_COMPLETE, 20) with the completion reason the check left.
     */
    static final class AssetCompletionHandler implements CnCDependancyExecutor.ITaskExecutionCompleteHandler
    {
        private final DownloaderImpl downloader;
        private final IEngVAsset asset;
        private final DownloadThread thread;

        AssetCompletionHandler(DownloaderImpl downloader, IEngVAsset asset, DownloadThread thread)
        {
            this.downloader = downloader;
            this.asset = asset;
            this.thread = thread;
        }

        @Override
        public <T, E> void onCompleted(T task, E error)
        {
            DownloadProgressRunnable.Result<?> result = ((DownloadProgressRunnable) task).result;
            int reason = (result != null && result.value instanceof Integer) ? (Integer) result.value : 0;
            submitAssetUpdate(downloader, asset, reason, thread);
        }
    }

    final static class SegmentRequest {
        int timePosition;
        final int index;
        final IEngVSegmentedFile file;
        final IEngVAsset asset;
        final SegmentData segment;
        final DownloadThread thread;
        final DownloaderImpl downloader;

        /**
         * Segment-based request: there is no time position, so timePosition is -1.
         */
        SegmentRequest(int index, IEngVSegmentedFile file, SegmentData segment, DownloadThread thread, DownloaderImpl downloader) {
            this(index, file, segment, -1, thread, downloader);
        }

        /**
         * Time-based request: there is no segment object, so segment is null.
         */
        SegmentRequest(int index, IEngVAsset file, int timePosition, DownloadThread thread, DownloaderImpl downloader) {
            this(index, file, null, timePosition, thread, downloader);
        }

        private SegmentRequest(int index, IEngVAsset file, SegmentData segment, int timePosition, DownloadThread thread, DownloaderImpl downloader) {
            this.index = index;
            // type 4 assets are segmented
            this.file = file.getType() == 4 ? (IEngVSegmentedFile) file : null;
            this.asset = file;
            this.segment = segment;
            this.timePosition = timePosition;
            this.thread = thread;
            this.downloader = downloader;
        }
    
        int fileindex;

        IEngVAsset parent_file;

        int currentoffset_;

        DownloaderImpl ownerdownloader;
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
    

        /** Returns the same identifier with priority 8; only valid for priority 9. */
        public final DownloadId asReplacement() {
            // Only a priority 9 identifier can be turned into a replacement. Any other priority
            // throws.
            if (priority != 9) {
                throw new IllegalArgumentException("Not a valid replacable identifier: " + priority);
            }
            return new DownloadId(id, 8);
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
        DownloadCallbacks observer = null;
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
    
        long startTime;

        boolean inSegment = false;

        int status = 0;

        double maxStorage = 0.0;

        double maxCell = 0.0;

        int retryCount = 0;

        long lastProgressTime = 0L;
}

    public static Integer MAX_DOWNLOAD_ERRORS = 3;

    ExecutorService rejectExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("rej", 5));

    ExecutorService serviceExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("svc", 5));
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
    CnCReentrantLock.LockCondition lockCondition;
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
    private ConfigRegistry registry;
    /**
     * Instance of the global settings object
     */
    private DownloadSettings settings;
    /**
     * Instance of the backplane settings object.
     */
    private IInternalBackplaneSettings backplaneSettings;
    /**
     * Information on the current network connection.
     */
    private ConnectivityMonitor2.NetworkInfo2 networkInfo;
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

    public DownloaderImpl(Context context, String clientId, DownloadCallbacks observer, DownloaderInterfaces.DownloadProvider downloadProvider,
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
        registry = ((DiComponentImpl) CommonUtil.getDiComponent()).storeProvider.get();
        settings = ((DiComponentImpl) CommonUtil.getDiComponent()).downloaderProvider.get();
        backplaneSettings = ((DiComponentImpl) CommonUtil.getDiComponent()).settingsProvider.get();
        networkInfo = NetworkInfoWrapper.wrap(((ConnectivityManager) downloadState.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo());
        batteryMonitor = batMonitor;
        this.cpuMonitor = cpuMonitor;
        cpuInfo = this.cpuMonitor.new CpuInfo();
        this.cpuMonitor.addObserver(this);

        CommonUtil.configureCookies(context);

        // Initialise thread pool for download thread.
        DownloadProfile param = DownloadProfile.getDefault();
        int maxDownloadThreads = param.resolveDownloadThreads(settings);
        CnCLogger.Log.d("Starting up downloader with params: %s, and max download threads: %d", param.toString(), maxDownloadThreads);
        // Core and maximum sizes are equal, so the download pool neither grows nor shrinks past
        // the configured thread count.
        executor = new CnCThreadPoolExecutor(maxDownloadThreads, maxDownloadThreads, new NamedThreadFactory("downld", Thread.NORM_PRIORITY));
        progressQueue = new OrderedBlockingDeque<>();
        // Progress updates run on a fixed-size pool fed from progressQueue. The hook and condition
        // installed below decide when each queued update may run.
        threadPool = new CnCDependancyExecutor(param.updateThreads, param.updateThreads, new NamedThreadFactory("upd", 6), progressQueue);
        lock2 = new CnCReentrantLock();
        //lock condition uses the pending items list to decide if a DownloadProgressRunnable can execute.
        lockCondition = lock2.newCondition(new DependencyPredicate(pendingItems));
        hook = new ExecutorHook(lock2, pendingItems, pendingItems2, lockCondition, threadPool, progressQueue);
        threadPool.listener = hook;
        // Updates that the pool rejects are passed back to this object.
        threadPool.setRejectedExecutionHandler(this);
        // load security lib
        registry.addListener(new ConfigRegistry.RegistryListener() {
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
        downloadState.metrics = new DownloadMetrics(CommonUtil.getSettingsHelper().settings.p());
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
                            } else if (!backplaneSettings.U() && !backplaneSettings.O()) {
                                CnCLogger.Log.d("requestDownload- device is not download enabled.");
                                downloadRequested = false;
                            } else {
                                DownloadThread current = activeThread.get();
                                if (current != null) {
                                    CnCLogger.Log.e("requestDownload- Download Request while current download in progress. Forcing restart!!");
                                    if (current.isAlive()) {
                                        CnCLogger.Log.d("requestDownload- thread still appears to be alive");
                                        downloadStop.stop(true);
                                        // A thread that is still alive is asked to stop and is
                                        // sent kill code 15. Message 3 is then posted to the
                                        // handler so the same thread is checked again after 10
                                        // seconds instead of being waited on here.
                                        current.killDownload(15, this);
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
                                        downloadStop.stop(true);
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
                                        int blockReason = checkPermissions();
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
                                    LicenseData.LicenseStatus licenseState;
                                    // In status 6, a download is attempted only if a fresh license
                                    // check reports error 0.
                                    if (engineStatus.status() == 6 && (licenseState = new CommonUtil.LicenseValidator().validate()
                                            .resultDetails).failureReason != 0) {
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
                                                downloadState.metrics.updateCount = itemBundle.getInt("segment_download_progress_rate");
                                            }
                                            if (itemBundle.containsKey("virtuososdk.progressupdate.onMillisecond")) {
                                                DownloadMetrics metrics = downloadState.metrics;
                                                metrics.setUpdateThresholds(itemBundle.getLong("virtuososdk.progressupdate.onMillisecond"),
                                                        metrics.minimumUpdateIntervalPercent);
                                            }
                                            if (itemBundle.containsKey("virtuososdk.progressupdate.onPercent")) {
                                                DownloadMetrics metrics = downloadState.metrics;
                                                int percent = itemBundle.getInt("virtuososdk.progressupdate.onPercent");
                                                metrics.setUpdateThresholds(metrics.minimumUpdateInterval, percent);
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
                                                setEngineStatus(0, null, false);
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
                                                    setEngineStatus(4, null, false);
                                                } else if (itemBundle.containsKey("JUST_MAX_ERRED_ITEMS_WITH_MAD")) {
                                                    CnCLogger.Log.d("c[" + downloadState.clientId
                                                            + "] no file provided as queue only has erred and mad items.");
                                                    setEngineStatus(4, null, false);
                                                } else if (itemBundle.containsKey("JUST_MAX_ERRED_ITEMS_WITH_MAC")) {
                                                    CnCLogger.Log.d("c[" + downloadState.clientId
                                                            + "] no file provided as queue only has erred and mac items.");
                                                    setEngineStatus(4, null, false);
                                                } else if (itemBundle.containsKey("JUST_MAX_ERRED_ITEMS")) {
                                                    CnCLogger.Log.d("c[" + downloadState.clientId
                                                            + "] no file provided as queue only has erred items.");
                                                    setEngineStatus(5, null, false);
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
                handled = handleSwitch();
                break;
            case 4:
                handled = handlePause();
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
                                downloadStop.stop(true);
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
                                    current.killDownload(killCode, this);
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
                            setEngineStatus(5, null, false);
                        } else {
                            CnCLogger.Log.dev("do deletionComplete in blocked state does not have valid items in queue.");
                            setEngineStatus(1, new Bundle(), true);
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
                        downloadStop.reset();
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
                            downloadStop.reset();
                            scheduleDownloadCheck(this);
                            break;
                        default:
                            break;
                    }
                } else {
                    downloadStop.reset();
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
    public VirtuosoEngineStatus status() {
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
        CommonUtil.BroadcastHelper.sendBroadcast(intentAction, b, VirtuosoContentBox.ClientMessageReceiver.class);
    }


    /**
     * Signal that a new item has been added.
     */
    @Override
    public final void NewItem() {
        enqueueMessage(obtainMessage(3, null, 0));
    }


    /**
     * The settings have changed so we should call to recheck them.
     */
    @Override
    public final void SettingChange(int flags) {
        enqueueMessage(obtainMessage(6, null, flags));
    }


    /**
     * Tell the downloader to Pause now....
     */
    @Override
    public final void Pause() {
        enqueueMessage(obtainMessage(4, null, 0));
    }


    /**
     * Tell the downloader it can now Resume downloading.
     */
    @Override
    public final void Resume() {
        enqueueMessage(obtainMessage(5, null, 0));
    }


    /**
     * An item is to be removed from the download queue.
     *
     * @param internal true for an internal removal.
     */
    @Override
    public final void ItemRemoved(final boolean internal) {
        try {
            lock2.lock();
            ArrayList<DownloadProgressRunnable> toUpdate = new ArrayList<DownloadProgressRunnable>(progressQueue.size());
            progressQueue.drainToConditonally(toUpdate, new OrderedBlockingDeque.DrainToCallBack<DownloadProgressRunnable>() {
                @Override
                public boolean test(DownloadProgressRunnable runnable) {
                    // Returns false only for internal descriptors that are either top level (id ==
                    // parentId) or, on an internal removal, any internal descriptor. For example,
                    // a segment descriptor (42, 7) gives false only when internal is true.
                    return !(runnable.assetDescriptor.internal && (runnable.assetDescriptor.id == runnable.assetDescriptor.parentId || internal));
                }
            });
        } finally {
            // Signalled in finally so that threads waiting on lock2's condition wake even if
            // draining throws.
            lockCondition.signalAwaitableConditon();
            lock2.unlock();
        }
        // An external removal posts message 1, the same one used for download checks. An internal
        // removal posts message 7.
        if (!internal) {
            enqueueMessage(obtainMessage(1, null, 0));
        } else {
            enqueueMessage(obtainMessage(7, null, 0));
        }
    }


    /**
     * Called at the start of a flush operation in the database
     */
    @Override
    public final void FlushBegin() {
        // stops progress updates from being dispatched while flushing
        downloadState.flushing = true;
        enqueueMessage(obtainMessage(9, null, 0));
    }


    /**
     * Called at the end of a flush operation in the database
     */
    @Override
    public final void FlushEnd() {
        // Cleared before message 10 is queued, so dispatch accepts updates again once the flush
        // ends.
        downloadState.flushing = false;
        enqueueMessage(obtainMessage(10, null, 0));
    }


    private void retry() {
        // signal handler to retry
        enqueueMessage(obtainMessage(2, null, 0));
    }


    /**
     * Return the authority of the client who owns this downloader
     *
     * @return An authority string.
     */
    @Override
    public final String authority() {
        return downloadState.clientId;
    }


    /**
     * Return the overall throughput for this downloader
     *
     * @return The throughput.
     */
    @Override
    public final DownloaderInterfaces.IThroughput overallThroughput() {
        return downloadState.averageThroughput;
    }


    /**
     * Return the current throughput
     *
     * @return The throughput.
     */
    @Override
    public final DownloaderInterfaces.IThroughput currentThroughput() {
        return downloadState.currentThroughput;
    }


    /**
     * Return the windowed throughput
     *
     * @return The throughput.
     */
    @Override
    public final DownloaderInterfaces.IThroughput windowedThroughput() {
        // Backed by the overallThroughput field of the state, while overallThroughput() returns
        // averageThroughput.
        return downloadState.overallThroughput;
    }


    @Override
    public final void RetryOnStorageChange() {
        // This is the same message as retry().
        enqueueMessage(obtainMessage(2, null, 0));
    }


    @Override
    public final void verifyState() {
        // arg1 is -1 when no asset id applies. deletionComplete sends the same message with the
        // asset id.
        Message m = obtainMessage(8, null, -1);
        enqueueMessage(m);
    }


    @Override
    public final void deletionComplete(int activeAssetId) {
        Message m = obtainMessage(8, null, activeAssetId);
        enqueueMessage(m);
    }


    public final boolean isPaused() {
        return paused;
    }


    /**
     * Registers an external segment download for improved metrics
     */
    @Override
    public final void registerExternalSegmentDownload(ISegmentedAsset asset, int size) {
        // When the asset is not the active download, it is loaded and written back through the
        // download queue. Otherwise only the in-memory active asset is updated. The completed
        // count is capped at the total, so 10 of 10 stays at 10. The asset must be a segmented
        // file or the cast throws.
        DownloadThread active = activeThread.get();

        if (active == null || active.asset == null || !active.asset.getUuid().equals(asset.getUuid())) {
            Assets assets = new Assets(downloadState.context, CommonUtil.getAuthority(downloadState.context));
            IEngVSegmentedFile file = (IEngVSegmentedFile) assets.get(asset.getId());
            int totalSegments = file.getSegmentCount();
            file.setCompletedCount(Math.min(file.getDownloadedCount() + 1, totalSegments));
            file.setCurrentSize(file.getCurrentSize() + size);
            CommonUtil.getSettingsHelper().assetManager.updateAsset(file, true);
        } else {
            IEngVSegmentedFile file = (IEngVSegmentedFile) active.asset;
            double currentsize = file.getCurrentSize();
            currentsize = currentsize + size;
            file.setCurrentSize(currentsize);
            int totalSegments = file.getSegmentCount();
            file.setCompletedCount(Math.min(file.getDownloadedCount() + 1, totalSegments));
        }
    }


    /**
     * arg2 is always 0. data may be null, and submitMessage ignores such messages.
     */
    private static Message obtainMessage(int what, Object data, int arg1) {
        Message m = new Message();
        m.what = what;
        m.obj = data;
        m.arg1 = arg1;
        m.arg2 = 0;
        return m;
    }


    /**
     * Pending messages are removed only if their obj is this downloader, so repeated calls
     * collapse into one queued check. Checks queued by NewItem or ItemRemoved carry a null obj and
     * are not removed.
     */
    private void scheduleDownloadCheck(DownloaderImpl d) {
        // clear waiting so that anything scheduled will kick in.
        handler.removeMessages(1, d);
        // now send
        Message message = new Message();
        message.what = 1;
        message.obj = d;
        handler.sendMessage(message);
    }


    /**
     * Always returns true. When a kill is sent, neither the removal notification nor a reschedule
     * happens here. If activeThread is empty, the exception path notifies and reschedules.
     */
    private boolean handleRemove(boolean remove) {
        CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler doRemove+ " + String.valueOf(remove));
        boolean notify;
        boolean retry;
        if (engineStatus.status() == 0) {
            CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler c[ " + downloadState.clientId + "] checking current download");

            try {
                int currentId = activeThread.get().asset.getId();
                // This local shadows the RetryState field of the same name. A non-zero value means
                // the current item is no longer plain queued.
                int state = downloadState.assets.getDownloadQueue().contentstate(currentId);
                CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler checking current download id: " + currentId + " state: " + state);
                if (state != 0) {
                    downloadStop.stop(true);
                    // The default kill code is 16, 17 when the item state is 3, and 515 for a
                    // remote removal, which overrides both.
                    int killcode = 16;
                    if (state == 3) {
                        killcode = 17;
                    }
                    if (remove) {
                        killcode = 515;
                    }
                    CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler sending kill: " + String.valueOf(killcode));
                    DownloadThread td = activeThread.get();
                    if (td != null) {
                        td.killDownload(killcode, this);
                    }
                    notify = false;
                    retry = false;
                } else {
                    CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler Not sending kill");
                    notify = true;
                    retry = true;
                }
            } catch (Exception e) {
                CnCLogger.Log.d("com.briridor.virtuososdk.DefaultMessageHandler Exception on remove download rem " + true + " req " + true, e);
                notify = true;
                retry = true;
            }
        } else if (engineStatus.status() == 2) {
            // will need to get the state bundle
            Bundle b = downloadProvider.getItemBundle(this);
            if (b != null) {
                Bundle bdl = new Bundle();
                bdl.putInt("failure_reason", 2);
                Parcelable fileData = b.getParcelable("download_file_data");
                if (fileData != null) {
                    bdl.putParcelable("virtuoso_file", (IEngVAsset) fileData);
                }
                setEngineStatus(2, bdl, true);
            }
            notify = true;
            retry = false;
        } else {
            CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler c[ " + downloadState.clientId + "] no current download or state not downloading");
            notify = true;
            retry = true;
        }
        if (notify) {
            CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler signal removal of file no longer needed?");
            Bundle data = new Bundle();
            if (remove) {
                data.putBoolean("INTERNAL_FILE_REMOVED_REMOTE", true);
            }

            downloadState.observer.downloadUpdate(this, 16, data);
        }
        if (retry) {
            scheduleDownloadCheck(this);
        }
        CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler doRemove-");
        return true;
    }


    private boolean applySettingFlags(int settingFlags) {
        // Flag bits: 1 or 2 refresh the storage quota, 0x8000 the segment error limit, 4 or 8 the
        // cell quota, 0x100 or 0x200 the progress thresholds, 0x1000 the throttle, 0x20 forces a
        // kill, and 0x800000 re-verifies the license.
        if (((settingFlags & 2) > 0) || ((settingFlags & 1) > 0)) {
            downloadState.allowedStorage = downloadProvider.getAllowedStorageQuota(this);
            downloadState.lastCheckNanos = System.nanoTime();
        }
        if ((settingFlags & 0x8000) > 0) {
            downloadState.errorCount = downloadProvider.getMaxSegmentErrors();
        }
        if (((settingFlags & 8) > 0) || ((settingFlags & 4) > 0)) {
            CnCLogger.Log.d(String.format(Locale.US, "Setting quota changed. Updating allowed usage from %.0f", downloadState.allowedCell));
            downloadState.allowedCell = downloadProvider.getAllowedCellQuota(this);
            CnCLogger.Log.d(String.format(Locale.US, "Setting quota changed. Updating allowed usage to %.0f", downloadState.allowedCell));
        }
        if (((settingFlags & 0x200) > 0) || ((settingFlags & 0x100) > 0)) {
            Bundle progressUpdate = downloadProvider.getProgressUpdateConfiguration(this);
            // Bundle getters return 0 for a missing key, so an absent setting gives a zero
            // threshold.
            downloadState.metrics.setUpdateThresholds(progressUpdate.getLong("virtuososdk.progressupdate.onMillisecond"), progressUpdate.getInt("virtuososdk.progressupdate.onPercent"));
        }

        if (((settingFlags & 0x1000) > 0)) {
            int throttle = CommonUtil.getSettingsHelper().settings.p();
            downloadState.metrics.applyThrottleFactor(throttle);
        }

        // check for engine interrupt
        if (engineStatus.status() != 0) {
            // this will force a recalculation of current state
            retry();
        } else {
            // Kills are sent only while downloading (status 0). Other statuses take the retry path
            // above instead.
            boolean needsLicenseCheck = (settingFlags & 0x800000) > 0;
            boolean licenseState = false;
            if (((settingFlags & 0x20) > 0) || needsLicenseCheck) {
                try {
                    if (needsLicenseCheck) {
                        LicenseData.LicenseStatus license = new CommonUtil.LicenseValidator().validate().resultDetails;
                        licenseState = license.failureReason == 0;
                        if (!licenseState)
                            CnCLogger.Log.i("Sending kill because of license failure " + String.valueOf(license));
                    } else {
                        licenseState = true;
                    }
                    if ((settingFlags & 0x20) > 0 || !licenseState) {
                        CnCLogger.Log.i("Sending kill so enablement is rechecked");
                        downloadStop.stop(true);
                        DownloadThread td = activeThread.get();
                        if (td != null) {
                            // Code 15 means enablement is rechecked. Code 18 means the license
                            // failed. Exceptions in this block are swallowed.
                            td.killDownload(licenseState ? 15 : 18, this);
                        }
                    }
                } catch (Exception e) { }
            }
        }
        // Runs on every call, so a non-downloading engine gets both a retry message and a download
        // check.
        scheduleDownloadCheck(this);
        return true;
    }


    /**
     * Always returns true. A running download is killed with code 15 unless it is still next in
     * the queue. UUIDs are compared ignoring case, and an empty queue also kills.
     */
    private boolean handleSwitch() {
        CnCLogger.Log.i("doSwitch+ " + String.valueOf(false));
        if (engineStatus.status() == 0) {
            try {
                DownloadThread downloadThread = activeThread.get();
                String uuid = downloadThread.asset.getUuid();
                IIdentifier next = downloadState.assets.getDownloadQueue().getIdentifier();
                boolean resched = true;
                if (next != null && next.getUuid().equalsIgnoreCase(uuid)) {
                    resched = false;
                }
                if (resched) {
                    CnCLogger.Log.i("Sending kill");
                    downloadStop.stop(true);
                    DownloadThread td = activeThread.get();
                    if (td != null) {
                        td.killDownload(15, this);
                    }
                }
            } catch (Exception e) {
                CnCLogger.Log.dev("Exception on switch", e);
            }
        } else if (engineStatus.status() == 4) {
            CnCLogger.Log.d("Currently blocked requesting resume");
            retry();
        } else if (engineStatus.status() == 5) {
            CnCLogger.Log.d("Currently errored requesting resume");
            retry();
        } else if (engineStatus.status() == 6) {
            CnCLogger.Log.d("Currently no license requesting resume");
            retry();
        } else if (engineStatus.status() == 2) {
            CnCLogger.Log.d("Currently paused updating notification");
            // will need to get the state bundle
            Bundle b = downloadProvider.getItemBundle(this);
            if (b != null) {
                Bundle bdl = new Bundle();
                bdl.putInt("failure_reason", 2);
                Parcelable fileData = b.getParcelable("download_file_data");
                if (fileData != null) {
                    bdl.putParcelable("virtuoso_file", (IEngVAsset) fileData);
                }
                setEngineStatus(2, bdl, true);
            }
            scheduleDownloadCheck(this);
        } else {
            CnCLogger.Log.i("requesting next");
            scheduleDownloadCheck(this);
        }
        CnCLogger.Log.i("doSwitch-");
        return true;
    }


    /**
     * paused is set before any status check, so a later resume sees it even if the kill fails.
     */
    private boolean handlePause() {
        CnCLogger.Log.i("doPause+");
        paused = true;
        if (engineStatus.status() == 0 || engineStatus.status() == 2) {
            if (engineStatus.status() == 0) {
                // kill the current download so that it pauses
                try {
                    DownloadThread td = activeThread.get();
                    if (td != null) {
                        // Code 2 stops the running download. Paused (status 2) needs nothing more,
                        // and other statuses change straight to paused.
                        td.killDownload(2, this);
                    }
                } catch (Exception e) {
                    CnCLogger.Log.dev("Exception on pause download", e);
                    setEngineStatus(2, null, false);
                }
            }
        } else {
            setEngineStatus(2, null, false);
        }
        CnCLogger.Log.i("doPause-");
        return true;
    }


    /**
     * Status 0 means a download is running. A pending pause is cancelled by kill code 0, and
     * paused is not cleared here. In any other status, the result of checkPermissions decides
     * whether the engine goes back to idle.
     */
    private boolean handleResume(boolean validate) {
        CnCLogger.Log.i("doResume+ " + String.valueOf(validate));
        if (engineStatus.status() == 0) {
            if (paused) {
                try {
                    DownloadThread td = activeThread.get();
                    if (td != null) {
                        td.killDownload(0, this);
                    }
                } catch (Exception e) {
                    CnCLogger.Log.dev("Exception on pause download", e);
                    // make sure it doesn't get by
                    Resume();

                }
            }
            CnCLogger.Log.w("Currently downloading resume is pointless!");
        } else {
            int state = checkPermissions();
            if (engineStatus.status() == 4) {
                double cellQuota = downloadProvider.getAllowedCellQuota(this);
                double storageQuota = downloadProvider.getAllowedStorageQuota(this);
                CnCLogger.Log.d("c[ " + downloadState.clientId + "] New Storage Settings received store_usage[ " + String.format(Locale.US, "%1$,.2f", storageQuota) + " ] cell_usage[ " + String.format(Locale.US, "%1$,.2f", cellQuota) + " ]");
                boolean decided = false;
                // Blocked (status 4) is lifted only if the quota for the blocking reason is now
                // positive: storage for 4, cell for 1. A 0 means nothing blocks.
                switch (state) {
                    case 4:
                        decided = storageQuota > 0;
                        break;
                    case 1:
                        decided = cellQuota > 0;
                        break;
                    case 0:
                        decided = true;
                        break;
                    default:
                        break;
                }
                if (decided)
                    state = 0;
            }
            if (engineStatus.status() == 6) {
                LicenseData.LicenseStatus license = new CommonUtil.LicenseValidator().validate().resultDetails;
                if (license.failureReason == 0) {
                    state = 0;
                } else {
                    CnCLogger.Log.d("AUTH FAILURE " + String.valueOf(license));
                }
            }
            // Errored (status 5) resumes only while some queued item is below the error limit. For
            // example, a queue of 3 with a max errored count of 2 resumes.
            if (engineStatus.status() == 5 && downloadState.assets.getDownloadQueue().getFailedCount() < downloadState.assets.getDownloadQueue().size()) {
                state = 0;
            }
            // Without validation, a permission result of 5 is treated as resumable and clears the
            // pause.
            if (!validate && state == 5) {
                paused = false;
                state = 0;
            }
            if (state == 0) {
                CnCLogger.Log.i("on resume changing to idle");
                sendStopNotice();
            } else {
                // Auth failure is reported only when the backplane authentication status is
                // positive.
                if (state == 6 && backplaneSettings.s0() > 0) {
                    if (!validate && paused) {
                        paused = false;
                    }
                    setAuthFailure();
                }
                CnCLogger.Log.d("Cannot resume permissions do not allow " + String.valueOf(state));
            }
            // this will force a recalculation of current state
            scheduleDownloadCheck(this);
        }
        CnCLogger.Log.d("doResume-");
        return true;
    }


    /**
     * Only a running download is killed, with code 517, and it is not rescheduled. Every other
     * status, and a failed kill, schedules a download check instead.
     */
    private boolean handleFlushStart() {
        CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler c[ " + downloadState.clientId + "] doFlushStart+");
        boolean retry = true;
        switch (engineStatus.status()) {
            case 0:
                try {
                    downloadStop.stop(true);
                    DownloadThread td = activeThread.get();
                    if (td != null) {
                        td.killDownload(517, this);
                    }
                    retry = false;
                } catch (Exception e) {
                    retry = true;
                    CnCLogger.Log.d("com.briridor.virtuososdk.DefaultMessageHandler Exception on sending kill", e);
                }
                CnCLogger.Log.i("Not a valid state for requesting sending kill:" + engineStatus.status());
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                retry = true;
                CnCLogger.Log.i("Not a valid state for requesting sending kill:" + engineStatus.status());
                break;
            default:
                retry = true;
        }
        CnCLogger.Log.i("com.briridor.virtuososdk.DefaultMessageHandler c[ " + downloadState.clientId + "] doFlushStart-");
        if (retry) {
            scheduleDownloadCheck(this);
        }
        return true;
    }


    /**
     * Only these codes have names. Any other value, including handler messages 1 to 6, throws
     * IllegalArgumentException.
     */
    static final String messageTypeName(int message) {
        switch (message) {
            case 7:
                return "ASSET_UPDATE";
            case 9:
                return "SEGMENT_COMPLETE";
            case 8:
                return "SEGMENT_UPDATE";
            case 10:
                return "SEGMENTED_ASSET_UPDATE";
            case 20:
                return "ASSET_COMPLETE";
            case 30:
                return "ASSET_SANITY_CHECK";
            case 0:
                return "NO_MESSAGE";
            case -1:
                return "NOT_SET";
            default:
                throw new IllegalArgumentException("Not  A DownloadMessage Type");
        }
    }


    @Override
    public final void updateSegment(IEngVSegmentedFile file, SegmentData segment, DownloadEngine.Updater updater) {
        submitSegmentUpdate(this, file, segment, (DownloadThread) updater);
    }

    @Override
    public final void updateAsset(IEngVAsset asset, int code, DownloadEngine.Updater updater) {
        submitAssetUpdate(this, asset, code, (DownloadThread) updater);
    }


    /**
     * This is SEGMENT_UPDATE (8), with no completion handler.
     */
    protected final void postSegmentUpdate(IEngVSegmentedFile file, SegmentData segment) {
        dispatch(new SegmentRequest(8, file, segment, null, this), null);
    }


    /**
     * What is set from request.index. While a flush is in progress, only ASSET_COMPLETE (20) and
     * ASSET_SANITY_CHECK (30) requests pass. Segment updates are dropped rather than queued.
     */
    private void dispatch(SegmentRequest request, CnCDependancyExecutor.ITaskExecutionCompleteHandler handler) {
        // while flushing only completion and sanity check requests go through
        if (!downloadState.flushing || request.index == 20 || request.index == 30) {
            Message message = obtainMessage(request.index, request, 0);
            submitMessage(message, handler);
        }
    }


    /**
     * An ad media file (VirtuosoAdMediaFile) is fetched to its file path on the download pool. The
     * listener gets completion (3, the file with errorType 10) or a failure (engine status 5 with
     * the file as virtuoso_file).
     */
    @Override
    public final boolean requestDownload(Bundle args, final DownloadUpdateListener listener) {
        final VirtuosoAdMediaFile file = args.getParcelable("download_file_data");
        try {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    Bundle result = new Bundle();
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(file.assetUrl).openConnection();
                        file.httpStatusCode = connection.getResponseCode();
                        java.io.File target = new java.io.File(file.filePath);
                        target.getParentFile().mkdirs();
                        try (InputStream in = connection.getInputStream(); java.io.OutputStream out = new java.io.FileOutputStream(target)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                                file.currentSize += n;
                            }
                        }
                        file.contentLength = file.currentSize;
                        file.expectedSize = file.currentSize;
                        file.errorType = 10;
                        result.putParcelable("download_update_data", file);
                        listener.downloadUpdate(DownloaderImpl.this, 3, result);
                    } catch (IOException e) {
                        CnCLogger.Log.w("ad media download failed: " + file.assetUrl + " " + e);
                        VirtuosoEngineStatus status = new VirtuosoEngineStatus();
                        Bundle extras = new Bundle();
                        extras.putParcelable("virtuoso_file", file);
                        status.setStatus(5);
                        status.setExtras(extras);
                        result.putParcelable("download_update_data", status);
                        listener.downloadUpdate(DownloaderImpl.this, 0, result);
                    }
                }
            });
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        CnCLogger.Log.dev("Rejected Execution for " + runnable.toString());
        // Assumes the handler is a MessageHandler. Once it is stopped, rejected tasks are dropped
        // instead of retried on rejectExecutor.
        if (((MessageHandler) handler).stopped) {
            CnCLogger.Log.dev("Shutting down so not rescheduling");
        } else {
            rejectExecutor.submit(new DependantTaskRunner(runnable, threadPoolExecutor, lock2));
        }
    }


    private void submitMessage(Message message, CnCDependancyExecutor.ITaskExecutionCompleteHandler handler) {
        // Messages without a SegmentRequest in obj are ignored. Anything else in obj throws
        // ClassCastException.
        if (message != null && message.obj != null) {
            SegmentRequest request = (SegmentRequest) message.obj;
            // The most specific id is used: segment, then file, then asset. parentId is always the
            // asset id. For example, segment 42 of file 7 gives (42, 7), and a plain asset 7 gives
            // (7, 7).
            int id = request.segment != null ? request.segment.getId() : request.file != null ? request.file.getId() : request.asset.getId();
            int parentId = request.asset.getId();
            threadPool.submit(new DownloadProgressRunnable(message, new Identifiable.Ordering(id, parentId), handler));
        }
    }


    /**
     * Call this before the status changes, since the old name is read from engineStatus.
     */
    private void logStatusChange(int newState) {
        CnCLogger.Log.d("com.briridor.virtuososdk.HARNESS_NOTIFICATION_SENDER", "OLD: " + statusName(engineStatus.status()) + " NEW: " + statusName(newState));
    }

    CnCReentrantLock.LockCondition downloadCondition;


    /**
     * One request per message. segmentedFile is set only for type 4 assets; the segment
     * constructor always passes arg -1.
     */
    static final class DownloadRequest
    {
        final int what;
        final IEngVSegmentedFile segmentedFile;
        final IEngVAsset asset;
        final SegmentData segment;
        int arg;
        final DownloadThread thread;
        final DownloaderImpl downloader;

        DownloadRequest(int what, IEngVAsset asset, int arg, DownloadThread thread, DownloaderImpl downloader)
        {
            this(what, asset, null, arg, thread, downloader);
        }

        DownloadRequest(int what, IEngVSegmentedFile file, SegmentData segment, DownloadThread thread, DownloaderImpl downloader)
        {
            this(what, file, segment, -1, thread, downloader);
        }

        private DownloadRequest(int what, IEngVAsset asset, SegmentData segment, int arg, DownloadThread thread, DownloaderImpl downloader)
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
    
		int reason;

        int id;

        int index;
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
        pendingBundle.putInt("battery_threshold", settings.r0());
        onBatteryLevelChanged(-1);
    }


    /**
     * The threshold must be stored before the first permission check. A missing or non-numeric
     * init state falls back to 1.
     */
    @Override
    public final void InitializationComplete()
    {
        pendingBundle.putInt("battery_threshold", settings.r0());
        setClientConfiguration(settings.E0(), settings.q(), settings.x());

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
    public final synchronized void cleanup(final CleanupListener completeCallback)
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
        super.state.stopping = true;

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
                threadPool.listener = null;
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

                cpuMonitor.stopMonitoring();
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
            boolean defCharging = batteryMonitor.isReady();
            boolean overrideCharging = stateBundle.getBoolean("battery_charging", defCharging);
            int defLevel = batteryMonitor.getCount();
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
        CommonUtil.LicenseValidator lv = new CommonUtil.LicenseValidator();
        LicenseData.LicenseStatus licenseState = lv.validate().resultDetails;
        // A license error is ignored when the backplane feature is disabled.
        if ( licenseState.failureReason != 0 && !backplaneSettings.U() )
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
                onConnectivityChange(NetworkInfoWrapper.wrap(activeNetwork), !activeNetwork.isAvailable());
            }
        }
        // re-load networkInfo in case the above process has caused it to update
        ConnectivityMonitor2.NetworkInfo2 ni = networkInfo;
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
            int level = stateBundle.getInt("battery_level", batteryMonitor.getCount());

            if (level < 0)
            {
                CnCLogger.Log.i("c[ " + downloadState.clientId + "] battery level not known, Setting as if full");
                // An unknown level counts as full, so it can never fall below the threshold.
                level = 100;
            }
            int setting = levelSetting;

            boolean charging = stateBundle.getBoolean("battery_charging", batteryMonitor.isReady());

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

        ExecutorService downloadExecutor;

        CnCThreadPoolExecutor updateExecutor;

        ExecutorHook threadPoolHook;


        /**
         * Updates our current storage statistics within the engine state and status
         * @param numBytes The number of bytes added
         * @return True if the operation is allowed
         */
        public final synchronized boolean storageOkay(final int numBytes)
        {
            long elapsed = System.nanoTime() - downloadState.lastCheckNanos;

            // The quota is fetched from the provider at most once every 30 seconds. Between
            // fetches the cached figures are used.
            if (TimeUnit.NANOSECONDS.toSeconds(elapsed) > 30)
            {
                Log.dev("Previous allowed storage: " + Double.toString(downloadState.allowedStorage));
                Log.dev("Previous current storage: " + Double.toString(downloadState.currentStorage));
                Log.dev("Previous available storage: " + Double.toString(downloadState.allowedStorage - downloadState.currentStorage));
                double oldStorage = downloadState.allowedStorage;
                downloadState.lastCheckNanos = System.nanoTime();

                downloadState.allowedStorage = downloadProvider.getAllowedStorageQuota(this);

                // When the quota shrinks, current storage drops by the same amount, floored at
                // zero. Going from 1000 to 800 with current 300 leaves 100, and with current 150
                // leaves 0. An equal or larger quota resets current to 0.
                if (downloadState.allowedStorage < oldStorage) {
                    double change = oldStorage - downloadState.allowedStorage;
                    downloadState.currentStorage = downloadState.currentStorage - change;
                    if (downloadState.currentStorage < 0) {
                        downloadState.currentStorage = 0;
                    }
                } else {
                    downloadState.currentStorage = 0;
                }

                Log.dev("New allowed storage: " + Double.toString(downloadState.allowedStorage));
                Log.dev("New current storage: " + Double.toString(downloadState.currentStorage));
                Log.dev("New available storage: " + Double.toString(downloadState.allowedStorage - downloadState.currentStorage));
            }

            double targetAllowed = downloadState.allowedStorage;
            double targetCurrent = downloadState.currentStorage;

            // The check reserves room for the bytes already accepted in averageRate. With allowed
            // 1000, current 200, averageRate 300 and numBytes 100, 1000 >= 600 passes.
            boolean dload = targetAllowed >= (targetCurrent + numBytes + downloadState.averageRate);
            // This is added even when the check fails, so rejected requests still shrink the space
            // later calls see.
            downloadState.averageRate += numBytes;
            return (dload);
        }


        /**
         * Get the amount of storage space still available for downloads.
         * @return A double with the amount of storage space left. Can be negative
         */
        final synchronized double availableStorage()
        {
            // This can go negative, because averageRate only grows in storageOkay.
            return (downloadState.allowedStorage - downloadState.currentStorage - downloadState.averageRate);
        }


        /**
         * Checks if we can perform additional downloads based on settings in BackPlane Settings
         * @return true if additional downloads are allowed
         */
        public final boolean downloadsOkay()
        {
            long allowedDownloads = backplaneSettings.R();

            // A limit of zero or less means unlimited. Otherwise downloads are allowed only while
            // the downloaded count stays below the limit.
            if (allowedDownloads > 0)
            {
                Cursor cur = null;
                long len = 0;
                try
                {
                    cur = downloadState.assets.getDownloaded().z();
                    len = cur.getCount();
                }
                finally
                {
                    // The cursor is closed even if getCount throws.
                    if (cur != null)
                    {
                        cur.close();
                    }
                }
                Log.d("c[ " + downloadState.clientId + " ] Current Downloads[" + Long.toString(len) + "] Allowed Downloads[" + Long.toString(allowedDownloads) + "]");
                return (len < allowedDownloads);
            }
            else
            {
                Log.d("c[ " + downloadState.clientId + " ] Current Downloads[" + Long.toString(0) + "] Allowed Downloads[unlimited]");
                //no limit on downloads
                return (true);
            }
        }


        /**
         * Implementation of IDownloader power receiver
         */
        @Override
        public final void onPowerConnected()
        {
            // When the engine is not downloading (status 0 is DOWNLOADING) and nothing blocks
            // downloads, a retry is posted. While downloading, the active thread is flagged
            // finished instead.
            if (engineStatus.status() != 0 && checkPermissions() == 0)
            {
                retry();
                return;
            }
            if (engineStatus.status() == 0 && activeThread.get() != null)
            {
                activeThread.get().finished = true;
            }
        }


        /**
         * Implementation of IDownloader
         * battery level change receiver
         */
        @Override
        public final void onBatteryLevelChanged(final int batteryLevel)
        {
            // The battery level itself is not used; only the engine status and block reason decide
            // between a retry and finishing the active thread.
            if (engineStatus.status() != 0 && checkPermissions() == 0)
            {
                retry();
                return;
            }
            if (engineStatus.status() == 0 && activeThread.get() != null)
            {
                activeThread.get().finished = true;
            }
        }


        /**
         * Implementation of IDownloader
         * network info receiver
         */
        @Override
        public final void onConnectivityChange(ConnectivityMonitor2.NetworkInfo2 info, boolean noConnection)
        {
            CommonUtil.NetworkHelpers.dump(info);
            WifiManager wm = (WifiManager)CommonUtil.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            CommonUtil.NetworkHelpers.dump(wm);
            if (info != null)
            {
                if (info.getState() == NetworkInfo.State.CONNECTED)
                {
                    Log.i("c[ " + downloadState.clientId + "] onConnectivityChange(): Network gained - current status " + engineStatus.status());
                    // While paused, a gained connection triggers nothing, but the stored network
                    // below is still replaced.
                    if (!paused)
                    {
                        if (engineStatus.status() != 0)
                        {
                            retry();
                        }
                        else
                        {
                            DownloadThread active = activeThread.get();
                            if (active != null)
                            {
                                try
                                {
                                    if ((info != null) && (networkInfo != null) && (info.getType() != networkInfo.getType()))
                                    {
                                        Log.i("c[ " + downloadState.clientId + "] onConnectivityChange(): Network type change causing download restart");
                                        active.killDownload(519, this);
                                    }
                                }
                                catch (Exception e1)
                                {
                                    Log.e("Unhandled exception in downloader connectivity change");
                                }
                            }
                            else
                            {
                                Log.e("DOWNLOAD status but no download thread");
                            }
                        }
                    }
                }
            }
            Log.d("c[ " + downloadState.clientId + "] onConnectivityChange(): current connection type is: " + ((networkInfo == null) ? "unknown" : networkInfo.getType()));

            // This overwrite must stay after the type comparison above. That comparison needs the
            // previous network to detect a type change and restart the active download.
            networkInfo = info;
            // This runs on every call, including disconnects and a null info, so it records the
            // last change of any kind.
            lastConnectivityTime = System.currentTimeMillis();
            Log.d("c[ " + downloadState.clientId + "] onConnectivityChange(): new connection type is: " + ((networkInfo == null) ? "unknown" : networkInfo.getType()));
        }


        @Override
        public final void setClientConfiguration(Bundle result, int type, int datatype)
        {
            // The config is kept for threads created later, which copy it in their constructor,
            // and is also pushed to a thread already running.
            clientConfig = result;
            if (activeThread.get() != null)
            {
                try
                {
                    activeThread.get().extras = clientConfig;
                    return;
                }
                catch (Exception e1)
                {
                    Log.dev("Could not set headers on current download thread");
                    return;
                }
            }
        }


        /**
         * Implementation of Core CpuObserver System
         */
        @Override
        public final void systemThresholdChange(int type, float value)
        {
            systemLoadChange(value);
        }


        /**
         * Implementation of Core CpuObserver System
         */
        @Override
        public final void processThresholdChange(int type, float value)
        {
            processLoadChange(value);
        }


        /**
         * Implementation of Core CpuObserver System
         */
        @Override
        public final void processLoadChange(float value)
        {
            cpuInfo.getProcessInfo().update(value);
        }


        /**
         * Implementation of Core CpuObserver System
         */
        @Override
        public final void systemLoadChange(float value)
        {
                cpuInfo.getSystemInfo().update(value);
        }


        /**
         * Implementation of ICpUObserver Interface
         */
        @Override
        public final void notSupported()
        {
            // Once the CPU monitor reports no support, this flag stays false, since nothing here
            // sets it back.
            active = false;
        }


        private void dispatchCommand(final int error)
        {
            setEngineStatus(error, null, false);
        }


        /**
         * This acts only while the status is 1, IDLE per statusName, and only when the given
         * thread is still the active one. Otherwise it does nothing.
         */
        static void checkRecoverDownloader(DownloaderImpl impl, DownloadThread thread)
        {
            Log.i("+checkRecoverDownloader");
            if (impl.engineStatus.status() == 1)
            {
                DownloadThread current = impl.activeThread.get();
                if (current != null && current.getId() == thread.getId())
                {
                    Log.w("Trying to clean up hanging download thread");
                    try
                    {
                        // The active slot is cleared before the pools are shut down and the thread
                        // is interrupted.
                        impl.activeThread.compareAndSet(impl.activeThread.get(), null);
                        impl.downloadExecutor.shutdownNow();
                        impl.updateExecutor.shutdownNow();
                        current.interrupt();
                    }
                    catch (Exception e1)
                    {
                        Log.e("checkRecoverDownload: Issue closing down old threadpools", e1);
                    }
                    // The pools are rebuilt even if the shutdown above threw. If rebuilding fails,
                    // the executors stay shut down, but a download check is still scheduled.
                    try
                    {
                        DownloadProfile spec = DownloadProfile.getDefault();
                        int maxDownloadThreads = spec.resolveDownloadThreads(impl.settings);
                        impl.downloadExecutor = new CnCThreadPoolExecutor(maxDownloadThreads, maxDownloadThreads,
                                new NamedThreadFactory("downld", Thread.NORM_PRIORITY));
                        // The update executor is built around this queue, so a fresh queue goes
                        // with the new executor.
                        impl.progressQueue = new OrderedBlockingDeque<>();
                        impl.updateExecutor = new CnCDependancyExecutor(spec.updateThreads, spec.updateThreads,
                                new NamedThreadFactory("upd", 6), impl.progressQueue);
                    }
                    catch (Exception e1)
                    {
                        Log.e("checkRecoverDownload: Issue restarting threadpools. Downloader will not operate.", e1);
                    }
                    impl.scheduleDownloadCheck(impl);
                }
            }
            Log.i("-checkRecoverDownloader");
        }


        static void submitAssetUpdate(DownloaderImpl impl, IEngVAsset asset, int position, DownloadThread thread)
        {
            // Asset updates use request type 20, completions 30 with a completion handler, segment
            // updates 9, segment completions 10 and asset checks 7.
            impl.dispatch(new SegmentRequest(20, asset, position, thread, impl), null);
        }


        static void postCommand(DownloaderImpl impl, int command, Bundle bundle)
        {
            impl.setEngineStatus(command, bundle, false);
        }


        static void dispatchByFeatureFlags(DownloaderImpl impl, Bundle bundle)
        {
            String flags = impl.registry.get("sdkfeatureflags");
            // The flags are parsed as a decimal integer, and bit 0 selects command 4. "3" gives
            // command 4, while "2" gives command 5 plus a queue refresh. A null or empty value
            // counts as 0, and a non-numeric one throws NumberFormatException.
            if (1 == ((TextUtils.isEmpty(flags) ? 0 : Integer.parseInt(flags)) & 1))
            {
                impl.setEngineStatus(4, bundle, false);
                return;
            }
            impl.setEngineStatus(5, bundle, false);
            impl.scheduleDownloadCheckDelayed(impl);
        }


        static void submitAssetCompletion(DownloaderImpl impl, IEngVAsset asset, int position, DownloadThread thread)
        {
            impl.dispatch(new SegmentRequest(30, asset, position, thread, impl), new AssetCompletionHandler(impl, asset, thread));
        }


        static boolean isSegmentComplete(SegmentData segment)
        {
            double contentLength = segment.getContentLength();
            double currentSize = segment.getCurrentSize();
            // Completion needs the current size to equal the content length under
            // CommonUtil.DoubleCompare. Any mismatch is logged and counts as incomplete.
            boolean equals = CommonUtil.DoubleCompare.equals(currentSize, contentLength);
            boolean complete = false;
            if (!equals)
            {
                Log.w("Current size does not match content length: current size: " + currentSize
                        + ", content length: " + contentLength);
            }
            else
            {
                complete = true;
            }
            return complete;
        }


        static void submitSegmentUpdate(DownloaderImpl impl, IEngVSegmentedFile file, SegmentData segment, DownloadThread thread)
        {
            impl.dispatch(new SegmentRequest(9, file, segment, thread, impl), null);
        }


        static void submitSegmentCompletion(DownloaderImpl impl, IEngVSegmentedFile file, SegmentData segment, DownloadThread thread)
        {
            impl.dispatch(new SegmentRequest(10, file, segment, thread, impl), null);
        }


        static void submitAssetCheck(DownloaderImpl impl, IEngVAsset asset, DownloadThread thread)
        {
            impl.dispatch(new SegmentRequest(7, asset, -1, thread, impl), null);
        }


        /**
         * Get a name for an engine status code.
         * @param error The status code.
         * @return The status name.
         */
        private static String statusName(final int error)
        {
            String name;
            switch (error)
            {
            case 0:
                name = "DOWNLOADING";
                break;
            case 1:
                name = "IDLE";
                break;
            case 2:
                name = "PAUSED";
                break;
            case 3:
                name = "DISABLED";
                break;
            case 4:
                name = "BLOCKED";
                break;
            case 5:
                name = "ERROR";
                break;
            case 6:
                name = "AUTH_FAILURE";
                break;
            // Any code outside 0 to 6 is reported as "INVALID".
            default:
                name = "INVALID";
                break;
            }
            return name;
        }


        /**
         * Implementation of IDownloader power receiver
         */
        @Override
        public final void onPowerDisconnected()
        {
        }


        static final class CipherHelper
        {
            protected static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

            /** The system iteration factor. */
            private static final int ITERATION_FACTOR = 1000;

            protected static byte[] encrypt(SeedSalt ss, byte [] plaintext) throws Exception
            {
                SecretKey key = null;
                // The key is derived again on every call, and nothing is cached.
                byte[] keyb = deriveKey(ss.seed.toCharArray(), ss.salt);

                key = new SecretKeySpec(keyb, "AES");

                // Only the algorithm is named, so the mode and padding are whatever the provider
                // uses by default.
                Cipher pbeCipher = Cipher.getInstance("AES");
                pbeCipher.init(Cipher.ENCRYPT_MODE, key );
                return pbeCipher.doFinal( plaintext );
            }

            /**
             * Read the seed and salt from the registry.
             *
             * @param CONTEXT The context used to reach the content resolver.
             * @param CONTENT_PROVIDER_AUTHORITY The content provider authority.
             * @return The seed and salt.
             *
             */
            protected static SeedSalt readSeedSalt(Context CONTEXT, String CONTENT_PROVIDER_AUTHORITY)
            {
                SeedSalt seedSalt = new SeedSalt();
                ConfigRegistry regInstance = ((DiComponentImpl) CommonUtil.getDiComponent()).storeProvider.get();

                // The seed is checked before the salt. Either value being empty or missing throws
                // a RuntimeException, and no SeedSalt is returned.
                String seedValue = regInstance.get("simpleWidgetLineLength");
                if (TextUtils.isEmpty(seedValue))
                {
                    throw new RuntimeException("Invalid Seed");
                }
                seedSalt.seed=seedValue;
                String saltValue = regInstance.get("simpleWidgetTextLength");
                if (TextUtils.isEmpty(saltValue))
                {
                    throw new RuntimeException("Invalid Salt");
                }
                // A salt that is not valid Base64 makes decode throw IllegalArgumentException.
                seedSalt.salt = Base64.decode(saltValue, Base64.NO_PADDING);
                return seedSalt;
            }

            /**
             * Changing the iteration count, the algorithm order or the key length changes the
             * derived key. Data encrypted under the old key could then not be reproduced.
             */
            private static byte[] deriveKey(char[] seed, byte[] salt) throws Exception
            {
                // The key length in bits is the salt length times 8, so the salt must be 16, 24 or
                // 32 bytes to give a valid AES key. A 16-byte salt yields a 128-bit key.
                KeySpec keySpec = new PBEKeySpec(seed, salt, ITERATION_FACTOR, salt.length * 8);
                SecretKeyFactory keyFactory = getKeyFactory();
                byte[] keyBytes;
                try
                {
                    keyBytes = keyFactory.generateSecret(keySpec).getEncoded();
                }
                catch (InvalidKeySpecException e)
                {
                    Log.e("InvalidKeySpecException: " + e.getMessage());
                    throw e;
                }
                return keyBytes;
            }

            /**
             * Algorithm names are tried in this order, and the first one available wins. If none
             * exists, the last NoSuchAlgorithmException propagates.
             */
            private static SecretKeyFactory getKeyFactory() throws Exception
            {
                SecretKeyFactory nextFactory = null;

                try
                {
                    nextFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
                    Log.v("PBKDF2WithHmacSHA1");
                }
                catch(NoSuchAlgorithmException e)
                {
                    try
                    {
                        nextFactory = SecretKeyFactory.getInstance("PBEWITHHMACSHA1");
                        Log.v("PBEWITHHMACSHA1");
                    }
                    catch(NoSuchAlgorithmException nsae2)
                    {
                        try
                        {
                            nextFactory = SecretKeyFactory.getInstance("PBEWITHHMACSHA");
                            Log.v("PBEWITHHMACSHA");
                        }
                        catch(NoSuchAlgorithmException nsae3)
                        {
                            Log.e("Exhausted algorithm attempts");
                            throw nsae3;
                        }
                    }
                }

                return nextFactory;
            }

            /** The seed and salt read from the registry. */
            static final class SeedSalt
            {
                String seed;
                byte[] salt;
            }
        }


    /**
     * Class that aggregates data used by the download thread.
     */
    static final class DownloadThread extends Thread implements DownloadEngine.Updater
    {
        static final class AcceptAllHostnames implements HostnameVerifier
        {
            @Override
            public final boolean verify(String hostname, SSLSession session)
            {
                // The decision is delegated entirely to the platform default hostname verifier.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        

            /**
             * Captured once when the class is initialised, so a default verifier set later is not
             * seen here.
             */
            private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();


            private AcceptAllHostnames() {}

            private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
}

        private String label;
        private AtomicInteger activeCount = new AtomicInteger();

        private Object lock = new Object();

        private long elapsed = 0;

        private AtomicBoolean aborted = new AtomicBoolean(false);

        private boolean completionHandled = false;

        private Integer failureReason = null;

        private List<Integer> killCodes = new ArrayList<>();

        private long lastUpdateTime = 0;

        private int retries = 0;

        private final Object killLock = new Object();

        private boolean securityChecked = false;

        private SSLSocketFactory socketFactory = null;

        private HostnameVerifier hostnameVerifier = null;

        volatile boolean finished = false;
        boolean finished2 = false;

        private final Object monitorLock = new Object();

        /**
         * Two countDown calls are needed before anything waiting on this latch proceeds.
         */
        CountDownLatch startLatch = new CountDownLatch(2);

        DownloaderImpl downloader;

        final DownloadState state;
        private final RetryState stats;
        private final DownloadStop stop;

        /** This thread's copy of client config bundle */
        Bundle extras;

        private final IInternalBackplaneSettings backplane;

        /** Our Settings instance **/
        DownloadSettings settings;

        /**
         * Reference to the CPU info object
         */
        private CpuMonitor.CpuInfo cpuInfo;

        private final Bundle extras2;
        private EventLog eventInstance;

        /** The asset being downloaded */
        IEngVAsset asset;

        MemoryStats memoryMonitor;

        private VSInternalExtension extension;

        DownloadThread(IEngVAsset asset, DownloaderImpl owner, DownloadState state)
        {
            // The thread name includes the asset id, which makes download threads distinguishable
            // in logs.
            super("VirtuosoDownloadThread-" + asset.getId());

            this.downloader = owner;

            // The download state, retry stats and stop flag are shared with the owner, so changes
            // made here are visible to the downloader and to other threads.
            this.state = state;
            this.stats = owner.state;
            this.stop = owner.downloadStop;
            this.extras = owner.clientConfig;
            this.backplane = downloader.backplaneSettings;
            this.settings = ((DiComponentImpl) CommonUtil.getDiComponent()).downloaderProvider.get();
            this.cpuInfo = owner.cpuInfo;
            this.extras2 = owner.stateBundle;
            this.eventInstance = ((DiComponentImpl) CommonUtil.getDiComponent()).eventLogProvider.get();
            lastUpdateTime = 0;
            retries = 0;
            this.asset = asset;
            completionHandled = false;
            memoryMonitor = new MemoryStats(state.context);


            // The first thread creates the security extension and stores it on the owner for
            // reuse. If the keystore fails to load, both stay null and the next thread tries
            // again.
            if (downloader.extension == null)
            {
                try
                {
                    extension = new VSInternalExtension(downloader.registry.get("root_keystore_dir_path"),
                            state.clientId);
                    downloader.extension = extension;
                }
                catch (KeyStoreException e)
                {
                    Log.e("problem loading security for downloader", e);
                }
            }
            else
            {
                extension = owner.extension;
            }
        }

        /**
         * When finished2 is false, a download check is scheduled and the owner reference is
         * dropped. The latch is counted down in every case.
         */
        public final void releaseDownload()
        {
            if (finished2 == false)
            {
                DownloaderImpl owner = downloader;
                owner.scheduleDownloadCheck(owner);
                downloader = null;
            }
            startLatch.countDown();
        }
    
	    private final Object killObj = new Object();

		private SSLSocketFactory sslSocketFactory = null;

	    
		DownloadThread(
				DownloadState state,
				final RetryState stats,
				DownloaderImpl downloader,
				final DownloadStop stop,
				final IInternalBackplaneSettings backplane,
				final Bundle extras,
				final IEngVAsset asset,
				DownloadSettings settings,
				EventLog eventInstance,
				MemoryStats memoryMonitor) {
			super();
			this.state = state;
			this.stats = stats;
			this.downloader = downloader;
			this.stop = stop;
			this.backplane = backplane;
			this.extras2 = extras;
			this.asset = asset;
			this.settings = settings;
			this.eventInstance = eventInstance;
			this.memoryMonitor = memoryMonitor;
		}

		
		/**
		 * Runs the queued kill codes. It returns without clearing the queue while flushing, or
		 * when called with 517.
		 */
		private void handleKillCodes(int code, DownloaderImpl downloader)
		{
			CnCLogger.Log.d("c[ "+ state.clientId +"] ++ handleKillCodes");
			if ( state.flushing || code == 517)
			{
					return;
			}
			CnCLogger.Log.i("c[ "+ state.clientId +"] handleKillCodes:  size -> "+killCodes.size());
			// If the head of the queue is the code already acted on, it is dropped. A lone 0 is
			// kept so the resume check below still runs.
			if ( !killCodes.isEmpty() && killCodes.get(0) == code)
			{
				boolean clear = killCodes.size() == 1 && code == 0 && killCodes.get(0) == 0; 
				if (!clear)
					killCodes.remove(0);
			}
			
			// process the remaining codes
			for ( int code2 : killCodes)
			{
				CnCLogger.Log.i("c[ "+ state.clientId +"] handlecode:  "+code2);
				switch (code2) {
				case 0:
					if ( downloader.isPaused())
					{
						downloader.Resume();
						CnCLogger.Log.i("c[ "+ state.clientId +"] requesting resume");
					}
					else{
						CnCLogger.Log.i("c[ "+ state.clientId +"] do nada");
					}
					break;
				
				case 2:
					CnCLogger.Log.i("c[ "+ state.clientId +"] setting paused state");
						downloader.dispatchCommand(2);
					break;
					
				case 18:
					CnCLogger.Log.i("c[ "+ state.clientId +"] setting paused state");
						downloader.dispatchCommand(6);
					break;
					
				case 515:
						// fall through
				case 16:
				case 17:
					if ( state.assets.get(asset.getId()) != null )
					{
						CnCLogger.Log.i("c[ "+ state.clientId +"] download thread completed remove requested");
						// issue an asset...removed notification 
						Bundle extras = new Bundle();
					
						
						// An expired file is saved with status 11 before the removal is reported.
						// run() blocks status 11 assets with code 13.
						if( 17 == code2)
						{
							// An expired file is saved to the database before its removal is reported
							asset.setAvailable(false);
							asset.setState(11);
							Bundle extras3 = new Bundle();
							extras3.putParcelable("virtuoso_file", asset);
							state.observer.saveFileState(downloader, extras3, true);
						}
						extras.putParcelable("virtuoso_file", asset);
						// 515 is reported as 16, with INTERNAL_FILE_REMOVED_REMOTE telling it
						// apart from a local removal.
						extras.putInt("failure_reason", (515 == code2) ? 16 : code2);
						
						if(515 == code2)
						{
							extras.putBoolean("INTERNAL_FILE_REMOVED_REMOTE", true);
						}
							
						state.observer.downloadUpdate(downloader, 16, extras);
					}
					else
						CnCLogger.Log.i("c[ "+ state.clientId +"] download thread completed remove requested - file not found");
					break;
					
				case 15:
				case 519:
					// Do nothing here.
					CnCLogger.Log.i("c[ "+ state.clientId +"] do nada");
					break;
				// Any code killDownload accepts but that has no case here (for example 517) ends
				// up here and throws.
				default:
					throw new IllegalArgumentException("Invalid kill code "+code2);
				}
			}
			CnCLogger.Log.i("c[ "+ state.clientId +"] handleKillCodes clear");
			killCodes.clear();
		}

		
		
		/**
		 * Accepts only the codes listed below and throws on any other. Before completion the first
		 * nonzero code becomes failureReason and later codes do not replace it. Every code is
		 * queued and marks the thread aborted. After completion the code is queued and handled at
		 * once, and it overwrites failureReason.
		 */
		final void killDownload(int code, DownloaderImpl downloader)
		{
			synchronized(killObj)
			{
				CnCLogger.Log.i("c[ "+ state.clientId +"] kill Download:  uuid -> "+asset.getUuid()+" Reason -> "+code);
				// some simple validation
				switch (code) {
					case 0:
					case 2:
					case 15:
					case 16:
					case 17:
					case 18:
					case 515:
					case 517:
					case 519:
						break;
					default:
						throw new IllegalArgumentException("Invalid kill code "+code);
				}
					
				boolean aborted2 = aborted.get();
				if ( completionHandled)
				{
					CnCLogger.Log.i("c[ "+ state.clientId +"] kill file completion already run received code "+code);
					killCodes.add(code);
					handleKillCodes(0, downloader);
					failureReason = code;
				}
				else
				{
					// don't overwrite the code if we already have one. failure codes take priority over completed codes
					if ( !aborted2  && (code != 0))
						failureReason = code;
					
					killCodes.add(code);
					aborted.set(true);
				}
				
				CnCLogger.Log.i("c[ "+ state.clientId +"] kill Download: code -> "+failureReason);
			}
		}

		
		static final class DelegatingHostnameVerifier implements HostnameVerifier {
			@Override
			public final boolean verify(String hostname, SSLSession session) {
				// Looks up the default verifier on each call, so a default installed later is
				// still used.
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
			}
	    
            private DelegatingHostnameVerifier() {
            }
}

		
		// Main download thread: checks permission, downloads with retries and reports the result.
		@Override
		@SuppressLint("NewApi")
		public final void run() {
			try {
				CnCLogger.Log.i("c[ "+ state.clientId +"] Download thread started");
				
				memoryMonitor.refresh(state.context);
				CnCLogger.Log.i("Start run download Memory on " + asset.getUuid() + "  " + memoryMonitor.toString());
				
				

				// Make sure http.maxConnections matches the download thread count
				int maxConnections = DownloadProfile.getDefault().resolveDownloadThreads(settings);
				String actual = System.getProperty("http.maxConnections");
				// A non-numeric property value throws here. The catch below only logs it, so the
				// download is neither started nor reported.
				int current = TextUtils.isEmpty(actual) ? 0 : Integer.valueOf(actual);
				
				CnCLogger.Log.d("checking http.maxConnections current=" + current + " want=" + maxConnections);
				if(current != maxConnections)
				{
					CnCLogger.Log.d("attempting to update http.maxConnections to " + String.valueOf(maxConnections));
					System.setProperty("http.maxConnections", String.valueOf(maxConnections));
					CnCLogger.Log.d("after set the property http.maxConnections is: " + System.getProperty("http.maxConnections"));
				}
				else
				{
					CnCLogger.Log.d("property http.maxConnections "+"is already good at " + String.valueOf(current) );
					actual = System.getProperty("http.keepAlive");
				}
				// Make sure we have keep alive
				CnCLogger.Log.d("property http.keepAlive " + "is  " + String.valueOf(actual) );
				if(TextUtils.isEmpty(actual) || "false".equalsIgnoreCase(actual))
				{
					System.setProperty("http.keepAlive", "true");
					CnCLogger.Log.d("property http.keepAlive is  now set as: " + System.getProperty("http.keepAlive"));
				}
				

				// Status 11 is the expired state set in handleKillCodes, and it is reported as
				// blocked with 13.
				if ( asset.getDownloadStatus() != 11)
				{
					if ( downloader.engineStatus.status() != 0)
					{
						downloader.dispatchCommand(0);
					}

					// See if we need to ask the backplane for permission
					int permitted = asset.getTransitionTarget();
					boolean backplanePermission = true;
					IAssetPermission ap = null;
					if(!backplane.U())
					{
						// Permission is needed if any backplane limit is set (above -1), if
						// always-request is on, or if the asset has its own limit of 0 or more.
						if (  ((backplane.j0() > -1) || (backplane.j() > -1L) || (backplane.K0() > -1L) || settings.A() )
								|| (asset.getErrorCode() >= 0))
						{
							// Only do this if we actually need the permission
							// and we haven't previously validated the permission
							if ( permitted < 0 )
							{
								PermissionPreDownloadRequest r = new PermissionPreDownloadRequest(asset.getAssetId(), asset.getUuid(), asset.getErrorCode());
								r.sendRequest(state.context, new Bundle());
								ap = r.permissionResponse;
								backplanePermission = ap != null && ap.isPermitted();
								permitted = r.responseCode;
							}
						}
					}
					// The code is stored even when no request was made, and the status is set to 2
					// and reported before the permission outcome is acted on.
					asset.setTransitionTarget(permitted);
					int prev = asset.getDownloadStatus();
					asset.setState(2);
					asset.setPermission(ap);
					downloader.postDownloadUpdate(1, asset);
					if ( !backplanePermission )
					{
						int code;
						switch (permitted)
						{
							case -300:
								code = 23;
								break;
							case -64:
								code = 24;
								break;
							case -63:
								code = 520;
								// After a -63 response the stored code goes back to -1, so the
								// next run asks the backplane again.
								asset.setTransitionTarget(-1);
								break;
							case -62:
								code = 21;
								break;
							case -61:
								code = 20;
								break;
							default:
								code = 22;
								
						}
						DownloaderImpl.submitAssetCompletion(downloader, asset, code, this);
					}
					else
					{
						lastUpdateTime = System.currentTimeMillis();
						stats.count = 0;
						finished = false;

						state.metrics.applyThrottleFactor(CommonUtil.getSettingsHelper().settings.p());
						int retVal = downloadWithRetries();
						
						updateQuota(0, true);

						// cant be sure we got here from an error because kill has precedence
						if ( aborted.get() )
							retVal = failureReason;

						// Override the completion state after repeated network errors
						if (retVal == 7 && !stop.isSet() 
								&& (downloader.checkPermissions() == 0) 
								&& ((prev == 3) || (prev == 4))
								&& (stats.count < MAX_DOWNLOAD_ERRORS))
						{
							CnCLogger.Log.d("Downloader overriding completion state due to repetitive network errors on asset: "
										+ asset.getAssetId());
							retVal = 518;
						}
						
						// The stop flag is cleared before the result is reported, so it does not
						// affect the next download.
						stop.reset();
						DownloaderImpl.submitAssetCompletion(downloader, asset, retVal, this);
					}
				}
				else
					DownloaderImpl.submitAssetCompletion(downloader, asset, 13, this);

			} catch (Exception e) {
				CnCLogger.Log.e("c[ "+ state.clientId +"] Uncaught exception in Download Thread: ", e);
			}
			
			// This is reached on every path, including after an exception. The latch starts at 2,
			// so a second countdown is still needed before waiters are released.
			startLatch.countDown();
			CnCLogger.Log.d("VirtuosoDownloadThread run finished");
		}


	    /**
	     * Makes repeated attempts at one download. The failure count lives in the shared
	     * RetryState, so it adds up across attempts and is zeroed only in run() before this is
	     * called. A failed attempt is retried only if it read some bytes. For example, attempt 1
	     * reads data and fails (count 1) and is retried; attempt 2 fails the same way (count 2);
	     * attempt 3 waits 2.5 s first, and if it fails too the count reaches 3 and the result is
	     * 12.
	     */
	    private int downloadWithRetries() {
	        int retval;
	        boolean fail = false;

			do {
				//Do not log events if backplane is disabled
				if(!backplane.U())
				{
					String connectionType = AppUtils.isOnMobileNetwork(state.context) ? "cellular" : "wifi";
					IEngVEvent e = ModelFactory.createEvent("download_start",asset.getAssetId(), null,connectionType);
					e.setNumericData((long) asset.getCurrentSize());
					eventInstance.toUri(e);
				 
				}	

				// Log troubleshooting info when retrying.
				if (fail) {
					CnCLogger.Log.w("tryDownloadItem(): Network failure -- trying again for item: " + asset.getAssetUrl());
					CnCLogger.Log.w("tryDownloadItem(): bytes read on the previous attempt: " + stats.bytesRead);
				}

				// Wait for 2.5 seconds before retrying after the second failure
				if (stats.count == 2) {
					try {
						CnCLogger.Log.i("pauseDownload: Delaying before next download attempt: " + System.currentTimeMillis());
						Thread.sleep(2500);
						CnCLogger.Log.i("pauseDownload: Resuming download: " + System.currentTimeMillis());
					} catch (InterruptedException ie) {
						// So... if interrupted we bail earlier which is ok
					}
				}

				// This must be reset prior to making any download attempt
				stats.bytesRead = 0;
				retval = 7;
				try {
					retval = downloadItem2();
					fail = false;
				} catch (IOException e) {
					CnCLogger.Log.w("tryDownloadItem(): IOException: " + e.getMessage());
					e.printStackTrace();
					String downloadFilePath = CommonUtil.Directory.getRoot(state.context);
					
					String message = e.getMessage();
					// File access errors (ENOENT, or a message naming the download root) give 8.
					// They still count as a failure and may be retried.
					if (message != null && (message.contains("ENOENT") || message.contains(downloadFilePath))) {
						// if error opening the file, blow up
						retval = 8;
						CnCLogger.Log.w("Blocked on file access: ", e);
					} else {
						
						try{
							StorageInfo storage = ((DiComponentImpl) CommonUtil.getDiComponent()).contentStorage();
							storage.updateStorageInfo();
							// With under 8192 bytes free, or if the storage check itself throws,
							// this returns 5 at once. That failure is not counted and not retried.
							if(storage.freeStorage < 8192.0){
								CnCLogger.Log.w("tryDownloadItem(): IOException: NO SPACE CHECK");
								return 5;
							}
						}
						catch(Throwable t){
							CnCLogger.Log.e("tryDownloadFile():  IOException: got exception ",t);
							return 5;
						}
					}
					stats.count++;
					fail = true;
				} catch (Throwable e) {
					// Failed for some other reason.  Assume network again.
					CnCLogger.Log.w("tryDownloadItem(): Network problem -- unknown error: " + e.getMessage());
					stats.count++;
					fail = true;
					retval = 7;
				}


				// Reaching MAX_DOWNLOAD_ERRORS always returns 12, even when the last attempt's
				// result was 8. The last result is kept only in the download_error event.
				if (stats.count >= MAX_DOWNLOAD_ERRORS) {
					// Too many failures: report the last result and stop
					CnCLogger.Log.e("c[ "+ state.clientId +"] No internet connection: connection not usable");
					reportDownloadEvent(retval);
					return 12;
				}

			// only retry if we made progress last time
			} while (fail && stats.bytesRead > 0);

	        return retval;
	    }

	
		/**
		 * Codes without a case, such as 11 or 20, leave the event data as the current size alone.
		 */
		private void reportDownloadEvent(long result){
			IEngVEvent e;
			String connectionType = AppUtils.isOnMobileNetwork(state.context) ? "cellular" : "wifi";
			e = ModelFactory.createEvent("download_error",asset.getAssetId(), null,connectionType);
			e.setNumericData((long) asset.getCurrentSize());
			switch((int)result){
			case 0:
				e.setStringData("Download Complete: Downloader(" + Long.toString(result) + ")");
				break;
			case 1:
				e.setStringData("Blocked Cell: Downloader(" + Long.toString(result) + ")");
				break;
			case 2:
				e.setStringData("Blocked On Paused Engine: Downloader(" + Long.toString(result) + ")");
				break;
			case 3:
				e.setStringData("Blocked Battery: Downloader(" + Long.toString(result) + ")");
				break;
			case 4:
				e.setStringData("Blocked On Headroom: Downloader(" + Long.toString(result) + ")");
				break;
			case 5:
				e.setStringData("Blocked On Storage: Downloader(" + Long.toString(result) + ")");
				break;
			case 6:
				e.setStringData("HTTP Error: Downloader(" + Long.toString(result) + ")");
				break;
			case 7:
				e.setStringData("Network Error: Downloader(" + Long.toString(result) + ")");
				break;
			case 8:
				e.setStringData("Error On File: Downloader(" + Long.toString(result) + ")");
				break;
			case 9:
				e.setStringData("Invalid MIME: Downloader(" + Long.toString(result) + ")");
				break;
			case 10:
				e.setStringData("Invalid Size: Downloader(" + Long.toString(result) + ")");
				break;
			case 12:
				e.setStringData("Blocked Max Errors: Downloader(" + Long.toString(result) + ")");
				break;
			case 13:
				e.setStringData("Asset Expired: Downloader(" + Long.toString(result) + ")");
				break;
			case 14:
				e.setStringData("Blocked Unknown: Downloader(" + Long.toString(result)+ ")");
				break;
			case 15:
				e.setStringData("Asset Priority Change: Downloader(" + Long.toString(result) + ")");
				break;
			case 16:
				e.setStringData("Asset Removed: Downloader(" + Long.toString(result) + ")");
				break;
			case 17:
				e.setStringData("Asset Expired: Downloader(" + Long.toString(result) + ")");
				break;
			case 18:
				e.setStringData("Blocked Authentication: Downloader(" + Long.toString(result) + ")");
				break;
			case 19:
				e.setStringData("Blocked On Max Downloads: Downloader(" + Long.toString(result) + ")");
				break;
			case 23:
				e.setStringData("Blocked on External: Downloader(" + Long.toString(result) + ")");
				break;
			case 512:
				e.setStringData("Start Code: Downloader(" + Long.toString(result) + ")");
				break;
			case 513:
				e.setStringData("HTTP Retry: Downloader(" + Long.toString(result) + ")");
				break;
			case 514:
				e.setStringData("Asset Sanity Check Failure: Downloader(" + Long.toString(result) + ")");
				break;
			case 515:
				e.setStringData("Asset Removed Completely: Downloader(" + Long.toString(result) + ")");
				break;
			default:
				break;
			}
			eventInstance.toUri(e);
		}

	
		private SSLSocketFactory getSslSocketFactory()
		{
			// Created once and cached. If the extension throws, the platform default factory is
			// used and cached instead.
			if ( sslSocketFactory == null)
			{
			
				SocketFactory factory;
				try {
					factory = extension.getSSLSocketFactory();
				} catch (Exception e) {
					CnCLogger.Log.e("problem loading socket factory for downloader",e);
					factory = SSLSocketFactory.getDefault();
				}
			    sslSocketFactory = (SSLSocketFactory) factory;
			}
			return sslSocketFactory;
		}


        /**
         * Checks host names with the platform's default verifier.
         */
        final static class StandardHostnameVerifier implements HostnameVerifier {
            private StandardHostnameVerifier() {}

            @Override
            public final boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        }


        /**
         * Opens a connection with the download timeouts and request headers applied.
         */
        private HttpURLConnection createConnection(URL url) throws IOException
        {
            HttpURLConnection ret = (HttpURLConnection)url.openConnection();
            if (ret instanceof HttpsURLConnection) {
                HttpsURLConnection httpsConn = (HttpsURLConnection)ret;
                httpsConn.setSSLSocketFactory(getSslSocketFactory());
                // Created once per thread and reused for every HTTPS connection it opens.
                if (hostnameVerifier == null) {
                    hostnameVerifier = new StandardHostnameVerifier();
                }
                httpsConn.setHostnameVerifier(hostnameVerifier);
            }
            ret.setConnectTimeout(DownloadProfile.getDefault().getSocketTimeout());
            ret.setReadTimeout(DownloadProfile.getDefault().getConnectionReadTimeout());
            // Asks the server not to compress the body, so transferred bytes match the stored file
            // size.
            ret.setRequestProperty("Accept-Encoding", "identity");
            ret.setRequestProperty("Connection", "Keep-Alive");
            return ret;
        }



        /**
         * Runs one whole-file download with retries and returns its status code. The loop repeats
         * only when an exception set retry, the attempt made progress (or it was the first socket
         * timeout) and abort is clear. A failure that wrote no new bytes ends the loop with that
         * failure's code. Returns 12 once network errors reach MAX_DOWNLOAD_ERRORS.
         */
        private int downloadWithRetries(int isWiFi, AtomicBoolean abort) throws Exception
        {
            int result = 0;
            boolean retry;
            boolean receivedData;
            boolean statusErrorAttempt = false;
            int networkErrorCount = 0;
            int socketRetries = 0;
            do{
                retry = false;
                receivedData = false;
                double totalSize = asset.getCurrentSize();
                try{
                    result = downloadItem((IEngVFile)asset, isWiFi, abort);
                    if((513 == result) && (statusErrorAttempt == false)){
                        //retry once on this status
                        statusErrorAttempt = true;
                        result = downloadItem((IEngVFile)asset, isWiFi, abort);
                    }
                    // With MAX_DOWNLOAD_ERRORS at 3, a 10, 9 or 6 result gets at most two more
                    // attempts (error_count 1 and 2). If the first call gave 513, the worst case
                    // is 513, 10, 10, 10: four calls in all.
                    if(  10 == result || 9 == result || 6 == result){
                        int error_count = 1;
                        //retry a fixed number of times on http error...
                        while((10 == result ||
                                (9 == result) ||
                                (513 == result) ||
                                (6 == result)) &&
                                error_count < MAX_DOWNLOAD_ERRORS){
                            CnCLogger.Log.d("received a http error or file size error retry attempt " + error_count);
                            result = downloadItem((IEngVFile)asset, isWiFi, abort);
                            error_count++;
                        }
                    }
                    // Reached whenever downloadFile returns without throwing, whatever its result,
                    // so the failure count restarts.
                    stats.count = 0;
                } catch(UnknownHostException e) {
                    CnCLogger.Log.w("tryDownloadItem(): Network unavaialble -- Received unknown host excpetion: " + e.getMessage());
                    stats.count++;
                    CommonUtil.BroadcastHelper.sendBroadcast("virtuoso.intent.action.UNKNOWN_HOST", LocalWifiMonitor.class);
                    networkErrorCount++;
                    // Progress is measured against the size taken before this attempt, so bytes
                    // from earlier passes do not keep the loop alive.
                    double received = asset.getCurrentSize() - totalSize;
                    stats.bytesRead = (long) received;
                    receivedData = received > 0;
                    retry = true;
                    result = 7;
                } catch(SocketTimeoutException e){
                    socketRetries++;
                    // Only the first timeout loops again without checking progress. The second
                    // timeout ends the loop with 7. Timeouts do not count toward
                    // networkErrorCount.
                    receivedData = socketRetries < 2;
                    retry = true;
                    result = 7;
                } catch(IOException e){ //Includes FileNotFoundException...
                    // An IOException raised after abort was set becomes 519. retry stays false, so
                    // the loop ends.
                    if(abort.get()) {
                        result = 519;
                    }
                    else{
                        CnCLogger.Log.w("tryDownloadItem(): IOException: " + e.getMessage());
                        String m = e.getMessage();
                        result = 5;
                        if ((m != null) && m.contains("ENOENT")) {
                            CnCLogger.Log.w("Blocked on file access: ", e);
                            result = 8;
                        } else if ((m != null) && m.contains("ENOSPC")) {
                            CnCLogger.Log.w("tryDownloadItem(): IOException: NO SPACE CHECK 1" );
                        } else {
                            try {
                                // check that there is some space left
                                StorageInfo info = ((DiComponentImpl) CommonUtil.getDiComponent()).contentStorage();
                                info.updateStorageInfo();
                                // Below 8192 free bytes the result stays 5. Otherwise it becomes
                                // 7. If the storage check itself throws, the result also stays 5.
                                if (info.freeStorage < 8192.0) {
                                    CnCLogger.Log.w("tryDownloadItem(): IOException: NO SPACE CHECK 2" );
                                } else {
                                    result = 7;
                                }
                            }
                            catch (Throwable e2) {
                            }
                        }
                        stats.count++;
                        double received = asset.getCurrentSize() - totalSize;
                        stats.bytesRead = (long) received;
                        receivedData = received > 0;
                        retry = true;
                    }
                }
                catch(Throwable e){
                    CnCLogger.Log.w("tryDownloadItem(): Network problem -- unknown error: " + e.getMessage());
                    stats.count++;
                    networkErrorCount++;
                    double received = asset.getCurrentSize() - totalSize;
                    stats.bytesRead = (long) received;
                    receivedData = received > 0;
                    retry = true;
                    result = 7;
                }
                // Only unknown-host and unclassified Throwable failures increment this count. It
                // is checked after every pass, and the asset's status is set before returning 12.
                if(networkErrorCount >= MAX_DOWNLOAD_ERRORS){
                    // in this case  set the status of the asset
                    CnCLogger.Log.e("c[ "+state.clientId+"] No internet connection: connection not usable");
                    asset.setState(toDownloadStatus(result));
                    reportDownloadEvent(result);
                    return 12;
                }
            }while(retry && receivedData && !abort.get());
            return result;
        }




        /**
         * Downloads the current asset.
         *
         * @return the status code
         * @throws Exception on any error
         */
        private int downloadItem2() throws Exception
        {
            CnCLogger.Log.i("c[ "+state.clientId+"] DownloadItem");
            // Set at the start of every item. The segmented branch clears it after the segments
            // finish.
            stats.finished = true;
            downloader.scheduleDownloadCheck(downloader);
            boolean onCell = AppUtils.isOnMobileNetwork(state.context);
            CommonUtil.NetworkHelpers.logNetwork(state.context);
            // 1 when on wifi, 0 when on a cell network
            final int isWifi = onCell ? 0 : 1;
            if(isWifi == 1) {
                CnCLogger.Log.d("USING WIFI NETWORK");
            } else {
                CnCLogger.Log.d("USING CELL NETWORK");
            }
            // Checked before any network work. The downloader is still told the download completed
            // before the reason is returned.
            if (stop.isSet()) {
                int code = stop.reason;
                int count = stop.stopType;
                CnCLogger.Log.i("downloadItem(): Download being stopped: " + code);
                downloader.downloadStop.reset();
                return resolveReason(code, count);
            }
            //Handle permission restrictions
            if (downloader.checkPermissions() != 0) {
                // A non-zero value means downloads are not allowed. That value becomes the reason
                // passed to resolveReason.
                int status = downloader.checkPermissions();
                CnCLogger.Log.i("Downloads not permitted: " + status);
                downloader.downloadStop.reset();
                return resolveReason(status, 1);
            }
            CnCDependancyExecutor dExec = (CnCDependancyExecutor) downloader.threadPool;
            // Reset the placement tracker for this cycle.
            dExec.ResetPlacementTracker();
            int result = 0;
            try {
                state.averageThroughput.markStart();
                state.overallThroughput.markStart();
                state.currentThroughput.elapsedMs = 0;
                state.currentThroughput.totalBytes = 0;
                state.currentThroughput.markStart();
                if(asset.getType() == 1)
                {
                    CnCLogger.Log.d("com.briridor.virtuososdk.TIMED_DOWNLOAD Start SINGLE " + new Date().getTime()/1000);
                    // Each 516 result restarts the whole retry sequence with a fresh abort flag
                    // and fresh retry budgets.
                    do
                    {
                        AtomicBoolean abort = new AtomicBoolean(false);
                        if(result == 516) CnCLogger.Log.d("file download returned THROUGHPUT_DROP");
                        result = downloadWithRetries(isWifi, abort);
                    }
                    while(516 == result);
                    // Clears the stop request once this item is done, so it does not carry over to
                    // the next download.
                    if (stop.isSet()) {stop.reset();}
                    CnCLogger.Log.d("com.briridor.virtuososdk.TIMED_DOWNLOAD Stop SINGLE " + new Date().getTime() / 1000);
                }
                else if(asset.getType() == 4)
                {
                    CnCLogger.Log.d("com.briridor.virtuososdk.TIMED_DOWNLOAD Start HLS " + new Date().getTime()/1000);
                    CnCLogger.Log.d("DWLDMonitor Start HLS " + new Date());
                    // Count of 1: the sequential segment path or the segment loader releases it
                    // once.
                    CountDownLatch downloadFileCompleted = new CountDownLatch(1);
                    downloadSegments((IEngVSegmentedFile)asset, isWifi, downloadFileCompleted);
                    try {
                        downloadFileCompleted.await();
                    } catch (InterruptedException e) {
                        CnCLogger.Log.d("Handled exception " + e.getClass().getSimpleName());

                    }
                    if (stop.isSet()) {stop.reset();}
                    // For segmented assets the result is whatever status the segment work left in
                    // activeCount. If the await was interrupted, that is the value at the moment
                    // of interruption.
                    result = activeCount.get();
                    stats.finished = false;
                    CnCLogger.Log.d("com.briridor.virtuososdk.TIMED_DOWNLOAD Stop HLS " + new Date().getTime() / 1000);
                    CnCLogger.Log.d("DWLDMonitor END HLS " + new Date());
                    CnCLogger.Log.d("END DOWNLOAD total reserved storage unaccounted " + state.averageRate);
                    CnCLogger.Log.d("END DOWNLOAD total reserved cell unaccounted" + state.cellBytesBase);
                }
                else {
                    CnCLogger.Log.e("c[ "+state.clientId+"] downloadItem invalid contentType[" + asset.getType() + "]");
                    throw new RuntimeException("Invalid item for download");
                }
            }
            finally {
                // Runs on every exit from the try, including the unsupported-type exception, so
                // completeDownload is always reported.
                downloader.downloadStop.reset();
            }

            return result;
        }







        /**
         * Downloads a fragment.
         *
         * @param item the fragment (segment) to download
         * @return the status code
         */
        private int downloadFragment3(IEngVSegmentedFile file, SegmentData item, int isWiFi, AtomicBoolean abort)
        {
            int result = 0;
            // Key segments are fetched only when the file downloads encryption keys. A skipped key
            // segment gets zero sizes, keeps result 0 and is then marked complete like a
            // downloaded one.
            if (file.isReady() || !item.isEncFragment()) {
                if(stop.isSet()) {
                    int code = stop.reason;
                    int count = stop.stopType;
                    CnCLogger.Log.i("download fragment (): Download being stopped: " + code);
                    downloader.downloadStop.reset();
                    return resolveReason(code, count);
                }
                if (downloader.checkPermissions() != 0) {
                    int status = downloader.checkPermissions();
                    CnCLogger.Log.i("Downloads (fragment ) not permitted: " + status);
                    downloader.downloadStop.reset();
                    return resolveReason(status, 1);
                }
                int numRetries = 0, socketRetries = 0;

                boolean retry = false;
                boolean receivedData = false;
                boolean statusErrorAttempt = false;

                // A path is generated only when the segment has none, so a resumed segment keeps
                // its existing file.
                if(TextUtils.isEmpty(item.internalFilePath())) {
                    item.generateFilePath();
                }
                // Marks the segment as in progress and posts the status before the first attempt.
                item.setDownloadStatus(2);
                downloader.postSegmentUpdate(file, item);
                do {
                    double totalSize = item.getCurrentSize();

                    if (retry) {
                        CnCLogger.Log.w("downloadFrag(): Network failure -- trying again for fragment: " + item.getRemotePath());
                        CnCLogger.Log.w("downloadFrag(): bytes read on the previous attempt: " + stats.bytesRead);
                    }
                    stats.bytesRead = 0;
                    try {
                        result = downloadFragment2(item, isWiFi, abort);
                        if((513 == result) && (statusErrorAttempt == false)){
                            //retry once on this status
                            statusErrorAttempt = true;
                            result = downloadFragment2(item, isWiFi, abort);
                        }
                        // Unlike the whole-file path, 513 also enters this retry loop. So a
                        // segment can take up to four calls for these statuses.
                        if( 10 == result ||
                                (9 == result) ||
                                (513 == result) ||
                                (6 == result)){
                            int error_count = 1;
                            //retry a fixed number of times on http error...
                            while((10 == result ||
                                    (9 == result) ||
                                    (513 == result) ||
                                    (6 == result)) &&
                                    error_count < MAX_DOWNLOAD_ERRORS){
                                result = downloadFragment2(item, isWiFi, abort);
                                error_count++;
                            }
                        }
                        // A call that returns, whatever its status, never repeats the outer loop.
                        retry = false;
                        receivedData = false;
                    } catch(UnknownHostException e) {
                        CnCLogger.Log.w("downloadFrag(): Network unavaialble -- Received unknown host excpetion: " + e.getMessage());
                        CommonUtil.BroadcastHelper.sendBroadcast("virtuoso.intent.action.UNKNOWN_HOST", LocalWifiMonitor.class);
                        numRetries++;
                        // receivedData stays false here, so an unknown host ends the loop after
                        // one attempt with 7.
                        stats.bytesRead = (long) (item.getCurrentSize() - totalSize);
                        retry = true;
                        result = 7;
                        receivedData = false;
                    } catch(SocketTimeoutException e){
                        CnCLogger.Log.d("Socket timeout on: " + item.getId() + " with count: " + socketRetries);
                        socketRetries++;
                        // The first timeout repeats the attempt and the second ends the loop with
                        // 7.
                        receivedData = socketRetries < 2;
                        retry = true;
                        result = 7;
                    }  catch(IOException e){
                        if(abort.get()) {
                            retry = false;
                            result = 519;
                            receivedData = false;
                        }
                        else{
                            CnCLogger.Log.w("downloadFrag(): IOException: " + e.getMessage());
                            String m = e.getMessage();
                            if ((m != null) && m.contains("ENOENT")) {
                                result = 8;
                                CnCLogger.Log.w("Blocked on file access: ", e);
                            } else if ((m != null) && m.contains("ENOSPC")) {
                                CnCLogger.Log.w("downloadFrag(): IOException: NO SPACE CHECK 1" );
                                result = 5;
                            } else {
                                result = 5;
                                try {
                                    // check that there is some space left....
                                    StorageInfo info = ((DiComponentImpl) CommonUtil.getDiComponent()).contentStorage();
                                    info.updateStorageInfo();
                                    if (info.freeStorage < 8192.0) {
                                        CnCLogger.Log.w("downloadFrag(): IOException: NO SPACE CHECK 2" );
                                    } else {
                                        result = 7;
                                    }
                                }
                                catch (Throwable e2) {
                                }
                            }
                            // Any non-abort IOException ends the loop after one attempt, whatever
                            // bytes were written.
                            receivedData = false;
                            retry = true;
                        }
                    } catch(Exception e) {
                        CnCLogger.Log.w("downloadFrag(): Network problem -- Received a network error: " + e.getMessage());
                        numRetries++;
                        // Only these generic failures can repeat the loop, and only when the
                        // attempt wrote new bytes.
                        double received = item.getCurrentSize() - totalSize;
                        stats.bytesRead = (long) received;
                        receivedData = received > 0;
                        retry = true;
                        result = 7;
                    }
                    catch(Throwable e){
                        CnCLogger.Log.w("downloadFrag(): Network problem -- unknown error: " + e.getMessage());
                        numRetries++;
                        double received = item.getCurrentSize() - totalSize;
                        stats.bytesRead = (long) received;
                        receivedData = received > 0;
                        result = 7;
                        retry = true;
                    }
                    //Give up after too many network errors.
                    if(numRetries >= MAX_DOWNLOAD_ERRORS){
                        // in this case  set the status of the asset
                        CnCLogger.Log.e("c[ "+state.clientId+"] No internet connection: connection not usable");
                        // Gives the segment the status derived from the last failure and posts it
                        // before returning 12.
                        item.setDownloadStatus(toDownloadStatus(result));
                        downloader.postSegmentUpdate(file, item);
                        reportDownloadEvent(result);
                        return 12;
                    }
                } while(retry && receivedData && !abort.get());
            }
            else
            {
                // Encryption key segment that is not downloaded: record zero sizes
                item.setExpectedSize(0);
                item.setCurrentSize(0);
                item.setContentLength(0);
            }

            if (0 == result) {
                item.markComplete();
            } else {
                item.setDownloadStatus(toDownloadStatus(result));
            }

            // A segment that ended in status 5 with nothing written has its file path dropped.
            if (item.getDownloadStatus() == 5 && item.getCurrentSize() <= 0) {
                item.setFilePath(null);
            }
            downloader.postSegmentUpdate(file, item);

            if (0 == result) {
                // A size mismatch is only logged. The segment is still finished.
                if (!DownloaderImpl.isSegmentComplete(item)) {
                    CnCLogger.Log.w("Fragment marked complete wrong size");
                }
                DownloaderImpl.submitSegmentCompletion(downloader, file, item, this);
            }
            return result;
        }



        /**
         * Downloads the segments of a segmented file, either one at a time on this thread or
         * through a segment loader. The latch is counted down when the work completes.
         */
        private void downloadSegments(IEngVSegmentedFile file, int isWiFi, CountDownLatch downloadFile) throws IOException
        {
            int totalSegments = file.getSegmentCount();
            CnCLogger.Log.d("Segmented asset has segment count of:  " + totalSegments);
            // Segments go one at a time on this thread only for segmentedFileType 8 with fewer
            // segments than maxWorkerThreads. For example, 3 segments with 4 workers runs here,
            // and 4 segments goes to the loader.
            if (file.getDownloadState() == 8 && totalSegments < state.metrics.maxWorkerThreads) {
                // Initialize a segment provider
                file.resetSegments();
                securityChecked = true;
                activeCount.set(0);
                AtomicBoolean abort = new AtomicBoolean(false);
                try {
                    // Download the segments one by one until one fails or none are left
                    SegmentData nextSegment;
                    // Stops at the first segment whose final status is non-zero. That status is
                    // left in activeCount.
                    while((nextSegment = file.nextPendingSegment(CommonUtil.getApplicationContext())) != null) {
                        int fstatus = 0;
                        do {
                            if (fstatus == 516) {
                                CnCLogger.Log.d("fragment download returned THROUGHPUT_DROP");
                            }
                            fstatus = downloadFragment3(file, nextSegment, isWiFi, abort);
                            CnCLogger.Log.d("fragment download returned  mstatus: " + activeCount.get() + " fstatus: " + fstatus);
                            // Once the thread is aborted, failureReason replaces the fragment
                            // status. This ends the 516 repeat unless that reason is itself 516.
                            if (aborted.get())
                                fstatus = failureReason;
                        } while (fstatus == 516);
                        // downloadItem2 reads activeCount as the result of the whole segmented
                        // download.
                        activeCount.set(fstatus);
                        if (fstatus != 0) {
                            abort.compareAndSet(false, true);
                            break;
                        } else {
                            // The file keeps the status code of the last segment that completed.
                            file.setSubState(nextSegment.getHttpStatusCode());
                        }
                    }
                    stats.count = 0;
                } catch(Exception e) {
                    CnCLogger.Log.e("exception on fragment ", e);
                } finally {
                    CnCLogger.Log.d("worker finished with abort " + abort.get() + " mstatus: " + activeCount.get());
                    CnCLogger.Log.v("Signalling complete");
                    // Counted down in finally, so the await in downloadItem2 returns even when a
                    // segment throws.
                    downloadFile.countDown();
                }
            } else {
                // Use the segment loader to download the segments
                SegmentLoader segLoader = new SegmentLoader(file, isWiFi, downloadFile);
                // The latch is handed to the loader, so in this branch the loader is what releases
                // downloadItem2's await.
                memoryMonitor.refresh(state.context);
                CnCLogger.Log.i("Download begin memory: " + memoryMonitor.toString());
                activeCount.set(0);
                cpuInfo.clearPeakData();
                downloader.cpuMonitor.addObserver(downloader);
                segLoader.downloadAll();
            }
        }

        private Bundle config;


        private void processSegment(IEngVSegmentedFile file, SegmentData segment) {
            DownloaderImpl.submitSegmentUpdate(downloader, file, segment, this);
        }


        /**
         * Log headers.
         *
         * @param title The text to label the headers with.
         * @param entries The entries to print
         */
        private static void logHeaders(String title, Set<Map.Entry<String,List<String>>> entries) {

            // The text is built only when debug logging is enabled, so header dumps cost nothing
            // otherwise.
            if (CnCLogger.Log.isLevel(CommonUtil.CnCLogLevel.DEBUG)) {
                StringBuilder builder = new StringBuilder();
                builder.append(title);
                builder.append(":\r\n");

                for (Map.Entry<String, List<String>> entry : entries) {
                    builder.append("\t");
                    builder.append(entry.getKey());
                    builder.append(":[\r\n");
                    List<String> value = entry.getValue();
                    for (String header : value) {
                        builder.append("\t\t");
                        builder.append(header);
                        builder.append("\r\n");
                    }
                    builder.append("]\r\n");
                }
                CnCLogger.Log.dev(builder.toString());
            }
        }


         /**
         * Get the length from the Content-Length or Content-Range header.
         *
         * @param connection the connection to inspect.
         * @param useContentLength if true only the Content-Length header is used, else the total length of the
         *                         Content-Range header is preferred when present.
         * @return the length read. Zero will indicate it was not read.
         */
        private static long parseContentLength (URLConnection connection, boolean useContentLength) {

            if (null == connection) {
                return 0L;
            }


            String contentLength = connection.getHeaderField("Content-Length");
            String contentRange = connection.getHeaderField("Content-Range");

            long fromLength = TextUtils.isEmpty(contentLength) ? 0L : Long.parseLong(contentLength.trim());
            long fromRange = 0L;
            long returnLength;

            if (!TextUtils.isEmpty(contentRange)) {

                String[] parts = contentRange.split("/");
                // Only the "range/total" form is read, e.g. "bytes 0-499/1234" gives 1234. A total
                // of "*" fails to parse and leaves 0.
                if (2 == parts.length) {
                    String sizePart = parts[1];
                    try {
                        fromRange = Long.parseLong(sizePart.trim());
                    } catch (NumberFormatException ex) {
                        // a malformed total length counts as not reported
                    }
                }

            }
            // without a content range total fall back to content length
            if (!useContentLength && fromRange > 0) {
                returnLength = fromRange;
            } else {
                returnLength = fromLength;
            }

            return returnLength;
        }


        /**
         * Downloads a fragment from an asset to disk. Code adds support the Http Range header enabling resuming of
         * downloads.
         *
         * @param segment the segment to download
         * @param supplyRetryCount retry count passed on to the file download
         * @param interupt set when the download is to stop
         * @return The status result of the download.
         * @throws Exception if the request or the file access fails
         */
        private int downloadFragment2(SegmentData segment, int supplyRetryCount, AtomicBoolean interupt) throws Exception  {


            CnCLogger.Log.i("c[ "+state.clientId+"] downloadFragment(HLS): [parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] url -> " + segment.getRemotePath());

            File f = new File(segment.internalFilePath());
            {   // waits until no other holder keeps a lock on the file, then releases it again
                // Append mode keeps any partial bytes for the resume below and creates an empty
                // file if none exists. The lock is dropped before the request, so nothing is held
                // while bytes are written.
                FileOutputStream fopts = new FileOutputStream(f, true);
                java.nio.channels.FileLock lock = fopts.getChannel().lock();
                lock.release();
                fopts.close();
            }

            CnCLogger.Log.i("c[ "+state.clientId+"] downloadFragment(HLS): [parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] path -> " + f.getAbsolutePath());
            java.net.URL url = new java.net.URL(segment.getRemotePath());
            java.net.HttpURLConnection urlConnection;
            // Stays 403 when connect throws SSLProtocolException, so that case takes the "other
            // error" branch and goes through the custom error mapping.
            int statusCode = 403;
            // Values set in this method: 0 complete, 6 server error, 9 MIME mismatch, 10 size
            // mismatch, 513 unresolved 416 and 519 stopped before connect. Other values come from
            // downloadFile2 or the custom error mapping.
            int result = 0;
            long currentFileLength = 0;
            InputStream istream = null;
            BufferedInputStream bis = null;
            // Held as doubles to match the segment's size fields, where -1 means the size is
            // unknown.
            double expectedSize = 0.0;
            double contentLength = 0.0;
            long contentRangeLength = 0;
            String contentType = null;
            urlConnection = createConnection(url);
            applyRequestProperties(urlConnection, extras);
            applyRequestProperties(urlConnection, asset.getHeaders());
            applyRequestProperties(urlConnection, segment.getExtras());

            currentFileLength = CommonUtil.FileHelpers.getFileSize(f);
            CnCLogger.Log.v("c[ "+state.clientId+"] [parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] current length of file: " + currentFileLength);
            // Sizes are doubles on the segment. A non-empty file whose length equals the expected
            // size returns 0 without any request being sent.
            if (currentFileLength > 0 && (double) currentFileLength == segment.getExpectedSize()) {
                CnCLogger.Log.w("c[ "+state.clientId+"] File [parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] already full downloaded: " + f.getName());
                segment.setCurrentSize((double) currentFileLength);
                return 0;
            }
            if (currentFileLength > 0) {


                if (segment.isEncFragment()) {


                    // An encrypted partial file is never resumed. Resetting the sizes to -1 makes
                    // the length in the next response become the new expected size.
                    boolean status = f.delete();
                    CnCLogger.Log.w("[parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] partial encrypted file was deleted: " + status);
                    segment.setCurrentSize(0.0);
                    segment.setContentLength(-1);
                    segment.setExpectedSize(-1);
                    currentFileLength = 0;
                } else {
                    segment.setCurrentSize((double) currentFileLength);
                    // Resumes from the byte count on disk, e.g. 1000 bytes gives "bytes=1000-",
                    // asking for everything from offset 1000 onward.
                    String range = "bytes=" + f.length() + "-";
                    CnCLogger.Log.d("c[ "+state.clientId+"] [parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] requesting range: " + range);
                    urlConnection.setRequestProperty("Range", range);
                }
            } else {
                CnCLogger.Log.dev("c[ "+state.clientId+"] [parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] no range request");
            }

            logHeaders("Request Properties", urlConnection.getRequestProperties().entrySet());

            // Checked after the request is built but before connect, so a stop request costs no
            // network round trip.
            if (interupt.get()) {
                return 519;
            }

            try {
                try {
                    urlConnection.connect();
                    logHeaders("[parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] Response Properties", urlConnection.getHeaderFields().entrySet());

                    statusCode = urlConnection.getResponseCode();
                } catch (SSLProtocolException ex) {
                    // handled as a forbidden response
                }

                CnCLogger.Log.i("[parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] Http response for download: " + statusCode);
                segment.setStatusCode(statusCode);
                if (statusCode >= 500) {
                    CnCLogger.Log.w("c[ "+state.clientId+"] [parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] HTTP Server error: " + Integer.toString(statusCode));
                    result = 6;
                } else if (statusCode >= 200 && statusCode < 300) {
                    contentType = urlConnection.getContentType();
                    // Encryption segments skip the MIME test, and segment types 4 and 5 also
                    // accept any text type. Anything else that fails the test returns 9.
                    if (segment.isEncFragment() || !TextUtils.isEmpty(contentType) && (contentType.toLowerCase(Locale.getDefault()).contains("video/mp2t")
                            || contentType.toLowerCase(Locale.getDefault()).contains("video/mp2ts")
                            || contentType.toLowerCase(Locale.getDefault()).contains("audio/")
                            || contentType.toLowerCase(Locale.getDefault()).contains("video/")
                            || contentType.toLowerCase(Locale.getDefault()).contains("text/vtt")
                            || contentType.toLowerCase(Locale.getDefault()).contains("application/binary")
                            || contentType.toLowerCase(Locale.getDefault()).contains("application/ttml+xml")
                            || "binary/octet-stream".equalsIgnoreCase(contentType)
                            || "application/octet-stream".equalsIgnoreCase(contentType))
                            || (segment.getType() == 4 || segment.getType() == 5) && MimeTypes.isText(contentType)) {

                        segment.setMimeType(contentType);

                        CnCLogger.Log.v("c[ "+state.clientId+"] [parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] Getting size for testing or setting  current length of file: " + CommonUtil.FileHelpers.getFileSize(f) + " file report: " + f.length());

                        // Forces the unknown-size branch below, so an encryption segment always
                        // takes its expected size from this response.
                        if (segment.isEncFragment()) {

                            segment.setExpectedSize(-1);
                        }

                        // Prefers the Content-Range total, so "bytes 1000-4999/5000" gives 5000
                        // where Content-Length alone would give 4000. This keeps it comparable to
                        // the full expected size.
                        contentLength = parseContentLength(urlConnection, false);
                        expectedSize = segment.getExpectedSize();

                        if (expectedSize > -1) {
                            // We have got a response mime-type and we have an expected size
                            if (currentFileLength > 0) {

                                if (statusCode == 206) {
                                    contentRangeLength = parseContentLength(urlConnection, true);

                                    // A resumed body must add up to the total, e.g. 1000 bytes on
                                    // disk plus a Content-Length of 4000 gives 5000, matching a
                                    // Content-Range total of 5000. Any other sum sets
                                    // contentLength to -1, which then fails the size check below
                                    // with result 10.
                                    double c = (double) contentRangeLength + (double) currentFileLength;

                                    if (!CommonUtil.DoubleCompare.equals(c, contentLength)) {
                                        contentLength = -1;
                                    }

                                } else {

                                    // Any 2xx other than 206 means the server sent the whole body,
                                    // so the partial file is removed to avoid appending a full
                                    // copy to it. If the delete fails, currentFileLength keeps its
                                    // old value.
                                    CnCLogger.Log.d("Range request not supported, deleting partial file");
                                    boolean status = (f.exists() && !f.delete());
                                    if (status) {
                                        CnCLogger.Log.w("Could not delete file when range request returned " +
                                                String.valueOf(statusCode));
                                    } else {
                                        segment.setCurrentSize(0.0);
                                        currentFileLength = 0;
                                    }
                                }
                            }
                        } else {

                            // Unknown expected size: the reported length is adopted and posted.
                            // The local expectedSize stays -1, so the mismatch test below cannot
                            // fail. This requires asset to be an IEngVSegmentedFile.
                            segment.setExpectedSize(contentLength);
                            downloader.postSegmentUpdate((IEngVSegmentedFile) asset, segment);
                        }

                        // Exact double comparison. Any difference from the stored size deletes the
                        // partial file, zeroes the current size and returns 10.
                        if (expectedSize > -1 && contentLength != expectedSize) {

                            if (f.exists()) {

                                CnCLogger.Log.d("downloadFragment: Resetting download and deleting fragment on reported size mismatch with expected");
                                boolean deleted = f.delete();
                                if (!deleted) {
                                    CnCLogger.Log.w("Could not delete file when reported size fails to match previously expected");
                                }
                            }
                            segment.setCurrentSize(0);
                            CnCLogger.Log.w("[parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] On error BLOCKED_ERROR_SIZE reported: " + (long) contentLength + " , expected: " + (long) expectedSize);
                            result = 10;
                        } else {
                            // The content length is recorded and posted only while it is unset,
                            // that is zero or negative. An existing positive value is never
                            // overwritten here.
                            if (CommonUtil.DoubleCompare.lessThan(segment.getContentLength(), 0) || CommonUtil.DoubleCompare.equals(segment.getContentLength(), 0)) {

                                segment.setContentLength(contentLength);
                                CnCLogger.Log.i("[parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] Setting content length: contentLength = " + segment.getContentLength());
                                downloader.postSegmentUpdate((IEngVSegmentedFile) asset, segment);
                            }

                            istream = urlConnection.getInputStream();
                            bis = new BufferedInputStream(istream, DownloadProfile.getDefault().getInputBufferSize());


                            result = downloadFile2(bis, segment, f, segment.getExpectedSize(), supplyRetryCount, true,interupt);
                            CnCLogger.Log.i("c[ "+state.clientId+"] [parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] DownloadFragment: finished url -> " + segment.getRemotePath() + ", Expected size -> " + segment.getExpectedSize() + ", Size -> " + f.length());
                            // Counts only the bytes added by this call, e.g. a file that grew from
                            // 1000 to 5000 bytes records 4000.
                            stats.bytesRead = f.length() - currentFileLength;
                        }

                    } else {

                        CnCLogger.Log.d("[parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] Returning MIME-MISMATCH for fragment of type " + segment.getType() + " with " + contentType);

                        result = 9;
                    }
                } else {
                    CnCLogger.Log.w("c[ "+state.clientId+"] [parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] HTTP other error: " + statusCode);
                    if (statusCode == 416) {

                        if (f.exists()) {
                            long expected = 0;
                            long content = 0;
                            long length = 0;

                            expected = (long) segment.getExpectedSize();
                            content = (long) segment.getContentLength();
                            length = parseContentLength(urlConnection, false);
                            boolean resolved = false;
                            CnCLogger.Log.d("c[ "+state.clientId+"] [parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] On error 416  current length of file: " + CommonUtil.FileHelpers.getFileSize(f) + " file report: " + f.length());
                            CnCLogger.Log.w("[parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] On error 416 reported[" + length + "] expected[" + expected + "] content[" + content + "]");
                            // no length in the response, ask for it with a HEAD request
                            if (length == 0) {
                                CnCLogger.Log.w("[parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] On error 416 no length reported from server trying head");
                                HttpURLConnection headConnection = null;
                                try {
                                    headConnection = createConnection(new URL(segment.getRemotePath()));
                                    headConnection.setRequestMethod("HEAD");
                                    applyRequestProperties(headConnection, extras);
                                    applyRequestProperties(headConnection, asset.getHeaders());
                                    applyRequestProperties(headConnection, segment.getExtras());
                                    logHeaders("HEAD Request Properties", headConnection.getRequestProperties().entrySet());
                                    headConnection.connect();
                                    logHeaders("[parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] HEAD Response Properties", headConnection.getHeaderFields().entrySet());
                                    // Only Content-Length is read from the HEAD reply. A failure
                                    // here leaves length at 0, and the file is then treated as
                                    // unresolved.
                                    length = parseContentLength(headConnection, true);
                                    CnCLogger.Log.w("[parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] On error 416 head reported[" + length + "]");
                                } catch (Exception ignored) {
                                    /* the length stays unknown */
                                } finally {
                                    if (null != headConnection) {
                                        headConnection.disconnect();
                                    }
                                }
                            }

                            if (length > 0) {
                                // Counts as resolved only when the file already holds exactly the
                                // server's total and no expected size was stored. All three sizes
                                // are then set to that total and the result is 0.
                                if (currentFileLength == length) {
                                    if (expected < 0) {
                                        CnCLogger.Log.w("[parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] 416 expected not set updating to " + length);
                                        segment.setExpectedSize((double) length);
                                        segment.setCurrentSize((double) length);
                                        segment.setContentLength((double) length);
                                        resolved = true;
                                    } else {
                                        CnCLogger.Log.w("[parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] 416 expected already set " + expected);
                                    }
                                }
                            } else {
                                CnCLogger.Log.w("[parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] On error 416 no length reported from server");
                            }
                            // Any other 416 outcome deletes the file and resets all sizes to -1,
                            // so the next attempt starts from byte zero without a Range header.
                            if (!resolved) {
                                boolean status = f.delete();
                                CnCLogger.Log.w("[parent: " + segment.getAssetUuid() + ", id: " + segment.getId() + "] On error 416 file deletion was " + status);
                                segment.setCurrentSize(0);
                                segment.setExpectedSize(-1);
                                segment.setContentLength(-1);
                            }
                            result = resolved ? 0 : 513;
                        } else {

                            // A 416 with no file on disk cannot be reconciled with anything, so it
                            // is reported as 513.
                            result = 513;
                        }
                    } else {
                        // map custom server errors to a download status
                        int checkErrors = CommonUtil.checkCustomServerErrors(urlConnection);

                        // A result of zero or less from the custom check falls back to 6, the same
                        // status as a 5xx response.
                        result = (checkErrors > 0 ? CommonUtil.getFileDownloadCompletionForCustomError(checkErrors) : 6);
                    }
                }
            } finally {
                // Runs for every outcome after the request is sent, including exceptions from
                // connect or downloadFile2. Closing bis also closes istream, which is only ever
                // set together with it.
                if (null != bis) {
                    try {
                        bis.close();
                    } catch (IOException ex) {
                        CnCLogger.Log.d("Ignored ioexception on close.");
                    }
                }
                if (urlConnection!= null) {
                    urlConnection.disconnect();
                }
            }
            

            return result;
        }


		private int downloadItem(final IEngVFile engFile, final int startSize, AtomicBoolean paused) throws Exception {

            InputStream in = null;
			HttpURLConnection urlConnection = null;
			CnCLogger.Log.i("c[ " + state.clientId + "] DownloadItem: url -> " + engFile.getAssetUrl() + " uuid -> " + engFile.getUuid());
			File downloadFile = null;
			long initialLength = 0;
			try {
                // setup the file
				downloadFile = new File(engFile.getFilePath());
                // now setup the connection
				URL url = AppUtils.resolveUplynkUrl(new URL(engFile.getAssetUrl()));
				urlConnection = createConnection(url);
				applyRequestProperties(urlConnection, this.extras);
                applyRequestProperties(urlConnection, engFile.getHeaders());
				// check the status of the file, we could already have the whole damn thing
				initialLength = CommonUtil.FileHelpers.getFileSize(downloadFile);
				// The connection is created but not yet connected. Returning 0 here skips the
				// request, and the finally block still disconnects it.
				if (initialLength > 0)
				{
					if (initialLength == asset.getExpectedSize()) {
						CnCLogger.Log.i("c[ " + state.clientId + "] File already full downloaded: " + downloadFile.getName());
						return 0;
					}
					// resume a partial download
					asset.setCurrentSize(initialLength);
					// The range starts at the on-disk length. For example, 400 bytes on disk gives
					// "bytes=400-".
					String range = "bytes=" + downloadFile.length()+"-";
					urlConnection.setRequestProperty("Range", range);
				}
				
				if (CnCLogger.Log.isLevel(CommonUtil.CnCLogLevel.DEBUG)) {
					Map<String,List<String>> props = urlConnection.getRequestProperties();
					logHeaders( "Request Properties", props.entrySet() );
				}
				int status = -1;
				try {
					urlConnection.connect();
					Map<String,List<String>> props = urlConnection.getHeaderFields();
					logHeaders( "[file: " + engFile.getId() + "] Response Properties", props.entrySet() );
					status = urlConnection.getResponseCode();

				} catch (SSLProtocolException e) {
					// A protocol-level SSL failure is recorded as 403, so it falls into the
					// non-2xx branch below and returns 6.
					status = HttpURLConnection.HTTP_FORBIDDEN;
				}

				CnCLogger.Log.i("Http response for download: " + String.valueOf(status) );

				// record the status code
				engFile.setSubState(status);

				if (status >= 500)
				{
                    // Server failure
					CnCLogger.Log.w("c[ " + state.clientId + "] HTTP Server error: " + Integer.toString(status));
					return 6;
				}
				else if (status < 200 || status >= 300)
				{
					CnCLogger.Log.w("c[ " + state.clientId + "] HTTP other error: " + status);
					if (status == 416) {
						// on receiving a REQUEST RANGE NOT SATISFIABLE, for a range request try deleting the on-disk file
						// and restarting the download...

						if (downloadFile.exists() ) {
							// If the delete fails, the stored sizes are left untouched. In every
							// other case current, expected and content length are reset before
							// returning 513.
							if (!downloadFile.delete()) {
								CnCLogger.Log.w("Could not delete file on 416");
							} else {
								engFile.setCurrentSize(0);
								engFile.setExpectedSize(-1);
								engFile.setSpeed((double) -1);									
							}
						} else {
							engFile.setCurrentSize(0);
							engFile.setExpectedSize(-1);
							engFile.setSpeed((double) -1);								
						}
						return 513;
					}
					return 6;
				} else {
					label = urlConnection.getContentType();
					String expectedMime = engFile.getExpectedMimeType();
					if (! TextUtils.isEmpty(expectedMime)) {
						// The comparison uses the whole Content-Type value and ignores case. No
						// check is made when no expected type is set.
						if (!expectedMime.equalsIgnoreCase(label)) {
							return 9;
						}
					}

					// If the file doesn't already have an extension, or the existing one is questionable...
					int offset = engFile.getFilePath().lastIndexOf(".");
					int len = engFile.getFilePath().length() - offset;
					// A length from 2 to 5 means a dot followed by 1 to 4 characters, e.g.
					// "/d/file.mp4" gives 4. With no dot, offset is -1 and len becomes the full
					// path length plus one.
					if (len > 5 || len < 2) {
						String extension = null;
						
						// look for a Content-Disposition header.  It may specify a filename attribute, in which case use the filename
						// and attempt to determine an extension.  For example:
						//   Content-Disposition: inline; filename="a-b-c.png"
						String contentDisposition = urlConnection.getHeaderField("Content-Disposition");
						if (!TextUtils.isEmpty(contentDisposition)){
							int pos = contentDisposition.indexOf("filename=");
							if (pos > 0) {
								// This skips the 9 characters of "filename=" plus one more, the
								// opening quote in the example. That turns filename="a-b-c.png"
								// into a-b-c.png" before the cut at the quote, which leaves the
								// extension ".png".
								int next = pos + 10;
								if (next < contentDisposition.length()) {
									String filename = contentDisposition.substring(next).trim();
									int quotePos = filename.indexOf('"');
									if (quotePos >= 0) {
										filename = filename.substring(0, quotePos);
									}
									if (!TextUtils.isEmpty(filename)) {
										int idx = filename.lastIndexOf(".");
										if (idx >= 0) {
											extension = filename.substring(idx);
										}
									}
								}
							}
						}

						if (!TextUtils.isEmpty(extension)) {
							engFile.setFilePath(engFile.getFilePath() + extension);
							File renamedFile = new File(engFile.getFilePath());
							// An empty file is not renamed, only repointed. Later writes then go
							// to the new path.
							if (downloadFile.length() > 0) downloadFile.renameTo(renamedFile);
							downloadFile = renamedFile;
						}
					}
				}

				// reset the expected content length if the server reports any different that we expect
				double reportedContentLength = parseContentLength(urlConnection, false);
				boolean resetDownload = false;
				// A negative stored content length means it is not known yet. The first reported
				// value is stored and pushed to the download queue synchronously.
				if (CommonUtil.DoubleCompare.lessThan(engFile.getContentLength(), 0)) {
					// set this for the first time
					engFile.setSpeed(reportedContentLength);
					// update synchronously
					CommonUtil.getSettingsHelper().assetManager.updateAsset(engFile, true);
				} else if (!CommonUtil.DoubleCompare.equals(engFile.getContentLength(),reportedContentLength)) {
					CnCLogger.Log.d("downloadItem: Resetting download and deleting file on reported size change");
					resetDownload = true;
				}

				// A size check runs only when an expected size exists (above -1) and nothing has
				// already forced a reset. Otherwise the reported length becomes the expected size.
				boolean doSizeCheck = !resetDownload && asset.getExpectedSize() > -1;
				if (!doSizeCheck && !resetDownload) {
					asset.setExpectedSize(reportedContentLength);
				}
				if (doSizeCheck && initialLength > 0) {
					// For a resume, the partial length plus the bytes already on disk must equal
					// the total. For example, 400 on disk plus 600 remaining must equal 1000.
					if (status == HttpURLConnection.HTTP_PARTIAL) {
						// checking response headers for Content-Length for a range request should give the size of the remaining data
						long len = parseContentLength(urlConnection, true);
						// which should equal the total length minus the initial length
						if (!CommonUtil.DoubleCompare.equals((double)(initialLength+len),reportedContentLength)) {
							CnCLogger.Log.d("downloadItem: Resetting download and deleting file on remaining length not matching expected size in range headers");
							resetDownload = true;
						}
					} else {
						// The server ignored the Range header and is sending the whole file.
						// Appending it to the existing bytes would corrupt the file, so the
						// download restarts.
						CnCLogger.Log.d("downloadItem: Resetting download and deleting file on range request not returning range response");
						resetDownload = true;
					}
				} 

				if (doSizeCheck) {
					if (!CommonUtil.DoubleCompare.equals(asset.getExpectedSize(),reportedContentLength)) {
						CnCLogger.Log.d("downloadItem: Resetting download and deleting file on stored expected size not matching reported size");
						resetDownload = true;
					}
				}

				// Returning 10 after the delete and zeroing current size makes the next attempt
				// start from an empty file.
				if (resetDownload) {
					if (downloadFile.exists()) {
						CnCLogger.Log.i("deleted file: " + downloadFile.getName());
						downloadFile.delete();
					}
					engFile.setCurrentSize(0);

					return 10;
				}

				int bufferSize = DownloadProfile.getDefault().getInputBufferSize();
				in = new BufferedInputStream(urlConnection.getInputStream(), bufferSize);

				// Read the stream and write it...
				int downloadResponse = downloadFile2(in, engFile, downloadFile, asset.getExpectedSize(), startSize, false, paused);

				CnCLogger.Log.i("c[ " + state.clientId + "] DownloadItem: finished url -> " + asset.getAssetUrl() + ", Expected size -> " + asset.getExpectedSize() + ", Size -> " + downloadFile.length() + ", Status -> " + downloadResponse);
				return downloadResponse;
			}
			finally
			{
				// This measures the file the variable refers to at the end, which may be the
				// renamed one. If a reset deleted it, length() is 0 and bytesRead becomes
				// -initialLength.
				stats.bytesRead = downloadFile.length() - initialLength;
				stats.finished= false;
                try {
                    if(null != in)
                    {
                        in.close();
                    }
                } catch(final IOException e){
					CnCLogger.Log.d("Ignored ioexception on close.");
				}
				if(null != urlConnection)
				{
					urlConnection.disconnect();
				}
			}
		}


        /**
         * Returns 0 on completion, 519 when aborted, 8 for a missing or corrupt file, 1 when
         * cellular use is blocked and 5 when storage runs out. Other codes come from failureReason
         * or resolveReason.
         */
        @SuppressLint("NewApi")
        private int downloadFile2(InputStream istream, Object file, File targetFile, double bytesExpected,
                                  int capacity, boolean encrypted, AtomicBoolean threadAbort)
                throws Exception {
            // The encrypted flag selects segment mode. In that mode file is the segment and asset
            // is the segmented file; otherwise asset is the whole file.
            boolean wholeFile = !encrypted;
            IEngVFile targetFile2 = null;
            SegmentData segment;
            if (encrypted) {
                segment = (SegmentData) file;
            } else {
                segment = null;
            }
            if (wholeFile) {
                targetFile2 = (IEngVFile) asset;
            }
            FileOutputStream ostream;
            // Append mode resumes a partial file, and the byte count starts from its current
            // length. A missing file gets one retry after 100 ms unless the download was aborted
            // meanwhile; a second failure returns 8.
            try {
                ostream = new FileOutputStream(targetFile, true);
            } catch (FileNotFoundException e) {
                CnCLogger.Log.w("wait and retry - file not found: " + targetFile.getName());
                try {
                    sleep(100L);
                    if (aborted.get() || threadAbort.get()) {
                        return 519;
                    }
                    ostream = new FileOutputStream(targetFile, true);
                } catch (Exception e2) {
                    CnCLogger.Log.e("file not found: " + targetFile.getName() + " " + e2.getMessage());
                    return 8;
                }
            }

            // an encryption key segment is collected whole and written encrypted
            boolean keyFile = encrypted && segment.isEncFragment() && targetFile.getPath().endsWith(".key");
            byte[] keyBuffer = new byte[0];
            int keyBufferOffset;
            if (keyFile) {
                keyBuffer = new byte[(int) bytesExpected];
                keyBufferOffset = 0;
            } else {
                keyBufferOffset = -1;
            }

            long count = targetFile.length();
            // A key file always restarts its byte count at zero.
            if (keyFile && count > 0L) {
                CnCLogger.Log.w("encryption key file starting with non-zero bytes file");
                count = 0L;
            }

            // Segmented files of type other than 8, or with at least queueLimit segments, use 25%
            // of the expected size as the update step. All other files use 1%.
            double expectedLen = 0.01;
            if (encrypted) {
                IEngVSegmentedFile segmentedFile = (IEngVSegmentedFile) asset;
                if (segmentedFile.getDownloadState() != 8
                        || segmentedFile.getSegmentCount() >= state.metrics.queueLimit) {
                    expectedLen = 0.25;
                }
            }
            // With 1,000,000 bytes expected, updateBytes is 10,000 at 1% or 250,000 at 25%.
            double updateBytes = expectedLen * bytesExpected;
            // updateBytes is truncated to long before it is scaled by
            // minimumUpdateIntervalPercent.
            long currentUpdatePercent = ((long) updateBytes) * state.metrics.minimumUpdateIntervalPercent;
            int updateInterval = (int) updateBytes;

            // segments update progress and quota in chunks of at least 128 KB
            if (encrypted) {
                // A 100,000-byte segment is pushed only once it has fully arrived. A larger
                // segment with a smaller threshold is pushed every 131,072 bytes.
                if (currentUpdatePercent < 131072L) {
                    if (bytesExpected < 131072.0) {
                        currentUpdatePercent = (long) bytesExpected;
                        updateInterval = 131072;
                    } else {
                        currentUpdatePercent = 131072L;
                        updateInterval = 131072;
                    }
                } else {
                    updateInterval = 131072;
                }
            }

            int stopCheckInterval;
            // A 100,000-byte file checks for a stop every 50,000 bytes. Anything of 196,608 bytes
            // or more checks every 196,608.
            if (bytesExpected < 196608.0) {
                stopCheckInterval = (int) (0.5 * bytesExpected);
            } else {
                stopCheckInterval = 196608;
            }
            // On capacity 0 the cell quota is flushed at least every 131,072 bytes.
            if (capacity == 0 && updateInterval > 131072) {
                updateInterval = 131072;
            }

            if (wholeFile) {
                asset.setCurrentSize(count);
            } else {
                segment.setCurrentSize(count);
            }

            long mbpsHighWaterMark = -1L;
            boolean done = false;
            int bytesSinceLastChunk = 0;
            int bytesRead = 0;
            int bytesSinceLastSegunit = 0;
            try {
                while (true) {
                    if (done || threadAbort.get()) {
                        break;
                    }
                    // The thread's own abort flag returns failureReason at once. threadAbort only
                    // ends the loop, and 519 is returned after the final sizes are written.
                    if (aborted.get()) {
                        stop.reset();
                        return failureReason;
                    }

                    int bufferSize;
                    if (keyFile) {
                        bufferSize = 4096;
                    } else {
                        bufferSize = DownloadProfile.getDefault().getInputBufferSize();
                    }

                    // figure out how much to read
                    double currentBytes = count;
                    // A read never runs past the expected size. With a 65,536-byte buffer, 100,000
                    // bytes expected and 80,000 on disk, readLen is 20,000. Once nothing is left,
                    // or the size is 0, the full buffer is used.
                    int readLen = (int) Math.min(bufferSize, Math.max(0.0, bytesExpected - currentBytes));
                    if (readLen <= 0) {
                        readLen = bufferSize;
                    }

                    if (capacity == 0) {
                        if (!extras2.getBoolean("enable_download_cell", true)) {
                            return 1;
                        }
                        // When the full read does not fit the cell quota, a non-key read shrinks
                        // to the remaining quota. A key file never takes a partial read, and
                        // having no quota left returns 1.
                        if (!downloader.reserveCellQuota(readLen)) {
                            int cellRemaining = (int) downloader.remainingCellQuota();
                            if (cellRemaining > 0 && !keyFile) {
                                if (downloader.reserveCellQuota(cellRemaining)) {
                                    if (cellRemaining < readLen) {
                                        readLen = cellRemaining;
                                    }
                                } else {
                                    cellRemaining = 0;
                                }
                            } else {
                                cellRemaining = 0;
                            }
                            if (cellRemaining <= 0) {
                                String message = "c[ " + state.clientId + "] "
                                        + String.format(Locale.US,
                                        "Aborting blocked cell  Allowed Cell: %1$,.2f Current Usage: %2$,.2f",
                                        Double.valueOf(state.allowedCell), Double.valueOf(state.currentCell))
                                        + " next expected:" + readLen;
                                CnCLogger.Log.i(message);
                                return 1;
                            }
                        }
                    } else if (capacity == 1 && !extras2.getBoolean("enable_download_wifi", true)) {
                        return resolveReason(7, 1);
                    }

                    // On a storage shortfall, a non-key read shrinks to the remaining storage and
                    // the cell amount is reduced by the difference. With no storage left, or for a
                    // key file, the size reached so far is recorded and 5 is returned.
                    if (!downloader.storageOkay(readLen)) {
                        downloader.releaseStorageReserve(readLen);
                        String info = "Storage reported not okay - {\"storage_data\":{\"allowed_storage\" : "
                                + String.format(Locale.US, "%1$,.2f", state.allowedStorage)
                                + ", \"allowed_cell\" : "
                                + String.format(Locale.US, "%1$,.2f", Double.valueOf(state.allowedCell))
                                + ", \"current_storage\" : "
                                + String.format(Locale.US, "%1$,.2f", Double.valueOf(state.currentStorage))
                                + ", \"current_cell\" : "
                                + String.format(Locale.US, "%1$,.2f", Double.valueOf(state.currentCell))
                                + "}, \"storage_increase_calc_data\" : { \"buffer_size\" : " + bufferSize
                                + ", \"expected_size\" : "
                                + String.format(Locale.US, "%1$,.2f", Double.valueOf(bytesExpected))
                                + ", \"total_bytes\" : " + count
                                + ", \"next_expected_storage\" : " + readLen + " } }";
                        CnCLogger.Log.d(info);

                        int storageRemaining = (int) downloader.availableStorage();
                        if (storageRemaining > 0 && !keyFile) {
                            if (storageRemaining < readLen) {
                                downloader.releaseCellReserve(readLen - storageRemaining);
                                readLen = storageRemaining;
                            }
                            downloader.storageOkay(readLen);
                        } else {
                            downloader.releaseCellReserve(readLen);
                            if (!wholeFile) {
                                segment.setCurrentSize(currentBytes);
                            } else {
                                asset.setCurrentSize(currentBytes);
                            }
                            return 5;
                        }
                    }

                    // Non-key reads allocate exactly the amount that passed the quota and storage
                    // checks.
                    if (!keyFile) {
                        bufferSize = readLen;
                    }
                    if (bufferSize == 0) {
                        bufferSize = DownloadProfile.getDefault().getInputBufferSize();
                        downloader.storageOkay(bufferSize);
                        downloader.reserveCellQuota(bufferSize);
                    }

                    long currentRate = (long) state.currentThroughput.mbs();
                    // This returns 516 when the current rate falls below 66% of the best rate seen
                    // in this call. With a high-water mark of 30 the check is 19, so a rate of 18
                    // stops the download. The storage reserved for this read is released first.
                    long mbpsCheck = (long) (mbpsHighWaterMark * 0.66);
                    if (mbpsHighWaterMark > 0L && mbpsCheck > currentRate) {
                        String info = "throughput dropped max = " + mbpsHighWaterMark + " check = " + mbpsCheck
                                + " current = " + currentRate;
                        CnCLogger.Log.v(info);
                        downloader.releaseStorageReserve(bufferSize);
                        return 516;
                    }

                    byte[] buffer = new byte[bufferSize];
                    int bytes = istream.read(buffer);
                    // Only a negative read ends the loop normally. A read of 0 is treated as a
                    // corrupt file. Both cases release what was reserved for this read.
                    if (bytes <= 0) {
                        downloader.releaseStorageReserve(bufferSize);
                        downloader.releaseCellReserve(bufferSize);
                        if (bytes < 0) {
                            CnCLogger.Log.i("c[ " + state.clientId + "] reached EOF");
                            done = true;
                            continue;
                        }
                        CnCLogger.Log.e("File corrupt: End of stream not found");
                        return 8;
                    }

                    bytesSinceLastSegunit += bytes;
                    bytesRead += bytes;
                    bytesSinceLastChunk += bytes;
                    long readLength = bytes;
                    count += readLength;

                    // Key bytes are buffered until bytesExpected have arrived, then encrypted with
                    // this client's seed and salt and written in one go. If a read overshoots the
                    // expected size, the buffer grows to hold the extra bytes. An offset of -1
                    // afterwards means later bytes are not written.
                    if (keyFile) {
                        if (keyBufferOffset >= 0) {
                            int newOffset = keyBufferOffset + bytes;
                            int keySize = (int) bytesExpected;
                            byte[] target;
                            if (newOffset > keySize) {
                                CnCLogger.Log.w("encryption key bytes > expected size");
                                target = new byte[newOffset];
                                System.arraycopy(keyBuffer, 0, target, 0, keyBufferOffset);
                            } else {
                                target = keyBuffer;
                            }
                            System.arraycopy(buffer, 0, target, keyBufferOffset, bytes);
                            if (newOffset >= keySize) {
                                ostream.write(CipherHelper.encrypt(
                                        CipherHelper.readSeedSalt(CommonUtil.getApplicationContext(), state.clientId),
                                        target));
                                keyBufferOffset = -1;
                            } else {
                                keyBufferOffset = newOffset;
                            }
                            keyBuffer = target;
                        }
                    } else {
                        ostream.write(buffer, 0, bytes);
                    }

                    // Quota and storage were checked for bufferSize bytes. Only the bytes actually
                    // read are recorded as usage, and the rest is released.
                    int unusedBytes = bufferSize - bytes;
                    if (capacity == 0) {
                        downloader.recordCellUsage(bytes);
                        downloader.releaseCellReserve(unusedBytes);
                    }
                    downloader.recordStorageUsage(bytes);
                    if (bytes != bufferSize) {
                        downloader.releaseStorageReserve(unusedBytes);
                    }

                    state.overallThroughput.addBytes(readLength);
                    state.currentThroughput.addBytes(readLength);
                    state.averageThroughput.addBytes(readLength);
                    long throughput = (long) state.currentThroughput.mbs();
                    // Casting an infinite or oversized rate to long gives Long.MAX_VALUE, so such
                    // a reading never becomes the high-water mark.
                    if (throughput < Long.MAX_VALUE && mbpsHighWaterMark < throughput) {
                        mbpsHighWaterMark = throughput;
                    }

                    if (bytesSinceLastChunk >= updateInterval) {
                        if (capacity == 0) {
                            updateQuota(bytesSinceLastChunk, false);
                        }
                        bytesSinceLastChunk = 0;
                    }

                    // Progress is pushed by byte count first, otherwise by elapsed time. A
                    // minimumUpdateInterval of Long.MAX_VALUE turns the time check off. Segments
                    // are not processed once the thread is aborted.
                    if (bytesSinceLastSegunit >= currentUpdatePercent) {
                        if (wholeFile) {
                            // At or past the expected size, the size is set directly instead of
                            // through updateSize.
                            if (count >= (long) bytesExpected) {
                                asset.setCurrentSize(count);
                            } else {
                                updateSize((double) count);
                            }
                        } else {
                            segment.setCurrentSize(count);
                            if (!aborted.get()) {
                                processSegment((IEngVSegmentedFile) asset, segment);
                            }
                        }
                        bytesSinceLastSegunit = 0;
                    } else if (state.metrics.minimumUpdateInterval < Long.MAX_VALUE
                            && System.currentTimeMillis() - lastUpdateTime >= state.metrics.minimumUpdateInterval) {
                        if (wholeFile) {
                            updateSize((double) count);
                        } else {
                            segment.setCurrentSize(count);
                            if (!aborted.get()) {
                                processSegment((IEngVSegmentedFile) asset, segment);
                            }
                        }
                    }

                    // The stop flag is only polled every stopCheckInterval bytes. Whole files
                    // clear the flag here, while segments leave it set.
                    if (bytesRead >= stopCheckInterval) {
                        if (stop.isSet()) {
                            int reason = stop.reason;
                            int subReason = stop.stopType;
                            CnCLogger.Log.i("downloadItem(): Download being stopped: " + reason + " reason: "
                                    + subReason);
                            if (!encrypted) {
                                stop.reset();
                            }
                            return resolveReason(reason, subReason);
                        }
                        bytesRead = 0;
                    }

                    // Until securityChecked is set, encrypted reads pause 1 ms per buffer.
                    if (encrypted && !securityChecked) {
                        try {
                            Thread.sleep(1L);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            } catch (IOException e) {
                // a write failure on a full disk is reported as a storage error
                double bytesFree;
                try {
                    StorageInfo esInfo = ((DiComponentImpl) CommonUtil.getDiComponent()).contentStorage();
                    esInfo.updateStorageInfo();
                    bytesFree = esInfo.freeStorage;
                } catch (Exception ex2) {
                    throw e;
                }
                // The original exception is rethrown unless fewer than 8,192 bytes are free. If
                // storage info cannot be read, the original exception is rethrown too.
                if (!(bytesFree < 8192.0)) {
                    throw e;
                }
                return 5;
            } finally {
                // This flushes cell usage not yet reported, also on early returns and exceptions.
                if (bytesSinceLastChunk > 0 && capacity == 0) {
                    updateQuota(bytesSinceLastChunk, false);
                }

                try {
                    CnCLogger.Log.v("c[ " + state.clientId + "] DownloadThread: closing istream");
                    istream.close();
                } catch (SocketException sb) {
                    // ignored
                } catch (IOException e) {
                    CnCLogger.Log.e("c[ " + state.clientId + "] Caught IOException while closing istream: ", e);
                }

                try {
                    CnCLogger.Log.v("c[ " + state.clientId + "] downloadFile(): closing ostream");
                    ostream.close();
                } catch (IOException e) {
                    CnCLogger.Log.e("c[ " + state.clientId + "] Caught IOException while closing ostream: ", e);
                }
            }

            // Final sizes come from the file on disk, not from the bytes counted in the loop.
            long contentLen = targetFile.length();
            if (wholeFile) {
                double size = contentLen;
                targetFile2.setCurrentSize(size);
                // if the user did not provide a content length then provide one here
                if (!threadAbort.get() && targetFile2.getContentLength() <= 0.0) {
                    targetFile2.setExpectedSize(size);
                    targetFile2.setSpeed(size);
                }
                // A whole file leaves the pending state only when its expected and current sizes
                // match and it was not aborted.
                if (!threadAbort.get()
                        && CommonUtil.DoubleCompare.equals(targetFile2.getExpectedSize(), targetFile2.getCurrentSize())) {
                    targetFile2.setAvailable(false);
                }
            } else {
                double size = contentLen;
                segment.setCurrentSize(size);
                // Key segments always take the on-disk length as their expected and content
                // length, even after an abort.
                if (keyFile || !threadAbort.get() && segment.getContentLength() <= 0.0) {
                    segment.setExpectedSize(size);
                    segment.setContentLength(size);
                }
            }
            if (threadAbort.get()) {
                return 519;
            }
            return 0;
        }


        /**
         * Synchronized on this thread. Deltas accumulate and are flushed at most once per 30
         * seconds unless forced. The counter is reset before the observer check, so with no
         * observer that window's usage is dropped.
         */
        synchronized private void updateQuota(int _delta, boolean forced){
            state.segmentCount+=_delta; // accumulate the bytes
            long nsNow = System.nanoTime(); // get current time
            long secsPassed = TimeUnit.NANOSECONDS.toSeconds(nsNow-state.lastUpdate);
            if(secsPassed > 30 || forced){
                state.lastUpdate = System.nanoTime(); // restart the update clock
                final int dataUsage = state.segmentCount; // record how much data to send over
                state.segmentCount=0;  // reset segment count for accumulator
                final DownloadCallbacks observer = state.observer;
                if (observer == null) {
                    CnCLogger.Log.w("Cannot send a quota update, observer removed!");
                    return;
                }
                // The observer runs on its own thread, so the caller, which holds this lock, is
                // never blocked by it.
                final Thread t = new Thread(new Runnable(){
                    @Override
                    public void run(){
						Bundle b = new Bundle();
                        b.putInt("bearer", 2);
                        b.putInt("bearer_action", 1);
                        // and send it back to the observer with updated quota info
                        b.putInt("bearer_data_usage", dataUsage);
                        CnCLogger.Log.d("Sending cell quota update: " + dataUsage);
                        observer.quotaUpdate(downloader, b);
                    }
                });
                t.start();
            }
        }


        /**
         * Only assets of type 1 have their size and progress updated here.
         */
        private void updateSize(double size) {
            if (asset.getType() == 1) {
                asset.setCurrentSize(size);
                DownloaderImpl.submitAssetCheck(downloader, asset, this);
            }
        }


        /**
        * This method sets the asset's download status and sends a status update.
        */
        private void setDownloadingStatus() {
            asset.setState(1);
            sendStatusUpdate();
        }


        /**
        * This method records the update time and sends a status update for the asset.
        */
        private void sendStatusUpdate() {
            lastUpdateTime = System.currentTimeMillis();
            // make a status update to the observer
            downloader.postDownloadUpdate(2, asset);
        }


        /**
        * Helper method to fix invalid URLs.
        * @param fixme URL to check
        * @return Fixed URL
        */
        private static String fixUrl(String fixme) {
            // A string that parses both as URL and URI is returned unchanged. Otherwise it is
            // rebuilt from scheme, authority, path and query only. Any failure during rebuilding
            // returns the input.
            try {
                new URL(fixme).toURI();
                return fixme;
            }
            catch (final Exception e) {
                CnCLogger.Log.w("Illegal URL attempting to fix: " + fixme);
            }

            final android.net.Uri.Builder b = new android.net.Uri.Builder();

            try {
                final Uri u = android.net.Uri.parse(fixme);
                final String scheme = u.getScheme();
                final String host = u.getAuthority();
                final String path = u.getPath();

                b.scheme(scheme).authority(host).path(path);

                String result = "";
                String decoded = "";

                for (final String key : getQueryParameterNames(u)) {
                    result = u.getQueryParameter(key);
                    // Values are decoded here because appendQueryParameter encodes them again.
                    decoded = Uri.decode(result);
                    b.appendQueryParameter(key, decoded);
                }

                fixme = b.toString();
                CnCLogger.Log.w("Fixed URL: " + fixme);
            }
            catch (final Exception e) {/* drop it on the floor */
            }

            return fixme;
        }


        /**
         * Helper method to get query parameters from an url
         * @param uri
         * @return
         */
        private static Set<String> getQueryParameterNames(Uri uri) {
            Set<String> queryNames = new HashSet<>();
            if(uri == null){
                return queryNames;
            }
            String paramList = uri.getQuery();
            if(paramList == null){
                return queryNames;
            }
            String[] params = paramList.split("&");
            if(params == null){
                return queryNames;
            }
            for(String s : params){
                String[] keyVal = s.split("=");
                if(keyVal != null)
                    queryNames.add(keyVal[0]);
            }
            return queryNames;
        }


        /**
         * Applies given bundle of request properties to be used on configured connection
         * @param conn Connection to be configured
         * @param requestProperties Properties to be configured
         */
        private void applyRequestProperties(HttpURLConnection conn, Bundle requestProperties) {
            // A null bundle leaves the connection untouched. Each key replaces any value already
            // set for that property.
            if (requestProperties == null) return;

            for (String key : requestProperties.keySet()) {
                conn.setRequestProperty(key, requestProperties.getString(key));
            }
        }


        /**
         * Handles the end of a download attempt for the given asset, according to the
         * completion reason.
         */
        static void handleFileCompletion(DownloadThread thread, int reason, IEngVAsset asset) {
            // Reasons 8 and 7 are rewritten from the queue's content state before anything else.
            // State 0 keeps the reason, state 3 turns it into 17 (treated as complete), and any
            // other non-zero state turns it into 16.
            if (reason == 8 || reason == 7) {
                int contentState = thread.state.assets.getDownloadQueue().contentstate(asset.getId());
                if (contentState != 0) {
                    if (contentState == 3) {
                        reason = 17;
                    } else {
                        reason = 16;
                    }
                }
            }
            CnCLogger.Log.i("c[ " + thread.state.clientId + "] HandleFileCompletion (HLS): url -> " + asset.getAssetUrl() + " uuid -> "
                    + asset.getUuid() + " Reason -> " + reason + " [" + CommonUtil.FileDownloadCompletion.FriendlyReason(reason)
                    + "]");
            thread.memoryMonitor.refresh(thread.state.context);
            CnCLogger.Log.i("HandleFileCompletion Memory on " + asset.getUuid() + "  " + thread.memoryMonitor.toString());
            // A stopped thread or reason 517 returns before completionHandled is set, so nothing
            // is reported or changed for the asset.
            if (thread.stop.isSet() || 517 == reason) {
                return;
            }
            thread.completionHandled = true;
            boolean isFile = asset.getType() == 1;
            IEngVFile file = null;
            IEngVSegmentedFile segmentedFile;
            if (isFile) {
                file = (IEngVFile) asset;
                segmentedFile = null;
            } else {
                segmentedFile = (IEngVSegmentedFile) asset;
            }
            switch (reason) {
                case 0:
                case 13:
                case 17: {
                    if (reason == 13) {
                        CnCLogger.Log.e("Expired File should not have appeared in the downloader - marking as complete");
                    }
                    if (isFile) {
                        // The extension length counts the dot, so "/v/a.mp4" gives 4. With no dot,
                        // lastIndexOf is -1 and the result is length+1. The label is used as the
                        // mime type only when the extension is outside 2..5, no mime type is
                        // expected and the label is non-empty.
                        int lastIndexOf = file.getFilePath().lastIndexOf(".");
                        int extensionLength = file.getFilePath().length() - lastIndexOf;
                        if ((extensionLength > 5 || extensionLength < 2) && TextUtils.isEmpty(file.getExpectedMimeType())
                                && !TextUtils.isEmpty(thread.label)) {
                            file.setMimeType(thread.label);
                        }
                    }
                    asset.setAvailable(false);
                    asset.setState(reason == 0 ? 10 : 11);
                    if (!isFile) {
                        // A finished segmented asset counts every segment as completed.
                        segmentedFile.setCompletedCount(segmentedFile.getSegmentCount());
                    }
                    if (reason == 0) {
                        String bearer = AppUtils.isOnMobileNetwork(thread.state.context) ? "cellular" : "wifi";
                        IEngVEvent event = ModelFactory.createEvent("download_complete", thread.asset.getAssetId(), null, bearer);
                        event.setNumericData((long) thread.asset.getCurrentSize());
                        thread.eventInstance.toUri(event);
                    }
                    // Listeners hear about the completion before the next download is started.
                    thread.downloader.postDownloadUpdate(3, asset);
                    thread.downloader.scheduleDownloadCheck(thread.downloader);
                    return;
                }
                case 1:
                case 4:
                case 5:
                case 14: {
                    thread.setDownloadingStatus();
                    Bundle bundle = new Bundle();
                    bundle.putInt("failure_reason", reason);
                    bundle.putParcelable("virtuoso_file", asset);
                    DownloaderImpl.postCommand(thread.downloader, 4, bundle);
                    return;
                }
                case 2: {
                    // This sets status 1 directly and notifies with 37 rather than the 2 that
                    // sendStatusUpdate uses.
                    thread.asset.setState(1);
                    thread.lastUpdateTime = System.currentTimeMillis();
                    thread.downloader.postDownloadUpdate(37, thread.asset);
                    Bundle bundle = new Bundle();
                    bundle.putInt("failure_reason", reason);
                    bundle.putParcelable("virtuoso_file", asset);
                    DownloaderImpl.postCommand(thread.downloader, 2, bundle);
                    return;
                }
                case 3: {
                    thread.setDownloadingStatus();
                    Bundle bundle = new Bundle();
                    bundle.putInt("failure_reason", reason);
                    bundle.putParcelable("virtuoso_file", asset);
                    DownloaderImpl.postCommand(thread.downloader, 4, bundle);
                    // Clearing finished makes this resume happen at most once per finish, and only
                    // when nothing blocks downloading.
                    if (thread.finished) {
                        thread.finished = false;
                        if (thread.downloader.checkPermissions() == 0) {
                            thread.downloader.Resume();
                        }
                    }
                    return;
                }
                case 6:
                case 8:
                case 9:
                case 10:
                case 27:
                case 518: {
                    int reportedReason = reason != 518 ? reason : 7;
                    asset.setState(toDownloadStatus(reason));
                    Bundle bundle = new Bundle();
                    bundle.putInt("failure_reason", reportedReason);
                    bundle.putParcelable("virtuoso_file", asset);
                    DownloaderImpl.dispatchByFeatureFlags(thread.downloader, bundle);
                    return;
                }
                case 7:
                case 12: {
                    asset.setState(toDownloadStatus(reason));
                    Bundle bundle = new Bundle();
                    bundle.putInt("failure_reason", reason);
                    bundle.putParcelable("virtuoso_file", asset);
                    DownloaderImpl.postCommand(thread.downloader, 4, bundle);
                    // Three outcomes follow when a network is connected. If the last recorded
                    // networkInfo was disconnected and nothing blocks, it resumes. If more than
                    // 30000 ms have passed since lastConnectivityTime, it requests a wifi reset
                    // instead of resuming. Otherwise it resumes. With no connected network nothing
                    // happens.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) thread.state.context.getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        // If the recorded network was disconnected but the downloader is blocked,
                        // control falls to the return below without resuming.
                        if (thread.downloader.networkInfo != null && !thread.downloader.networkInfo.isConnected()) {
                            if (activeNetworkInfo.isConnected() && thread.downloader.checkPermissions() == 0) {
                                CnCLogger.Log.d("Completion with network block and available network - trying internal resume");
                                thread.downloader.Resume();
                                return;
                            }
                        } else {
                            if ((activeNetworkInfo.isConnected() || activeNetworkInfo.isAvailable())
                                    && System.currentTimeMillis() - thread.downloader.lastConnectivityTime > 30000L) {
                                CnCLogger.Log.d("Long term network availability issue - requesting wifi reset on eng file");
                                CommonUtil.BroadcastHelper.sendLocalBroadcast("virtuoso.intent.action.WIFI_RESET");
                                LocalWifiMonitor.reset();
                                return;
                            }
                            CnCLogger.Log.d("Completion with network block and working network - trying internal resume");
                            thread.downloader.Resume();
                        }
                        return;
                    }
                    CnCLogger.Log.d("Completion with network block and unavailable network - no action taken");
                    return;
                }
                case 15:
                case 514:
                case 519: {
                    thread.setDownloadingStatus();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("virtuoso_file", asset);
                    // File state is saved while the bundle holds only the asset. The failure
                    // reason is added afterwards, with 519 reported as 15.
                    thread.state.observer.saveFileState(thread.downloader, bundle, true);
                    bundle.putInt("failure_reason", reason == 519 ? 15 : reason);
                    DownloaderImpl.postCommand(thread.downloader, 1, bundle);
                    return;
                }
                case 16:
                case 515: {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("virtuoso_file", asset);
                    // 515 is reported as 16 and flagged as removed remotely. The observer gets the
                    // raw downloadUpdate 16 before the general update of kind 1.
                    bundle.putInt("failure_reason", reason == 515 ? 16 : reason);
                    if (reason == 515) {
                        bundle.putBoolean("INTERNAL_FILE_REMOVED_REMOTE", true);
                    }
                    thread.state.observer.downloadUpdate(thread.downloader, 16, bundle);
                    DownloaderImpl.postCommand(thread.downloader, 1, bundle);
                    return;
                }
                case 18: {
                    thread.setDownloadingStatus();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("virtuoso_file", asset);
                    thread.state.observer.saveFileState(thread.downloader, bundle, true);
                    bundle.putInt("failure_reason", reason);
                    DownloaderImpl.postCommand(thread.downloader, 6, bundle);
                    return;
                }
                case 19:
                case 20: {
                    asset.setState(toDownloadStatus(reason));
                    Bundle bundle = new Bundle();
                    bundle.putInt("failure_reason", reason);
                    bundle.putParcelable("virtuoso_file", asset);
                    DownloaderImpl.postCommand(thread.downloader, 4, bundle);
                    return;
                }
                case 21:
                case 23:
                case 24: {
                    asset.setState(toDownloadStatus(reason));
                    Bundle bundle = new Bundle();
                    bundle.putInt("failure_reason", reason);
                    bundle.putParcelable("virtuoso_file", asset);
                    DownloaderImpl.dispatchByFeatureFlags(thread.downloader, bundle);
                    return;
                }
                case 22: {
                    thread.setDownloadingStatus();
                    Bundle bundle = new Bundle();
                    bundle.putInt("failure_reason", reason);
                    bundle.putParcelable("virtuoso_file", asset);
                    DownloaderImpl.postCommand(thread.downloader, 4, bundle);
                    // Unlike cases 3 and 7, this resumes without checking checkPermissions().
                    thread.downloader.Resume();
                    return;
                }
                case 520: {
                    thread.setDownloadingStatus();
                    asset.setState(toDownloadStatus(23));
                    Bundle bundle = new Bundle();
                    bundle.putInt("failure_reason", 23);
                    bundle.putParcelable("virtuoso_file", asset);
                    DownloaderImpl.dispatchByFeatureFlags(thread.downloader, bundle);
                    return;
                }
                // Reasons not listed, such as 11, do nothing here, but completionHandled is
                // already true.
                default:
                    return;
            }
        }


        /**
         * Any reason not listed, including 11, maps to status 1.
         */
        private static int toDownloadStatus(int errorReason) {
            switch (errorReason) {
                case 27:
                    return 18;
                case 515:
                    return 5;
                case 518:
                    return 4;
                case 0:
                    return 10;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    return 1;
                case 6:
                    return 4;
                case 7:
                    return 3;
                case 8:
                    return 5;
                case 9:
                    return 6;
                case 10:
                    return 7;
                case 12:
                    return 3;
                case 13:
                case 17:
                    return 11;
                case 14:
                case 18:
                    return 1;
                case 15:
                    return 1;
                case 16:
                    return 5;
                case 19:
                    return 12;
                case 20:
                    return 13;
                case 21:
                    return 14;
                case 23:
                    return 16;
                case 24:
                    return 17;
                default:
                    return 1;
            }
        }


        /**
         * Box 0 is refined by code: 2 gives 15, 3 gives 16, 4 gives 17, and anything else 18. Box
         * 6 also gives 18. Boxes outside 0..8 give 14.
         */
        private static int resolveReason(int box, int code) {
            switch (box) {
                case 0:
                    switch (code) {
                        case 2:
                            return 15;
                        case 3:
                            return 16;
                        case 4:
                            return 17;
                        default:
                            return 18;
                    }
                case 1:
                    return 1;
                case 2:
                    return 3;
                case 3:
                    return 4;
                case 4:
                    return 5;
                case 5:
                    return 2;
                case 6:
                    return 18;
                case 7:
                    return 7;
                case 8:
                    return 19;
                default:
                    return 14;
            }
        }


        /** Rethrows any throwable without declaring it. */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so the throwable is rethrown as is and
            // checked exceptions escape without a throws clause. The RuntimeException return type
            // lets callers write "throw rethrow(e)" so the compiler sees the path end.
            throw (T) thrown;
        }


        final class SegmentLoader
        {
            public SegmentLoader(IEngVSegmentedFile segmented_file, int fileIndex, CountDownLatch metricCountDownLatch)
            {
                file = segmented_file;
                file.resetSegmentErrorCount();
                fileIndex_ = fileIndex;
                file.resetSegments();
                // Set when the file has fewer segments than the configured maximum worker threads.
                securityChecked = file.getSegmentCount() < state.metrics.maxWorkerThreads;
                finishedLatch = metricCountDownLatch;
            }


            /**
             * Queues every segment the provider hands out until it returns null or the loader's
             * stopped flag is set. Ids already queued are skipped, so a segment returned twice is
             * downloaded once.
             */
            public final void downloadAll()
            {
                CnCLogger.Log.dev(" STARTING DOWNLOAD" +
                        " for total segs " + file.getSegmentCount());
                
                SegmentData segment;
                // The stopped check runs after nextSegment(), so one extra segment may be fetched
                // from the provider and then dropped when a stop arrives.
                while((segment = nextSegment())!= null && !stopped.get())
                {
                    if(loadedSegmentIds.contains(Integer.valueOf(segment.getId())))
                    {
                        CnCLogger.Log.dev(" Fragment already in loaded set :" + segment.getId());
                        continue;
                    }

                    CnCLogger.Log.dev(" Fragment not loaded adding " + segment.getId() + " to loaded set");
                    loadedSegmentIds.add(Integer.valueOf(segment.getId()));

                    
                    queuedCount.incrementAndGet();
                    String s = "Segment-dwld_" +
                            file.getId() + "_" + segment.getId() + "_" + queuedCount.get();
                    CnCLogger.Log.dev(s + " loading Download runnable " + queuedCount.get());
                    downloadSegment(segment, s);
                    CnCLogger.Log.dev(s + " loaded Download runnable " + queuedCount.get());
                }
                
                // If nothing was queued, no worker will ever count the latch down, so the loader
                // does it here so a waiter on the latch is not left blocked.
                if(queuedCount.get() == 0)
                    finishedLatch.countDown();
            }



            /**
             * Blocks the caller until fewer than getMaxPreparedThreads() tasks are prepared but
             * unfinished. That bounds how many segment tasks sit in the executor at once.
             */
            private void downloadSegment(SegmentData segment, String name)
            {
                lock.lock();
                try
                {
                    
                    while(preparedCount.get() >= DownloadProfile.getDefault().mMaxPreparedThread)
                    {
                        CnCLogger.Log.dev(name + " waiting max created = " + preparedCount.get());
                        workerDone.await();    
                    }
                    CnCLogger.Log.dev(name + " creating = " + queuedCount.get());

                    // Incremented under the lock before submitting, so a second caller re-checking
                    // the loop cannot overshoot the limit.
                    preparedCount.incrementAndGet();

                    // Argument order matters: the loader's stopped flag lands in the task's abort
                    // slot and the thread's aborted flag in its stop slot. activeCount becomes the
                    // status holder and workerDone the condition object.
                    SegmentDownloadTask runnable_ = new SegmentDownloadTask(finishedLatch, segment,
                            file, queuedCount.get(),
                            new Identifiable.Ordering(segment.getId(), file.getId()),
                            stopped, aborted, activeCount, workerDone, preparedCount);

                    // Registered under lock2 before submission, so the entry exists before the
                    // task's finally block can try to remove it.
                    downloader.lock2.lock();
                    downloader.pendingItems.add(new DownloadId(segment.getId(), 15));
                    downloader.lock2.unlock();
                    downloader.executor.submit(runnable_);
                }
                catch(Exception exception) {}
                finally
                {
                   lock.unlock();
                }

            }

            /**
             * Also passed to the segment provider, which receives the ids already queued.
             */
            private final HashSet<Integer> loadedSegmentIds = new HashSet<>(DownloadProfile.getDefault().mMaxPreparedThread * 2);
            private AtomicBoolean stopped = new AtomicBoolean(false);

            
            /**
             * Synchronized so two callers cannot be handed segments against the same loaded set at
             * once.
             */
            private synchronized SegmentData nextSegment()
            {
                return file.nextSegment(CommonUtil.getApplicationContext(), loadedSegmentIds);
            }

            final AtomicInteger activeWorkers = new AtomicInteger(0);
            final class SegmentDownloadTask extends IdentifiedTask
            {

                protected SegmentDownloadTask(CountDownLatch downloadLatch, SegmentData newSegment,
                                              IEngVSegmentedFile newFile, int currentCount,
                                              Identifiable.Ordering descriptor, AtomicBoolean abort,
                                              AtomicBoolean stop,
                                              AtomicInteger m_status_ref, Object m_object_ref,
                                              AtomicInteger m_prep_count_ref)
                {
                    super("Segment-dwld_" +
                            descriptor.parentId + "_" + descriptor.id + "_" + currentCount + "_", 2, descriptor, null);
                    latch = downloadLatch;
                    segment = newSegment;
                    file = newFile;
                    queued = currentCount;
                    mStopRef = stop;
                    name = getIdentifier();
                    mStatusRef = m_status_ref;
                    mAbortReference = abort;
                    mLockConditionObject = m_object_ref;
                    mPreparedCountRef = m_prep_count_ref;
                }

                public final Object Runnable() {
                    return null;
                }

                @Override
                public final void run() {

                    int activeWorkerCount = activeWorkers.incrementAndGet();

                    CnCLogger.Log.v(name + " starting runnable actives = " + activeWorkerCount + " current: " + queued);
                    CnCLogger.Log.dev(name + " download start free runtime mem kb " + memoryMonitor.getFreeKb());
                    try {
                        if (mAbortReference.get()) {
                            CnCLogger.Log.v("Skipping download on abort");
                        } else {

                            // A result of 516 repeats the fragment download, unless either abort
                            // flag has been set meanwhile.
                            int fstatus = 0;
                            // 516: the throughput dropped, the fragment is tried again
                            do {
                                if (fstatus == 516) {
                                    CnCLogger.Log.d("fragment download returned THROUGHPUT_DROP");
                                }
                                fstatus = downloadFragment3(SegmentLoader.this.file, segment, fileIndex_, mAbortReference);
                                CnCLogger.Log.v("fragment download returned abort= " + mAbortReference.get() + " mstatus: " + mStatusRef.get() + " fstatus: " + fstatus);
                            } while (fstatus == 516 && !mAbortReference.get() && !aborted.get());
                            CnCLogger.Log.dev(name + " download end free runtime mem kb " + memoryMonitor.getFreeKb());
                            CnCLogger.Log.v("fragment download returned abort= " + mAbortReference.get() + " mstatus: " + mStatusRef.get() + " fstatus: " + fstatus);
                            if (mStopRef.get()) {
                                fstatus = failureReason.intValue();
                            }
                             
                            if (!mAbortReference.get()) {
                                CnCLogger.Log.dev(name + " Updating Download runnable status : " + fstatus);
                                if(fstatus != 0) {
                                    boolean increment_count = false;

                                    // Codes 6, 8, 9 and 10 count toward the file's segment error
                                    // count. Other non-zero codes, 7 and 12 included, do not count
                                    // and abort on the first occurrence.
                                    switch (fstatus) {
                                        case 6:
                                        case 8:
                                        case 9:
                                        case 10:
                                            increment_count = true;
                                            break;
                                        case 7:
                                        case 12:
                                            break;
                                    }

                                    int local_error_count = file.getSegmentErrorCount();
                                    if (increment_count) {
                                        local_error_count = file.incrementFailedCount();
                                    }
                                    // A counted error aborts only once the file's error count
                                    // exceeds state.errorCount. Encryption segments and uncounted
                                    // errors abort at once.
                                    if (segment.isEncFragment() || !increment_count || state.errorCount < local_error_count) {

                                        // Only the first failing worker moves the status off 0, so
                                        // the first error is the one kept and written to the file.
                                        if (mStatusRef.compareAndSet(0, fstatus)) {
                                            CnCLogger.Log.v("Aborting Updating Download runnable " + name + " status : " + mStatusRef.get());
                                            if (mAbortReference.compareAndSet(false, true)) {
                                                CnCLogger.Log.d("Aborting Updating Download runnable status : " + name);

                                            }
                                            //Update file status
                                            file.setSubState(segment.getHttpStatusCode());
                                        }
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        CnCLogger.Log.e("exception on fragment ",e);
                    }
                    finally {
                        // ArrayList.remove matches by equals on id and priority 15 and removes one
                        // matching entry.
                        downloader.lock2.lock();
                        downloader.pendingItems.remove(new DownloadId(segment.getId(), 15));
                        downloader.lock2.unlock();
                        // The prepared count drops before waking waiters, so a producer blocked in
                        // downloadSegment sees a free slot when it re-checks.
                        mPreparedCountRef.decrementAndGet();
                        if(CnCLogger.Log.isLevel(CommonUtil.CnCLogLevel.VERBOSE)) {
                            int actives = activeWorkers.get();
                            CnCLogger.Log.v("finally for " + name + " active workers @ " + (actives - 1));
                        }
                        CnCLogger.Log.dev("worker finished with abort " + mAbortReference.get() + " mstatus: (" + mStatusRef.get() + ") " + CommonUtil.FileDownloadCompletion.FriendlyReason(mStatusRef.get()));

                        SegmentLoader.this.lock.lock();
                        try {
                            // Wakes every producer waiting for a prepared slot. signalAll must be
                            // called while holding the same lock the condition came from.
                            workerDone.signalAll();
                        } finally {
                            SegmentLoader.this.lock.unlock();
                        }

                        // The latch is released only when the last running worker ends and no
                        // prepared task is still waiting to run. For example, with 3 prepared and
                        // 1 running, the running one finishing leaves 2 prepared, so nothing is
                        // signalled yet.
                        int tmpRunningWorkers = activeWorkers.decrementAndGet();
                        if (tmpRunningWorkers <= 0) {
                            int i = mPreparedCountRef.get();
                            CnCLogger.Log.dev("ACTIVE WORKERS COMPLETE, queue size: " + i);
                            if (i <= 0) 
                            {
                                CnCLogger.Log.dev("Signalling complete from " + name);
                                latch.countDown();
                            }
                        }
                    }

                }



                final CountDownLatch latch;

                final SegmentData segment;

                final IEngVSegmentedFile file;

                final int queued;
                final AtomicBoolean mStopRef;
                final AtomicInteger mStatusRef;
                final String name;
                private final CnCReentrantLock lock = new CnCReentrantLock();
                final AtomicBoolean mAbortReference;
                final Object mLockConditionObject;
                final AtomicInteger mPreparedCountRef;
            }

            int fileIndex_;

            private final AtomicInteger queuedCount = new AtomicInteger(0);
            private final AtomicInteger preparedCount = new AtomicInteger(0);
            final ReentrantLock lock = new ReentrantLock();
            final Condition workerDone = lock.newCondition();
            IEngVSegmentedFile file;
            private CountDownLatch finishedLatch;
        }
}

    ExecutorService rejectionExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("rej", 5));

    private Bundle extras = new Bundle();

    private Bundle workingExtras = new Bundle();

    private boolean started = false;

    private VSInternalExtension internalExtension = null;

    List<DownloadId> downloadIds = new ArrayList<>();


    static final class ThreadBinding {
        public DownloaderImpl downloader;
        public DownloadThread thread;

        private ThreadBinding() {}
    }

    CnCThreadPoolExecutor threadPoolExecutor;


    /**
     * Pairs a downloader with one of its download threads.
     */
    static final class ThreadHolder {
        public DownloaderImpl downloader;
        public DownloadThread thread;

        private ThreadHolder() {}
    }


    /**
     * A unit of work for an asset or one of its segments.
     */
    static final class DownloadTask {
        final int what;
        final IEngVSegmentedFile segmentedFile;
        final IEngVAsset asset;
        final SegmentData segment;
        int arg;
        final DownloadThread thread;
        final DownloaderImpl downloader;

        DownloadTask(int what, IEngVAsset asset, int arg, DownloadThread thread, DownloaderImpl downloader) {
            this(what, asset, null, arg, thread, downloader);
        }

        DownloadTask(int what, IEngVSegmentedFile file, SegmentData segment, DownloadThread thread, DownloaderImpl downloader) {
            // Segment tasks carry no numeric argument, so arg is -1.
            this(what, file, segment, -1, thread, downloader);
        }

        private DownloadTask(int what, IEngVAsset asset, SegmentData segment, int arg, DownloadThread thread, DownloaderImpl downloader) {
            this.what = what;
            // type 4 marks a segmented asset
            this.segmentedFile = asset.getType() == 4 ? (IEngVSegmentedFile) asset : null;
            this.asset = asset;
            this.segment = segment;
            this.arg = arg;
            this.thread = thread;
            this.downloader = downloader;
        }
    }


	ExecutorService rejectedExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("rej", 5));


    /**
     * Equality and hash use both id and priority, so a key and its replacement never compare
     * equal.
     */
    static final class PriorityKey {
        public final int id;
        public final int priority;

        PriorityKey(PriorityKey other) {
            this(other.id, other.priority);
        }

        PriorityKey(int id, int priority) {
            this.id = id;
            this.priority = priority;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            if (o instanceof PriorityKey) {
                int id1 = id;
                PriorityKey other = (PriorityKey) o;
                if (id1 == other.id && priority == other.priority) {
                    return true;
                }
            }
            return false;
        }

        // only priority 9 keys may be replaced; the replacement carries priority 8
        public final PriorityKey replacement() {
            if (priority != 9) {
                throw new IllegalArgumentException("Not a valid replacable identifier: " + priority);
            }
            return new PriorityKey(id, 8);
        }

        @Override
        public final String toString() {
            return "_id : " + id + ", Priority : " + priority;
        }

        @Override
        public final int hashCode() {
            // For id 1 and priority 9 this gives ((1 + 527) * 31 + 9) * 31 = 507,687.
            return ((id + 527) * 31 + priority) * 31;
        }
    }


    final static class ThroughputTracker implements DownloaderInterfaces.IThroughput {

        ThroughputTracker()
        {

        }

        // Limits the measuring window to 15 seconds
        ThroughputTracker(byte marker)
        {
            windowMs = 15000L;
        }
        double totalBytes = 0;
        long elapsedMs = 0;
        private long windowMs = Long.MAX_VALUE;
        private long lastTimeMs = 0;
        /**
         * Must run before the first addBytes, or the first interval is measured from time 0.
         */
        public final void markStart()
        {
            this.lastTimeMs = new Date().getTime();
        }
        public final void addBytes(long bytes)
        {
            //Reset stats after the window time has elapsed
            synchronized (this) {
                long newTimeMs = new Date().getTime();
                // Once the window has filled, the next call clears the totals and the bytes passed
                // in that call are not counted.
                if (elapsedMs >= windowMs) {
                    totalBytes = 0;
                    elapsedMs = 0;
                } else {
                    elapsedMs += newTimeMs - lastTimeMs;
                    totalBytes += bytes;
                }
                lastTimeMs = newTimeMs;
            }
        }

        @Override
        public final double mbs()
        {
            long elapsedSecs = elapsedMs / 1000;
            // Bytes divided by 131072 (1024 * 128) gives megabits. For example, 2,621,440 bytes
            // over 10 s is 20 Mb / 10 = 2.0. Elapsed time is truncated to whole seconds, so under
            // 1 s it returns 0.
            return (elapsedSecs > 0) ? (totalBytes / (1024 * 128)) / elapsedSecs : 0;
        }
    }


    /**
     * Stop reason codes. NONE (0) means no stop was requested.
     */
    public static final class StopReason
    {
        public final static int NONE = 0;
        public final static int BLOCKED = 1;
        public final static int PRIORITY_CHANGE = 2;
        public final static int FILE_REMOVED = 3;
        public final static int FILE_EXPIRED = 4;
    }


	  /**
	   * Decides whether a task identifier may run, given the identifiers of tasks still tracked as
	   * submitted and not yet finished.
	   */
	  static final class DependencyPredicate implements CnCReentrantLock.b_2 {

         private List<DownloadId> dependencies;

		public DependencyPredicate(List<DownloadId> dependencies) {
			this.dependencies = dependencies;
		}

		/**
		 * Returns false at the first unfinished dependency and true when none blocks. Priorities
		 * outside -1, 0, 7, 8, 9, 10, 20 and 30 throw IllegalArgumentException.
		 */
		@Override
        public final boolean V(Object parent) {
			DownloadId tPar = (DownloadId) parent;
			boolean checkDependencies;

			switch (tPar.priority) {
			case -1:
			case 0:
			case 7:
			case 8:
			case 10:
				// these never wait on other tasks
				checkDependencies = false;
				break;
			default:
				checkDependencies = true;
				break;
			}

            if (checkDependencies) {
            	for (DownloadId dependantId : this.dependencies){
            		boolean dependancyMatch = false;
            		
            		switch(tPar.priority) {
            		// Priority 20 waits for any tracked task of priority 7, 8, 9, 10 or 30,
            		// whatever its id.
            		case 20:
            			dependancyMatch = (
            					dependantId.priority == 8 ||
            					dependantId.priority == 9 ||
            					dependantId.priority == 10 ||
            					dependantId.priority == 7 ||
            					dependantId.priority == 30
            					)?true:false;
            			break;
            		// Priority 30 waits on the same set as 20, except other priority 30 tasks.
            		case 30:
            			dependancyMatch = (
            					dependantId.priority == 8 ||
            					dependantId.priority == 9 ||
            					dependantId.priority == 10 ||
            					dependantId.priority == 7
            					)?true:false;
            			break;
            		// Priority 9 waits only for a priority 8 task with the same id. For example,
            		// (5, 9) is blocked by (5, 8) but not by (6, 8).
            		case 9:
            			dependancyMatch = (dependantId.priority == 8 && dependantId.id == tPar.id)?true:false;
            			break;
            		case -1:
            		case 0:
            		case 7:
            		case 8:
            		case 10:
            			dependancyMatch = false;
            			break;
                    default:
                        throw new IllegalArgumentException("Not  A DownloadMessage Type");
                    }

                    if (dependancyMatch) {
                        CnCLogger.Log.dev("Dependancy : " + dependantId + " not yet complete for " + tPar);
                        return false;
                    }

                }
                CnCLogger.Log.dev("Dependancies for " + tPar + "completed ");
            }
            return true;
		}

	}


     static final class ExecutorHook implements CnCThreadPoolExecutor.ExecutorListener {

         private List<DownloadId> dependencies;

		private List<DownloadId> retries;

		CnCThreadPoolExecutor executor;

		boolean shuttingDown = false;

		private CnCReentrantLock lock;
		
		OrderedBlockingDeque<DownloadProgressRunnable> queue;
		
		private CnCReentrantLock.LockCondition dependencyCondition;

		/**
		 * @param lock
		 * @param dependancyList
		 * @param retryList
		 * @param dependency
		 * @param executor
		 * @param queue
		 */
		public ExecutorHook(CnCReentrantLock lock, List<DownloadId> dependancyList, List<DownloadId> retryList,
				CnCReentrantLock.LockCondition dependency, CnCThreadPoolExecutor executor, OrderedBlockingDeque<DownloadProgressRunnable> queue) {
			super();
			this.lock = lock;
			this.dependencies = dependancyList;
			this.retries = retryList;
			this.dependencyCondition = dependency;
			this.executor = executor;
			this.queue = queue;
		}

		@Override
		public final void onBeforeRun(Runnable r, Thread t) {
			if (r instanceof Identifiable) {
				CnCLogger.Log.dev(threadTag() + "Starting Run for " + ((Identifiable) r).getIdentifier()
                        + " thread : " + t.getName());
			}
		}

		@Override
		public final boolean shouldRetry(Runnable r, Throwable t) {
			if (r instanceof Identifiable) {
				CnCLogger.Log.dev(threadTag() + "Ending Run for " + ((Identifiable) r).getIdentifier());
			}

			return false;
		}

		/**
		 * Blocks the calling thread, with the lock held, until the dependency condition accepts
		 * this task's identifier. An interrupt denies execution, unless it happens during
		 * shutdown, in which case execution is still permitted.
		 */
		@Override
		public final boolean canExecute(Runnable r) {
			boolean permitted = true;
			if (r instanceof CnCDependancyExecutor.DependantTask) {
                String tag = threadTag();
                try {
					this.lock.lock();
					DownloadProgressRunnable repub = (DownloadProgressRunnable) ((CnCDependancyExecutor.DependantTask) r)
                            .Runnable();

                    CnCLogger.Log.dev(tag + " - Permit Execution request for " + repub);
					 CnCLogger.Log.dev(tag + " - Permit Execution dependencies list :  " + this.dependencies);

                    CnCLogger.Log.dev(tag + "awaiting dependancyCondition");
                    dependencyCondition.awaitUntil(repub.getKey());
                    CnCLogger.Log.dev(tag + "dependancyCondition okay");

                } catch (InterruptedException e) {
                    if (!shuttingDown) {
                        CnCLogger.Log.e(tag + " Permit Execution request interrupted .");
                        e.printStackTrace();
                        permitted = false;
                    } else
                        CnCLogger.Log.v(tag + " Permit execution request interrupted for shutdown");
                } finally {
					this.lock.unlock();
				}
                CnCLogger.Log.dev(tag + " Permit Execution request okay = " + permitted);

            }
			return permitted;
		}

		@Override
		public final void onBeforeExecute(Thread t, Runnable r) {
			if (r instanceof CnCDependancyExecutor.DependantTask) {
				CnCDependancyExecutor.DependantTask repub = (CnCDependancyExecutor.DependantTask) r;
				CnCLogger.Log.dev(threadTag()
                        + "Starting Execution for " + repub.getKey() + " named: "
                        + ((Identifiable) repub.Runnable()).getIdentifier()
                        + " in thread : " + t.getName());
			}
		}

		@Override
		public final void onExecuted(Runnable r, Throwable t) {
			if (r instanceof CnCDependancyExecutor.DependantTask) {

				try {
					this.lock.lock();

					Runnable runner = ((CnCDependancyExecutor.DependantTask) r)
							.Runnable();

					if (runner instanceof DownloadProgressRunnable) {

						DownloadProgressRunnable progressRunner = (DownloadProgressRunnable) runner;

						if (progressRunner.message.file != null) {

							CnCLogger.Log.dev(threadTag()
                                    + "Ending Execution  for " + progressRunner.getKey() + " named: "
                                    + progressRunner.getIdentifier()
                                    + " of type " + DownloaderImpl.messageTypeName(progressRunner.what));

							// The dependency list can hold the same identifier more than once,
							// because shouldSubmit adds one again when a replacement fails.
							// indexOf removes only one entry per completed run.
							int dependancyIndex = this.dependencies
									.indexOf(progressRunner.getKey());
							if (dependancyIndex >= 0) {
								this.dependencies.remove(dependancyIndex);
								CnCLogger.Log.dev(threadTag() + " Removed " + progressRunner.getKey() + " from dependency list.");
							} else {
								CnCLogger.Log.w(threadTag() + " could NOT remove "
										+ progressRunner.getKey()
                                        + " from dependency list index less than 0.");
							}

							// verify the size of a completed segment
							if (progressRunner.what == 9
									&& progressRunner.message.segment != null
									&& progressRunner.message.thread != null) {
                                CnCLogger.Log.dev(threadTag() + "onEndRun Unregistering  "
                                        + progressRunner.message.segment.getId() + " from loaded set");
								boolean correct_size = true;
								SegmentData seg = progressRunner.message.segment;
                                double content_length = seg.getContentLength();
                                double current_size = seg.getCurrentSize();

                                if (!CommonUtil.DoubleCompare.equals(current_size, content_length)) {
									CnCLogger.Log
                                            .w("Current size does not match content length: current size: "
													+ current_size
                                                    + ", content length: "
                                                    + content_length);
                                    correct_size = false;
                                }

								if (!correct_size) {
									CnCLogger.Log.e(threadTag() + "onEndRun of  SEGMENT_COMPLETE "
                                            + progressRunner.message.segment.getId()
                                            + " is not  correct size");
								}

							}

                            CnCLogger.Log.dev(threadTag() + " onAfterExecute Removing tracker of  "
                                    + progressRunner.getIdentifier());

                            CnCLogger.Log.dev(threadTag() + "onAfterExecute Tracking Progress Runnables  "
                                    + this.dependencies.size());
						}
                        // The signal is sent even when the message has no file, so that tasks
                        // blocked in allowExecution check their dependencies again after every
                        // run.
                        CnCLogger.Log.dev(threadTag() + "onAfterExecute Signalling conditions for continue");
                        this.dependencyCondition.signalAwaitableConditon();

					}
				} finally {
					this.lock.unlock();

				}
			}
		}

		/**
		 * Swaps the queued task whose identifier equals id for a task built around the
		 * replacement. The filter returns null for every other entry. Returns whether the queue
		 * reports a replacement.
		 */
		private boolean replaceQueued(
				final DownloadProgressRunnable replacement, final DownloadId id) {
			try {
				boolean replaced = false;
                this.lock.lock();
				replaced = this.queue.replace(replacement,
						new Filter() {

							@SuppressWarnings("rawtypes")
							@Override
							public Object apply(Object toFilter) {
								Runnable original = (Runnable) toFilter;
								if (((DependencyTask) original).getKey().equals(id)) {
									return executor
											.wrapTask((FutureTask) original, replacement, null, null);
								} 
								return null;
							}
						});
				return replaced;
			} finally {
				this.lock.unlock();
			}
		}

		private static String threadTag() {
			return " ThreadId: (" + Thread.currentThread().getId() + ") ";
		}

		/**
		 * Returns false when the runnable should not be submitted as a new task. Only
		 * DownloadProgressRunnables with a file are tracked; everything else is always allowed
		 * through.
		 */
		@Override
		public final boolean canSubmit(Runnable r) {
            String tag = threadTag();

			try {
				this.lock.lock();
				if (r instanceof DownloadProgressRunnable) {

					DownloadProgressRunnable progressRunner = (DownloadProgressRunnable) r;

					if (progressRunner.message.file != null) {

						boolean submitResult = true;

						// if have one already return false
						if (this.dependencies
								.contains(progressRunner.getKey())) {

                            // If the queued copy is replaced, the newer runnable takes its place
                            // and nothing new is submitted. If it is not replaced, the runnable is
                            // submitted and its identifier is tracked a second time.
                            boolean replaced = replaceQueued(progressRunner,
                                    (DownloadId) progressRunner
											.getKey());
							if (replaced)
								submitResult = false;
							CnCLogger.Log.dev(tag + "NOT Storing submission of " + progressRunner.getIdentifier()
									+ " one already submitted for processing. Tried replace with result " + replaced);

						} // or if a retry is allowed to be submitted
						else if (this.retries
								.contains(progressRunner.getKey())) {
							// A retry whose identifier is still in the retry list is accepted only
							// when DependantTaskRunner resubmits it, which it marks with the
							// submitted flag. A fresh submission with that identifier is refused.
							if (progressRunner.submitted) {
								CnCLogger.Log.dev(tag + " Storing submission of Retry : " + progressRunner.getIdentifier());
								this.retries.remove(progressRunner
										.getKey());

							} else {
                                CnCLogger.Log.dev(tag + "NOT Storing submission of " + progressRunner.getIdentifier() +
										" one already awaiting retry.");
								submitResult = false;
							}
						} else if (((DownloadId) progressRunner.getKey()).priority == 9
                                && this.dependencies.contains(((DownloadId) progressRunner
                                        .getKey()).downgradePriority())) {
							boolean replaced = replaceQueued(progressRunner,
									((DownloadId) progressRunner
											.getKey())
											.downgradePriority());
							if (replaced)
								submitResult = false;
							CnCLogger.Log.dev(tag + "NOT Storing submission of " + progressRunner.getIdentifier() +
									" upgrading already submitted task for processing. Tried replace with result " + replaced);
						} else {

							CnCLogger.Log.dev(tag + " Storing submission of : " + progressRunner.getIdentifier());
						}

						// tracked submitted runnables
						if (submitResult)
							this.dependencies
									.add(new DownloadId(
											(DownloadId) progressRunner
                                                    .getKey()));

						return submitResult;
					}
				}
			} finally {
				this.lock.unlock();
			}
			return true;
		}

		@Override
		public final void onSubmitted(Runnable r, Future<?> f) {
			if (r instanceof Identifiable) {
				CnCLogger.Log.dev(threadTag() + "Submitted " + ((Identifiable) r).getIdentifier() +
                        " for Execution");
			}
		}
	}


    static final class DownloadProgressRunnable extends CnCDependancyExecutor.DependantRunnable implements TaskListener.ExecutorAware {
        private TaskListener hook;
        boolean submitted = false;
        private final Identifiable.Ordering assetDescriptor;
        private final String name;
        final int what;
        final SegmentRequest message;
        private final DownloadState state;
        Result result;

        public DownloadProgressRunnable(Message message, Identifiable.Ordering descriptor, CnCDependancyExecutor.ITaskExecutionCompleteHandler handler) {
            // The task identifier pairs the descriptor's asset id with the message type. The
            // dependency ids come from dependencies(message).
            super(message.what,handler, new DownloadId((descriptor.id),message.what), dependencies(message));
            assetDescriptor = descriptor;
            name = "update_"+descriptor.id+"_"+descriptor.parentId+"_"+message.what+"_"+messageTypeName(message.what);
            CnCLogger.Log.dev("Created  : " + "DownloadMessage: "+this.getIdentifier()+"with _id "+this.getKey());
            what = message.what;
            this.message = (SegmentRequest)message.obj;
            // The downloader state is taken when the task is built. Later checks of flushing read
            // that shared object, so a flush started after queuing is still seen.
            state = this.message.downloader.downloadState;
        }
        // Tasks that must be unlocked before a task of the given message type may run.
        private static DownloadId[] dependencies(Message message) {
            DownloadId []dependencies;
            final SegmentRequest payload = (SegmentRequest)message.obj;
            final DownloadId id = new DownloadId((payload.segment == null ? payload.asset.getId(): payload.segment.getId()),  payload.index);
            // The type comes from the request's index, and the id is the segment's id when there
            // is a segment, otherwise the asset's. Any value without a case throws
            // IllegalArgumentException, so a new message type needs a case here before it can be
            // queued.
            switch (id.priority) {
                case -1:
                case 0: {
                    dependencies = new DownloadId[]{};
                    break;
                }
                case 7: {
                    dependencies = new DownloadId[]{};
                    break;
                }
                case 8: {
                    dependencies = new DownloadId[]{};
                    break;
                }
                // A segment-complete message (9) waits for the segment update (8) with the same
                // id.
                case 9: {
                    dependencies = new DownloadId[]{
                            new DownloadId(id.id, 8)
                    };
                    break;
                }
                case 10: {
                    dependencies = new DownloadId[]{};
                    break;
                }
                // Asset completion waits for every progress type and for the sanity check (30) on
                // the same id, so completion cannot start while updates for that id are still
                // unfinished.
                case 20:{
                    dependencies = new DownloadId[]{
                            new DownloadId(id.id, 8),
                            new DownloadId(id.id, 9),
                            new DownloadId(id.id, 10),
                            new DownloadId(id.id, 7),
                            new DownloadId(id.id, 15),
                            new DownloadId(id.id, 30)
                    };
                    break;
                }
                // The sanity check waits for the same progress types as completion, but not for
                // completion itself.
                case 30: {
                    dependencies = new DownloadId[]{
                            new DownloadId(id.id, 8),
                            new DownloadId(id.id, 9),
                            new DownloadId(id.id, 10),
                            new DownloadId(id.id, 7),
                            new DownloadId(id.id, 15),
                    };
                    break;
                }
                default: {
                    throw new IllegalArgumentException("Not  A DownloadMessage Type");
                }
            }
            return dependencies;
        }
        @Override
        public String toString() {
            return "{ "
                    + "super=" + "{ " + super.toString()  + " },\r\n"
                    + "DownloadProgressRunnable=" + "{" + ", name='" + name + '\'' + ", assetDescriptor=" + assetDescriptor + "}}";
        }

        @Override
        public void setExecutor(TaskListener hook) {
            this.hook = hook;
        }

        @Override
        public String getIdentifier() {
            return name;
        }

        public Identifiable.Ordering AssetDescriptor() {
            return assetDescriptor;
        }

        @Override
        public void run() {
            try
            {
                TaskListener hook = this.hook;
                if ( hook != null) {
                    hook.onBeforeRun(this,Thread.currentThread());
                }
                CnCLogger.Log.dev("DownloadMessage: "+getIdentifier());
                // While flushing, only the sanity check (30) and completion (20) still run. Every
                // other type returns -1 without touching the file, so an asset can still be
                // wrapped up during a flush.
                if (state.flushing && what != 30 && what != 20) {
                    result = new Result<>((DownloadId) getKey(), -1);
                    CnCLogger.Log.dev("DownloadMessage: "+getIdentifier()+" not running because of flush :"+state.flushing +" and Message: "+messageTypeName(what));
                } else {
                    CnCLogger.Log.dev("DownloadMessage: "+getIdentifier()+" Starting "+messageTypeName(what));
                    boolean ignore = false;
                    switch(what) {
                        case 30: {
                            DownloadId id = (DownloadId) getKey();
                            CnCLogger.Log.d("++ doNewAssetSanityCheck");
                            // The timePosition field carries the completion reason. The checks below
                            // run only when the download ended normally (0) and no flush has
                            // started on the thread.
                            int completionReason = message.timePosition;
                            if (completionReason == 0 && !message.thread.state.flushing) {
                                SegmentSanityChecker checker = new SegmentSanityChecker(message.asset, new DownloadEngine.Manager(state.context, state.clientId), message.thread);

                                if (!checker.checkCount(state.errorCount)) {
                                    CnCLogger.Log.w("Error manifest incomplete");
                                    ignore = true;
                                }
                                //now check content length
                                else if (!checker.validateContentLengths(state.errorCount)) {
                                    CnCLogger.Log.w("Error invalid content length");
                                    ignore = true;
                                }
                                else {
                                    CnCLogger.Log.d(" doNewAssetSanityCheck passed");
                                    if (message.asset.getType() == 4) {
                                        double finalFileSize = checker.finalSize();
                                        ((IEngVSegmentedFile)message.asset).setExpectedSize(finalFileSize);
                                    }
                                }
                                //Now have the checker update the killCode we want to use if required.
                                if (ignore) {
                                    CnCLogger.Log.d(" doNewAssetSanityCheck failed handling invalid content");
                                    // The checker's verdict replaces the completion reason. Only a
                                    // result of 0 lets the segment cleanup and license steps below
                                    // run.
                                    completionReason = checker.handleInvalidContent(message.thread.downloader);
                                }
                                //At this point if the killCode is 0 then we are good so we check DRM items and remove corrupt downloaded objects
                                if (completionReason == 0 && message.asset.getType() == 4) {
                                    IEngVSegmentedFile vFile = (IEngVSegmentedFile) message.asset;
                                    if (vFile.getSegmentErrorCount() > 0) {
                                        CnCLogger.Log.d(" doNewAssetSanityCheck has errored segments - removing them...");
                                        int missingSegments = checker.removeIncompleteFragments(message.thread.downloader);
                                        CnCLogger.Log.w("Removed incomplete Segments : " + missingSegments);
                                    }
                                    CnCLogger.Log.d("fetching licenses if needed");
                                    final boolean protectedContent = vFile.isEncrypted();
                                    final boolean supportedProtection = vFile.contentProtectionTypeIsSupported();
                                    boolean hasLicenses = vFile.fetchLicenses(state.context);
                                    // Licenses are fetched only for protected content of a
                                    // supported type that has none yet. A failed fetch is only
                                    // logged and does not change the completion reason.
                                    if (protectedContent
                                            && supportedProtection
                                            && !hasLicenses) {

                                        if (!vFile.fetchLicenses(state.context)) {
                                            CnCLogger.Log.w("fetch failed for protected content. supported Protection: " + vFile.contentProtectionTypeIsSupported());
                                        } else
                                            CnCLogger.Log.d("Licenses Fetched");
                                    } else
                                        CnCLogger.Log.d("Not fetching licenses protected: " + protectedContent + ", supportedProtection:" + supportedProtection + ", hasLicenses:" + hasLicenses);
                                }
                            }
                            CnCLogger.Log.d("-- doNewAssetSanityCheck passed");
                            // For this type the result holds the completion reason as an Integer.
                            // The other types return a Boolean, or -1 for unhandled or flushed
                            // messages.
                            result = new Result<Integer>(id,completionReason);
                            break;
                        }
                        case 20: {
                            DownloadId id = (DownloadId) getKey();
                            ignore = completeNewAsset();
                            result = new Result<>(id, ignore);
                            break;
                        }
                        case 10: {
                            DownloadId id = (DownloadId) getKey();
                            // Throttled refresh: if less than minimumUpdateInterval ms have passed
                            // since the thread's last refresh, nothing is written and the result
                            // is false.
                            ignore = System.currentTimeMillis() - message.thread.lastUpdateTime >= state.metrics.minimumUpdateInterval ? refreshSegment() : false;
                            result = new Result<>(id, ignore);
                            break;
                        }
                        case 7: {
                            DownloadId id = (DownloadId) getKey();
                            message.thread.sendStatusUpdate();
                            result = new Result<>(id, Boolean.TRUE);
                            break;
                        }
                        case 8: {
                            DownloadId id = (DownloadId) getKey();
                            message.file.processSegment(CommonUtil.getApplicationContext(), message.segment);
                            sendProgressUpdate(message.file,true);
                            result = new Result<>(id, Boolean.TRUE);
                            break;
                        }
                        case 9: {
                            DownloadId id = (DownloadId) getKey();
                            int kMax = message.file.getSegmentCount();
                            // The completed count is clamped to the total so the modulo checks
                            // below never see a count past the end.
                            int kCurr = Math.min(message.file.getDownloadedCount(), kMax);
                            boolean updateSent = false;
                            message.segment.refresh(CommonUtil.getApplicationContext(), false);
                            // A zero updateCount disables this batch notification and also keeps
                            // the modulo from dividing by zero.
                            if (state.metrics.updateCount > 0 && (kCurr % state.metrics.updateCount) == 0) {
                                Bundle b = new Bundle();
                                if (null != message.file) {
                                    b.putInt("virtuoso_file_id", message.file.getId());
                                    b.putInt("virtuoso_file_status", message.file.getDownloadStatus());
                                    b.putDouble("virtuoso_file_expected", message.file.getExpectedSize());
                                    b.putDouble("virtuoso_file_current", message.file.getCurrentSize());
                                    b.putInt("virtuoso_file_count", message.file.getDownloadedCount());
                                }
                                sendProgressUpdate(message.file,true);
                                updateSent = true;
                                state.observer.segmentsComplete(message.downloader, b);
                            }
                            // The division happens before the multiplication. For example, 250
                            // segments at 10 percent gives 250/100*10 = 20, a check every 20
                            // segments. With fewer than 100 segments the result is 0 and the check
                            // is skipped.
                            int dChunk = kMax / 100 * state.metrics.minimumUpdateIntervalPercent;
                            if (state.metrics.minimumUpdateIntervalPercent < 100 && dChunk > 0) {
                                if ((kCurr % dChunk) == 0) {
                                    int i = (int)(message.file.getCurrentSize() / message.file.getExpectedSize() * 100);
                                    // thread.retries holds the last percent reported here. For
                                    // example, with retries 25, now 37 percent and a 10 percent
                                    // step, 37-25 >= 10, so it refreshes and stores 37.
                                    if ((i - message.thread.retries) >=  state.metrics.minimumUpdateIntervalPercent) {
                                        updateSent = true;
                                        message.thread.retries = i;
                                        refreshSegment();
                                    }
                                }
                            }
                            // Every completed segment sends at least one progress update, even
                            // when neither threshold was reached.
                            if (!updateSent)
                            {
                                sendProgressUpdate(message.file,true);
                            }
                            result = new Result<>(id, Boolean.TRUE);
                            break;
                        }
                        default: {
                            DownloadId id = (DownloadId) getKey();
                            result = new Result<>(id, -1);
                            CnCLogger.Log.e("UNHANDLED DOWNLOAD MESSAGE "+message);
                        }
                    }
                    CnCLogger.Log.dev("DownloadMessage: "+getIdentifier()+" completed "+messageTypeName(what));
                }
            }
            catch (Throwable t) {
                // On a throwable the hook is told with the error, and the normal end call below is
                // skipped by the return. The error is attached to the result only when the hook
                // did not handle it and a result was already set.
                TaskListener hook = this.hook;
                boolean handledException = false;
                if (hook != null) {
                    handledException = hook.shouldRetry(this,t);
                }
                this.hook = null;
                if (!handledException && result != null) {
                    result.error = t;
                }
                return;
            }
            TaskListener hook = this.hook;
            if (hook != null) {
                hook.shouldRetry(this,null);
            }
            // The hook is cleared on both paths, so it is notified once per run.
            this.hook = null;
        }
        private boolean refreshSegment() {
            // The timestamp is set first, so the type 10 throttle counts from this refresh.
            message.thread.lastUpdateTime = System.currentTimeMillis();

            message.file.processSegment(CommonUtil.getApplicationContext(), message.segment);
            // Forcing depends on whether the thread has already handled completion, unlike the
            // other progress paths, which always force.
            sendProgressUpdate(message.file, message.thread.completionHandled);
            return true;
        }
        private boolean completeNewAsset(){
            CnCLogger.Log.dev("c[ " + state.clientId + "] ++ doNewAssetComplete");
            // Completion and kill handling run under the thread's kill lock, so they are not
            // interleaved with kill handling elsewhere that uses this lock.
            synchronized (message.thread.killLock) {
                try {

                    if (message.asset.getType() == 1 || message.asset.getType() == 4) {
                        CnCLogger.Log.dev("c[ " + state.clientId + "]  doNewAssetComplete handle completion");
                        DownloadThread.handleFileCompletion(message.thread, message.timePosition, message.asset);
                    } else {
                        // Only types 1 and 4 get completion handling. Any other type is logged,
                        // but the kill codes below are still processed.
                        CnCLogger.Log.e("c[ " + state.clientId + "] doAssetComplete invalid contentType[" + message.asset.getType() + "] completion reason -> " + message.timePosition); }

                    CnCLogger.Log.dev("c[ " + state.clientId + "]  doNewAssetComplete handle kill");
                    message.thread.handleKillCodes(message.timePosition, message.thread.downloader);
                } catch (Exception e) {
                    CnCLogger.Log.e("c[ " + state.clientId + "] "  + "Uncaught exception in Download Completion: ", e);
                } finally {
                    // This clears whatever thread is active at this moment, not only this
                    // request's thread.
                    message.downloader.activeThread.compareAndSet(message.downloader.activeThread.get(), null);
                    if (message.file != null)
                    {
                        message.file.clearSegments();
                    }
                    CnCLogger.Log.dev("c[ " + state.clientId + "]  doNewAssetComplete requesting next");
                    // This is in finally, so the next download is requested even when completion
                    // or kill handling threw.
                    message.thread.releaseDownload();
                }
            }
            CnCLogger.Log.dev("c[ " + state.clientId + "] -- doNewAssetComplete");
            // Always true. Failures are logged above and are not reported in the result.
            return true;
        }
        private void sendProgressUpdate(IEngVSegmentedFile file,boolean force) {
            Bundle b = new Bundle();
            b.putParcelable("virtuoso_file", file);
            state.observer.hlsProgressUpdate(message.downloader, b,force);
        }

        public Object Runnable() {
            return this;
        }

        @Override
        public boolean needsExecutor() {
            return true;
        }
        public static class Result<T> {
            DownloadId identifier;
            T value;
            Throwable error;

            Result(DownloadId identifier2, T value2) {
                this.identifier = identifier2;
                this.value = value2;
            }

            public DownloadId identifier() {
                return this.identifier;
            }

            public T result() {
                return this.value;
            }

            public Throwable throwable() {
                return this.error;
            }
        }
    }


    static final class MessageHandler extends Handler {
        boolean stopped = false;

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            // Once stopped, every message is dropped, including recovery requests.
            if (stopped) {
                return;
            }
            switch (message.what) {
                case 1: {
                    DownloaderImpl downloader = (DownloaderImpl) message.obj;
                    if (downloader == null) {
                        CnCLogger.Log.e("Found NULL DownloaderImpl handling message in iMessageHandler");
                        return;
                    }
                    try {
                        downloader.handleNextMessage();
                    } catch (Exception e) {
                        CnCLogger.Log.e("Exception in state messages at top level", e);
                    }
                    return;
                }
                case 2: {
                    DownloaderImpl downloader = (DownloaderImpl) message.obj;
                    if (downloader == null) {
                        CnCLogger.Log.e("Found NULL DownlaoderImpl handling message in iHandler");
                        return;
                    }
                    try {
                        // A start is attempted only when the previous download has finished and no
                        // stop is pending.
                        if (downloader.state.finished && !downloader.downloadStop.isSet()) {
                            int permission = downloader.checkPermissions();
                            CnCLogger.Log.d("Permission is: [" + permission + "] - " + DownloadPermission.describe(permission));
                            boolean blocked;
                            // Any non-zero permission is a block. The code is stored as the stop
                            // reason with stop type 1 before stopping.
                            if (permission != 0) {
                                CnCLogger.Log.i("Downloads not permitted: ".concat(String.valueOf(permission)));
                                downloader.downloadStop.reason = permission;
                                downloader.downloadStop.stopType = 1;
                                downloader.downloadStop.stop(true);
                                blocked = true;
                            } else {
                                blocked = false;
                            }
                            // finished is read again after the permission check, and a start
                            // happens only if the download is still finished and was not blocked.
                            if (downloader.state.finished && !blocked) {
                                downloader.scheduleDownloadCheck(downloader);
                            }
                        }
                    } catch (Exception e) {
                        CnCLogger.Log.e("Exception in check permissions at top level", e);
                    }
                    return;
                }
                case 3: {
                    DownloadContext context = (DownloadContext) message.obj;
                    if (context == null) {
                        CnCLogger.Log.e("Found NULL payload handling message in iHandler");
                        return;
                    }
                    if (context.owner == null) {
                        CnCLogger.Log.e("Found NULL DownloaderImpl handling message in iHandler");
                        return;
                    }
                    try {
                        // Recovery failures are logged without the exception, so the handler keeps
                        // running.
                        DownloaderImpl.checkRecoverDownloader(context.owner, context.thread);
                    } catch (Exception e) {
                        CnCLogger.Log.e("Exception while trying to recover downloader from unknown state");
                    }
                    return;
                }
                default:
                    CnCLogger.Log.e("c[] Wrong message " + message.what);
            }
        }
    }


    public static final class DownloadPermission {
        private DownloadPermission() {
            super();
        }

        static String describe(int permission) {
            // Codes outside 0 to 9 are described as INVALID_BLOCK.
            String result = "INVALID_BLOCK";
            switch(permission) {
                case 0:
                    result = "DOWNLOAD_ALLOWED";
                    break;
                case 1:
                    result = "DOWNLOAD_BLOCKED_CELL";
                    break;
                case 2:
                    result = "DOWNLOAD_BLOCKED_BATTERY";
                    break;
                case 3:
                    result = "DOWNLOAD_BLOCKED_HEADROOM";
                    break;
                case 4:
                    result = "DOWNLOAD_BLOCKED_STORAGE";
                    break;
                case 5:
                    result = "DOWNLOAD_BLOCKED_PAUSED";
                    break;
                case 6:
                    result = "DOWNLOAD_BLOCKED_AUTHENTICATION";
                    break;
                case 7:
                    result = "DOWNLOAD_BLOCKED_WIFI";
                    break;
                case 8:
                    result = "DOWNLOAD_BLOCKED_MAX_ASSETS_REACHED";
                    break;
                case 9:
                    result = "DOWNLOAD_BLOCKED_ASSET_EXPIRED";
                    break;
                default:
                    break;
            }
            return result;
        }
    }


    /**
     * This class holds the metrics used for downloading media. Applying a throttle factor is
     * synchronized.
     */
    static class DownloadMetrics {
        private int throttleFactor = 1;
        int threadPriority = Thread.MAX_PRIORITY;
        private int threadSleep = 1;
        private int downloadBufferSize = 102400; // 100k
        private int maxBufferSize = 0x10000; // 64k
        long minimumUpdateInterval = 3000L;
        int minimumUpdateIntervalPercent = 1; // means 1%
        private int queueLimit = 10;
        private int maxWorkerThreads = 5;
        private int minWorkerThreads = 2;
        int updateCount = 0;

        // default state
        DownloadMetrics(int throttleFactor) {

            // Every field set in applyThrottleFactor is overwritten here, so those field
            // initializers never survive construction. Only the update thresholds, queueLimit and
            // updateCount keep their initial values.
            applyThrottleFactor(throttleFactor);
        }

        @Override
        public String toString() {
            return "mThrottleDownloadFactor: " + throttleFactor + " mThreadPriority: " + threadPriority +
                    " mThreadSleep: " + threadSleep + " mDownloadBufferSize: " + downloadBufferSize +
                    " mMinimumUpdateInterval: " + minimumUpdateInterval + " mMinimumUpdateIntervalPercent: " +
                    minimumUpdateIntervalPercent + " mMaxWorkerThreads: " + maxWorkerThreads +
                    " mMinWorkerThreads: " + minWorkerThreads;
        }

        /**
         * Utility method to store settings plus make them be throttle sensitive
         */
        synchronized final void applyThrottleFactor(int throttleFactor) {
            // The factor is clamped to 1..100. The lower bound also keeps the divisions below from
            // dividing by zero.
            if (throttleFactor <= 0) {
                throttleFactor = 1;
            }
            if (throttleFactor > 100) {
                throttleFactor = 100;
            }

            this.throttleFactor = throttleFactor;
            int magnitude = Math.max(1, this.throttleFactor / 10);

            maxWorkerThreads = Math.max(1, 5 - (int)(-(float)this.throttleFactor * 0.05f));
            minWorkerThreads = Math.max(1, 2 - (int)(-(float)this.throttleFactor * 0.02f));
            threadPriority = Thread.MIN_PRIORITY;
            // Shrinks as the factor grows. A factor of 1 gives 103424, capped to 102400, and 100
            // gives 1024+1024 = 2048.
            downloadBufferSize = Math.min((102400/this.throttleFactor+1024), 102400); // 100k
            // Capped at 64k: a factor of 2 gives 51200+1024 = 52224.
            maxBufferSize = Math.min((102400/this.throttleFactor+1024), 0x10000); // 64k
            // Grows faster than linearly. A factor of 5 gives 1*5 = 5, 30 gives 3*30 = 90, and 100
            // gives 10*100 = 1000.
            threadSleep = magnitude*this.throttleFactor;
            CnCLogger.Log.v(DownloadMetrics.class.getName(),"Setting Throttle Factor: " + this.toString());

        }

        /**
         * Sets the limits on how often to broadcast progress updates.
         * @param intervalInMS minimum interval between updates in milliseconds
         * @param intervalInPercentage minimum progress step between updates in percent
         */
        final void setUpdateThresholds(long intervalInMS, int intervalInPercentage) {
            // Values are stored as given, with no range checks and without the lock.
            minimumUpdateInterval = intervalInMS;
            minimumUpdateIntervalPercent = intervalInPercentage;

        }
    }
}
