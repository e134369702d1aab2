package com.briridor.virtuososdk.download;

import android.annotation.SuppressLint;
import android.os.Bundle;
import com.briridor.virtuoso.net.security.VSInternalExtension;
import com.briridor.virtuososdk.database.impl.provider.Settings;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVirtuosoFileSegment;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCDependancyExecutor;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCReentrantLock;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadFactory;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadPoolExecutor;
import com.briridor.virtuososdk.internal.interfaces.concurrent.INamedRunnable;
import com.briridor.virtuososdk.internal.interfaces.concurrent.NamedRunnable;
import com.briridor.virtuososdk.internal.interfaces.concurrent.OrderedBlockingDeque;
import com.briridor.virtuososdk.monitor.BatteryMonitor;
import com.briridor.virtuososdk.monitor.CpuMonitor;
import com.briridor.virtuososdk.monitor.MemoryMonitor;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DownloaderImpl implements DownloaderInterfaces.IDownloader, CpuMonitor.ICpUObserver, RejectedExecutionHandler {

    ExecutorService rejectExecutor = Executors.newSingleThreadExecutor(new CnCThreadFactory("rej", Thread.NORM_PRIORITY));

    ExecutorService serviceExecutor = Executors.newSingleThreadExecutor(new CnCThreadFactory("svc", Thread.NORM_PRIORITY));

    VirtuosoEngineStatus engineStatus = null;

    private final AtomicReference<DownloadThread> activeThread = new AtomicReference<>(null);
    private boolean paused = false;
    int pendingCount = 0;

    private VSInternalExtension extension = null;

    List<DownloadId> pendingItems = new ArrayList<>();


    private DownloaderInterfaces.DownloadProvider downloadProvider;

    private BatteryMonitor batteryMonitor;

    /**
     * Only tasks of type CnCDependancyExecutor.DependantTask are forwarded. Any other runnable is
     * dropped without running. The wrapped object must be a DownloadProgressRunnable, or the cast
     * throws.
     */
    static final class DependantTaskRunner implements Runnable
    {

        DependantTaskRunner(Runnable runnable, ThreadPoolExecutor executor, CnCReentrantLock lock)
        {
            task_ = runnable;
            executor_ = executor;
            lock_ = lock;
        }

        @Override
        public final void run()
        {
            if(task_ instanceof CnCDependancyExecutor.DependantTask)
            {
                try
                {
                    // The submitted flag is set and the task handed to the pool under the same
                    // lock, so other holders of the lock see both together.
                    lock_.lock();
                    Object object = ((CnCDependancyExecutor.DependantTask)task_).Runnable();
                    DownloadProgressRunnable downloadrunnable = (DownloadProgressRunnable)object;
                    downloadrunnable.submitted = true;
                    executor_.submit(downloadrunnable);
                } finally {
                    lock_.unlock();
                }
            }
        }

        private final Runnable task_;
        private final ThreadPoolExecutor executor_;
        private final CnCReentrantLock lock_;
    }


    ExecutorService executor;

    OrderedBlockingDeque<DownloadProgressRunnable> progressQueue;

    CnCThreadPoolExecutor threadPool;



    CnCReentrantLock lock2;

    CnCReentrantLock.AwaitableCondition lockCondition;

    final static class SegmentRequest
    {
        SegmentRequest(int fileindex, IEngVAsset file, int currentoffset,
                              DownloadThread owner, DownloaderImpl parent)
        {
            this(fileindex, file, null, currentoffset, owner, parent);
        }

        SegmentRequest(int fileindex, IEngVSegmentedFile file,
                              IEngVirtuosoFileSegment segment, DownloadThread owner, DownloaderImpl parent)
        {
            this(fileindex, file, segment, -1, owner, parent);
        }

        /**
         * The segmented view is set only for type 4. For other types it is null and only
         * parent_file is usable. The segment constructor stores -1 as the offset.
         */
        private SegmentRequest(int _fileindex, IEngVAsset _file, IEngVirtuosoFileSegment _segment, int currentoffset,
                               DownloadThread owner, DownloaderImpl parent)
        {
            fileindex = _fileindex;
            // type 4 is a segmented file
            file = (_file.getType() == 4) ?
                    (IEngVSegmentedFile)_file : null;
            parent_file = _file;
            segment = _segment;
            currentoffset_ = currentoffset;
            thread = owner;
            ownerdownloader = parent;
        }
        final int fileindex;
        final IEngVSegmentedFile file;
        final IEngVAsset parent_file;
        int currentoffset_;
        final IEngVirtuosoFileSegment segment;
        final DownloadThread thread;
        final DownloaderImpl ownerdownloader;
    }

    /**
     * Two ids are equal only when both the id and the priority match.
     */
    final static class DownloadId
    {
        public final int id;
        public final int priority;
        DownloadId(DownloadId id)
        {
            this(id.id, id.priority);
        }
        DownloadId(int _id, int _priority)
        {
            id = _id;
            priority = _priority;
        }
        @Override
        public final boolean equals(Object o)
        {
            if(this == o)
                return true;
            if(o == null)
                return false;
            if(o instanceof DownloadId)
                return ((id == ((DownloadId)o).id) &&
                        (priority == ((DownloadId)o).priority));
            return false;
        }
        /**
         * Only priority 9 may be downgraded. It becomes 8, and any other value throws.
         */
        public final DownloadId downgradePriority()
        {
            if(priority != 9)
                throw new IllegalArgumentException("Not a valid replacable identifier: "
                        + priority);
            return new DownloadId(id, 8);
        }

        @Override
        public final String toString()
        {
            return "_id : " + id + ", Priority : " + priority;
        }

        @Override
        public final int hashCode() {
            int result = 17;
            result = 31 * result + id;
            result = 31 * result + priority;
            return 31 * result + super.hashCode();
        }
    }

    static final class DownloadThread extends Thread {

        private String label;
        private AtomicInteger activeCount = new AtomicInteger();
        private long elapsed = 0;
        private AtomicBoolean aborted = new AtomicBoolean(false);
        private Integer failureReason = null;
        private boolean securityChecked = false;

        final DownloadState state;

        volatile boolean finished = false;
        Bundle extras;
        /**
         * Released only after two countDown() calls.
         */
        CountDownLatch startLatch = new CountDownLatch(2);
        Settings settings;
        DownloaderImpl downloader;
        private final Bundle extras2;
        IEngVAsset asset;

        MemoryMonitor memoryMonitor;

        final class SegmentLoader
        {
            public SegmentLoader(IEngVSegmentedFile segmented_file, int fileIndex, CountDownLatch metricCountDownLatch)
            {
                file = segmented_file;
                file.resetSegmentErrorCount();
                fileIndex_ = fileIndex;
                file.initDownloadSegmentProvider();
                // Set when the file has fewer segments than the configured maximum worker threads.
                securityChecked = file.getTotalSegments() < state.metrics.maxWorkerThreads;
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
                        " for total segs " + file.getTotalSegments());
                
                IEngVirtuosoFileSegment segment;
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
            private void downloadSegment(IEngVirtuosoFileSegment segment, String name)
            {
                lock.lock();
                try
                {
                    
                    while(preparedCount.get() >= DownloadSpec.Instance().getMaxPreparedThreads())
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
                            new INamedRunnable.AssetDescriptor(segment.getId(), file.getId()),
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
            private final HashSet<Integer> loadedSegmentIds = new HashSet<>(DownloadSpec.Instance().getMaxPreparedThreads() * 2);
            private AtomicBoolean stopped = new AtomicBoolean(false);

            
            /**
             * Synchronized so two callers cannot be handed segments against the same loaded set at
             * once.
             */
            private synchronized IEngVirtuosoFileSegment nextSegment()
            {
                return file.getNextDownloadSegment(CommonUtil.getApplicationContext(), loadedSegmentIds);
            }

            final AtomicInteger activeWorkers = new AtomicInteger(0);
            final class SegmentDownloadTask extends NamedRunnable
            {

                protected SegmentDownloadTask(CountDownLatch downloadLatch, IEngVirtuosoFileSegment newSegment,
                                              IEngVSegmentedFile newFile, int currentCount,
                                              INamedRunnable.AssetDescriptor descriptor, AtomicBoolean abort,
                                              AtomicBoolean stop,
                                              AtomicInteger m_status_ref, Object m_object_ref,
                                              AtomicInteger m_prep_count_ref)
                {
                    super("Segment-dwld_" +
                            descriptor.Parent_Id + "_" + descriptor.Asset_Id + "_" + currentCount + "_", 2, descriptor, null);
                    latch = downloadLatch;
                    segment = newSegment;
                    file = newFile;
                    queued = currentCount;
                    mStopRef = stop;
                    name = Name();
                    mStatusRef = m_status_ref;
                    mAbortReference = abort;
                    mLockConditionObject = m_object_ref;
                    mPreparedCountRef = m_prep_count_ref;
                }

                @Override
                public final Object Runnable() {
                    return null;
                }

                @Override
                public final void run() {

                    int activeWorkerCount = activeWorkers.incrementAndGet();

                    CnCLogger.Log.v(name + " starting runnable actives = " + activeWorkerCount + " current: " + queued);
                    CnCLogger.Log.dev(name + " download start free runtime mem kb " + memoryMonitor.getRuntimeFreeKb());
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
                            CnCLogger.Log.dev(name + " download end free runtime mem kb " + memoryMonitor.getRuntimeFreeKb());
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
                                        local_error_count = file.incrementAndGetSegmentErrorCount();
                                    }
                                    // A counted error aborts only once the file's error count
                                    // exceeds state.errorCount. Encryption segments and uncounted
                                    // errors abort at once.
                                    if (segment.isEncryptionSegment() || !increment_count || state.errorCount < local_error_count) {

                                        // Only the first failing worker moves the status off 0, so
                                        // the first error is the one kept and written to the file.
                                        if (mStatusRef.compareAndSet(0, fstatus)) {
                                            CnCLogger.Log.v("Aborting Updating Download runnable " + name + " status : " + mStatusRef.get());
                                            if (mAbortReference.compareAndSet(false, true)) {
                                                CnCLogger.Log.d("Aborting Updating Download runnable status : " + name);

                                            }
                                            //Update file status
                                            file.setStatusCode(segment.getLastStatusCode());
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

                final IEngVirtuosoFileSegment segment;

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
        /**
         * Delegates every check to the platform default verifier, read once when the class loads.
         */
        static final class AcceptAllHostnames implements HostnameVerifier {
            private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

            @Override
            public final boolean verify(String s, SSLSession sslsession)
            {
                return platformVerifier.verify(s, sslsession);
            }
            private AcceptAllHostnames()
            {
            }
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

    final static class DownloadContext
    {
        public DownloaderImpl owner;
        public DownloadThread thread;

        private DownloadContext()
        {
        }
    }

    // The request structure for stopping downloader
    // this uses a synchronized structure so can be safely set from another thread
    public static class DownloadStop
    {
        private volatile boolean stopRequested = false;
        int errorCount = 0;
        int completedCount = 0;

        public synchronized void stop(boolean set)
        {
            stopRequested = set;
        }

        public synchronized boolean isSet()
        {
            return stopRequested;
        }

        /**
         * Clears the stop request and both counters together under the object lock.
         */
        final synchronized void reset()
        {
            stopRequested = false;
            errorCount = 0;
            completedCount = 0;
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

    static final class RetryState
    {
        boolean finished = false;
        int count = 0;
        long bytesRead = 0;

        private RetryState()
        {
        }
    }
}
