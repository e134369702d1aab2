package com.briridor.virtuososdk.download;

import android.content.Context;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import com.briridor.virtuoso.net.security.VSInternalExtension;
import com.briridor.virtuososdk.database.impl.provider.BackplaneSettings;
import com.briridor.virtuososdk.database.impl.provider.EventInstance;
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
import com.briridor.virtuososdk.monitor.CpuMonitor;
import com.briridor.virtuososdk.monitor.MemoryMonitor;
import com.briridor.virtuososdk.utility.CommonUtil;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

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

public final class DownloaderImpl implements DownloaderInterfaces.IDownloader, CpuMonitor.ICpUObserver,
        RejectedExecutionHandler
{
        /**
         * Each executor has a single thread, so its tasks run one at a time in submission order.
         */
        ExecutorService rejectExecutor = Executors.newSingleThreadExecutor(new CnCThreadFactory("rej", Thread.NORM_PRIORITY));
        ExecutorService serviceExecutor = Executors.newSingleThreadExecutor(new CnCThreadFactory("svc", Thread.NORM_PRIORITY));
        /**
         *	The current engine state
         */
        VirtuosoEngineStatus engineStatus = null;
        private Bundle pendingBundle = new Bundle();
        private Bundle stateBundle = new Bundle();
        /**
         * The current download thread
         */
        private final AtomicReference<DownloadThread> activeThread = new AtomicReference<>(null);
        private boolean paused = false;
        int pendingCount = 0;
        /**
         * The security extension shared by the download threads
         */
        private VSInternalExtension extension = null;

        List<DownloadId> pendingItems2 = new ArrayList<>();

        /**
         * Client configuration handed to the download threads
         */
        private Bundle clientConfig = null;

        /**
         * Denotes the downloaders stop task
         */
        DownloadStop downloadStop = new DownloadStop();

        /**
         * This instance is shared by reference with every DownloadThread as its stats.
         */
        RetryState state = new RetryState();

        private long lastConnectivityTime = 0;

        private boolean active = true;

        DownloadState downloadState;
        private DownloaderInterfaces.DownloadProvider downloadProvider;
        private RegistryInstance registry;
        private Settings settings;
        private BackplaneSettings backplaneSettings;
        private NetworkInfo networkInfo;
        private CpuMonitor cpuMonitor;
        CpuMonitor.CpuInfo cpuInfo;
        ExecutorService downloadExecutor;
        OrderedBlockingDeque<DownloadProgressRunnable> progressQueue;
        CnCThreadPoolExecutor updateExecutor;
        ThreadPoolHook threadPoolHook;

        static final class DownloadContext
        {
            public DownloaderImpl owner;
            public DownloadThread thread;
        }

        public static class DownloadStop
        {
            private volatile boolean stopRequested = false;
            int errorCount = 0;
            int completedCount = 0;

            /**
             * stop() changes only the flag; the error and completion counts survive until reset().
             */
            public synchronized void stop(boolean stop)
            {
                stopRequested = stop;
            }

            public synchronized boolean isSet()
            {
                return stopRequested;
            }

            /**
             * reset() clears the flag and both counts together.
             */
            final synchronized void reset()
            {
                stopRequested = false;
                errorCount = 0;
                completedCount = 0;
            }
        }

        static final class RetryState
        {
            boolean finished;
            long bytesRead;
            int count;

            RetryState()
            {
                finished = false;
                bytesRead = 0;
                count = 0;
            }
        }

    static final class DependantTaskRunner implements Runnable
    {
        private final Runnable task;
        private final ThreadPoolExecutor executor;
        private final CnCReentrantLock lock;

        DependantTaskRunner(final Runnable r, final ThreadPoolExecutor exec, final CnCReentrantLock lock)
        {
            this.task = r;
            this.executor = exec;
            this.lock = lock;
        }

        @Override
        public final void run()
        {
            // Only DependantTask wrappers are forwarded, and any other runnable is dropped. The
            // wrapped runnable must be a DownloadProgressRunnable or the cast throws.
            if (task instanceof CnCDependancyExecutor.DependantTask)
            {
                try
                {
                    lock.lock();
                    DownloadProgressRunnable downloadProg = (DownloadProgressRunnable) ((CnCDependancyExecutor.DependantTask) task).Runnable();
                    // The flag is set and the task submitted under the same lock, so anyone
                    // holding the lock sees both happen together.
                    downloadProg.submitted = true;
                    executor.submit(downloadProg);
                }
                finally
                {
                    lock.unlock();
                }
            }
        }
    }

        static final class SegmentRequest
        {
            final int index;
            final IEngVSegmentedFile file;
            final IEngVAsset asset;
            final IEngVirtuosoFileSegment segment;
            int position;
            final DownloadThread thread;

            final DownloaderImpl downloader;

            /**
             * Create a new request for an asset.
             * @param i The request type
             * @param a The parent asset
             * @param p The position value of this request
             * @param thread The thread running the job
             * @param owner The segment request owner
             */
            SegmentRequest(int i, IEngVAsset a, int p, DownloadThread thread, DownloaderImpl owner)
            {
                this(i, a, (IEngVirtuosoFileSegment)null, p, thread, owner);
            }

            /**
             * Create a new request for a segment of a segmented file.
             * @param i The request type
             * @param f The segmented file
             * @param s The file segment
             * @param thread The thread running the job
             * @param owner The segment request owner
             */
            SegmentRequest(int i, IEngVSegmentedFile f, IEngVirtuosoFileSegment s, DownloadThread thread, DownloaderImpl owner)
            {
                // Segment requests carry position -1, as asset checks do.
                this(i, f, s, -1, thread, owner);
            }

            @SuppressWarnings("ConstantConditions")
            private SegmentRequest(int i, IEngVAsset a, IEngVirtuosoFileSegment s, int p, DownloadThread thread, DownloaderImpl owner)
            {
                index = i;
                // type 4 is a segmented file
                file = a.getType() == 4 ? (IEngVSegmentedFile)a : null;
                asset = a;
                segment = s;
                position = p;
                this.thread = thread;
                downloader = owner;
            }
        }

        static final class DownloadId {
            public final int id;
            public final int priority;

            DownloadId(DownloadId copy) {
                this(copy.id, copy.priority);
            }

            DownloadId(int id, int priority) {
                this.id = id;
                this.priority = priority;
            }

            @SuppressWarnings("RedundantIfStatement")
            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }

                if (o == null) {
                    return false;
                }

                if (o instanceof DownloadId) {
                    DownloadId partner = (DownloadId) o;
                    // Both id and priority take part in equality. The same id at two priorities
                    // gives two distinct entries, and hashCode matches this.
                    if ((this.id == partner.id) && (this.priority == partner.priority)) {
                        return true;
                    }
                }
                return false;
            }

            public final DownloadId downgradePriority() {
                // Only priority 9 can be lowered, and only to 8; any other value throws. The
                // fields are final, so a new instance is returned: (42, 9) becomes (42, 8).
                if (priority != 9) {
                    throw new IllegalArgumentException("Not a valid replacable identifier: " + priority);
                }
                return new DownloadId(id, 8);
            }

            @Override
            public final String toString() {
                StringBuilder builder = new StringBuilder();
                builder.append("_id : ").append(id).append(", ");
                builder.append("Priority : ").append(priority);
                return builder.toString();
            }

            @Override
            public final int hashCode() {
                // With id 1 and priority 9 the hash is (17*31+1)*31+9 = 16377.
                int result = 17;
                result = (31 * result) + id;
                result = (31 * result) + priority;
                return result;
            }
        }

        /**
         * Holds the current download state for the downloader.
         */
        protected static final class DownloadState
        {
            Context context;
            String clientId;
            Assets assets;
            DownloaderInterfaces.DownloaderObserver observer;
            DownloadMetrics metrics;
            long lastCheckNanos;
            boolean flushing = false;
            int errorCount = 0;
            double allowedStorage = 0;
            double allowedCell = 0;
            double currentStorage = 0;
            double averageRate = 0;
            double currentCell = 0;
            double cellBytesBase = 0;
            int segmentCount = 0;
            long lastUpdate = 0;
            ThroughputTracker currentThroughput = new ThroughputTracker();
            ThroughputTracker averageThroughput = new ThroughputTracker();
            ThroughputTracker overallThroughput = new ThroughputTracker((byte) 0);
        }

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
            long allowedDownloads = backplaneSettings.getMaxPermittedDownloads();

            // A limit of zero or less means unlimited. Otherwise downloads are allowed only while
            // the downloaded count stays below the limit.
            if (allowedDownloads > 0)
            {
                Cursor cur = null;
                long len = 0;
                try
                {
                    cur = downloadState.assets.getDownloaded().getCursor();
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
            if (engineStatus.status() != 0 && downloadBlockedReason() == 0)
            {
                postRetry();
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
            if (engineStatus.status() != 0 && downloadBlockedReason() == 0)
            {
                postRetry();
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
        public final void onConnectivityChange(NetworkInfo info, boolean noConnection)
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
                            postRetry();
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
            sendCommand(error, null, false);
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
                        DownloadSpec spec = DownloadSpec.Instance();
                        int maxDownloadThreads = spec.getMaxDownloadThreads(impl.settings);
                        impl.downloadExecutor = new CnCThreadPoolExecutor(maxDownloadThreads, maxDownloadThreads,
                                new CnCThreadFactory("downld"));
                        // The update executor is built around this queue, so a fresh queue goes
                        // with the new executor.
                        impl.progressQueue = new OrderedBlockingDeque<>();
                        impl.updateExecutor = new CnCDependancyExecutor(spec.getMinimumUpdateThreads(), spec.getMinimumUpdateThreads(),
                                new CnCThreadFactory("upd", 6), impl.progressQueue);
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
            impl.submitRequest(new SegmentRequest(20, asset, position, thread, impl), null);
        }

        static void postCommand(DownloaderImpl impl, int command, Bundle bundle)
        {
            impl.sendCommand(command, bundle, false);
        }

        static void dispatchByFeatureFlags(DownloaderImpl impl, Bundle bundle)
        {
            String flags = impl.registry.get("sdkfeatureflags");
            // The flags are parsed as a decimal integer, and bit 0 selects command 4. "3" gives
            // command 4, while "2" gives command 5 plus a queue refresh. A null or empty value
            // counts as 0, and a non-numeric one throws NumberFormatException.
            if (1 == ((TextUtils.isEmpty(flags) ? 0 : Integer.parseInt(flags)) & 1))
            {
                impl.sendCommand(4, bundle, false);
                return;
            }
            impl.sendCommand(5, bundle, false);
            impl.refreshQueueState();
        }

        static void submitAssetCompletion(DownloaderImpl impl, IEngVAsset asset, int position, DownloadThread thread)
        {
            impl.submitRequest(new SegmentRequest(30, asset, position, thread, impl), new AssetCompletionHandler(impl, asset, thread));
        }

        static boolean isSegmentComplete(IEngVirtuosoFileSegment segment)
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

        static void submitSegmentUpdate(DownloaderImpl impl, IEngVSegmentedFile file, IEngVirtuosoFileSegment segment, DownloadThread thread)
        {
            impl.submitRequest(new SegmentRequest(9, file, segment, thread, impl), null);
        }

        static void submitSegmentCompletion(DownloaderImpl impl, IEngVSegmentedFile file, IEngVirtuosoFileSegment segment, DownloadThread thread)
        {
            impl.submitRequest(new SegmentRequest(10, file, segment, thread, impl), null);
        }

        static void submitAssetCheck(DownloaderImpl impl, IEngVAsset asset, DownloadThread thread)
        {
            impl.submitRequest(new SegmentRequest(7, asset, -1, thread, impl), null);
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
                RegistryInstance regInstance = RegistryInstance.getInstance(CONTEXT.getContentResolver(), CONTENT_PROVIDER_AUTHORITY);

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
    static final class DownloadThread extends Thread
    {
        static final class AcceptAllHostnames implements HostnameVerifier
        {
            @Override
            public final boolean verify(String hostname, SSLSession session)
            {
                // The decision is delegated entirely to the platform default hostname verifier.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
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

        private final BackplaneSettings backplane;

        /** Our Settings instance **/
        Settings settings;

        /**
         * Reference to the CPU info object
         */
        private CpuMonitor.CpuInfo cpuInfo;

        private final Bundle extras2;
        private EventInstance eventInstance;

        /** The asset being downloaded */
        IEngVAsset asset;

        MemoryMonitor memoryMonitor;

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
            this.settings = Settings.getInstance(this.state.context, this.state.clientId);
            this.cpuInfo = owner.cpuInfo;
            this.extras2 = owner.stateBundle;
            this.eventInstance = new EventInstance(this.state.context, this.state.clientId);
            lastUpdateTime = 0;
            retries = 0;
            this.asset = asset;
            completionHandled = false;
            memoryMonitor = new MemoryMonitor(state.context);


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
    }
}
