package com.briridor.virtuososdk.download;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import com.briridor.virtuososdk.Common;
import com.briridor.virtuososdk.client.IIdentifier;
import com.briridor.virtuososdk.client.ISegmentedAsset;
import com.briridor.virtuososdk.database.impl.provider.BackplaneSettings;
import com.briridor.virtuososdk.database.impl.provider.RegistryInstance;
import com.briridor.virtuososdk.interfaces.toolkit.Assets;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVirtuosoFileSegment;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCDependancyExecutor;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCReentrantLock;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadFactory;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadPoolExecutor;
import com.briridor.virtuososdk.internal.interfaces.concurrent.INamedRunnable;
import com.briridor.virtuososdk.internal.interfaces.concurrent.OrderedBlockingDeque;
import com.briridor.virtuososdk.monitor.CpuMonitor;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Public callbacks only enqueue numbered messages. The handle methods do the work, and each
 * returns true.
 */
public final class DownloaderImpl implements DownloaderInterfaces.IDownloader, CpuMonitor.ICpUObserver, RejectedExecutionHandler {
    /**
     * The registry
     */
    private RegistryInstance registry;
    /**
     * The backplane settings
     */
    private BackplaneSettings backplaneSettings;
    /**
     * The message handler.
     */
    private Handler handler;
    /**
     * Supplies the quotas and settings used by the downloader.
     */
    private DownloaderInterfaces.DownloadProvider downloadProvider;
    /**
     * The queue of unprocessed progress updates.
     */
    OrderedBlockingDeque<DownloadProgressRunnable> progressQueue;

    CnCThreadPoolExecutor threadPool;
    CnCReentrantLock lock2;
    CnCReentrantLock.AwaitableCondition lockCondition;
    ExecutorHook hook;
    ExecutorService executor;
    /**
     * A single thread, so rejected tasks are resubmitted one at a time and never on the thread
     * whose submit was rejected.
     */
    ExecutorService rejectExecutor = Executors.newSingleThreadExecutor(new CnCThreadFactory("rej", Thread.NORM_PRIORITY));

    /**
     * The current state of the engine.
     */
    VirtuosoEngineStatus engineStatus = null;
    private Bundle stateBundle = new Bundle();
    /**
     * the active download thread
     */
    private final AtomicReference<DownloadThread> activeThread = new AtomicReference<DownloadThread>(null);
    /**
     * True once a pause has been requested.
     */
    private boolean paused = false;
    int pendingCount = 0;
    RetryState state = new RetryState();

    /**
     * The current state of the download engine.
     */
    DownloadState downloadState;

    static final class DownloadContext {
        public DownloaderImpl owner;
        public DownloadThread thread;

        private DownloadContext() {}
    }

    static final class RetryState {
        boolean finished = false;
        long bytesRead = 0L;
        int count = 0;

        private RetryState() {}
    }

    /**
     * Resubmits tasks that the pool rejected. Only CnCDependancyExecutor.DependantTask wrappers
     * are resubmitted; any other runnable is dropped without a log. The unwrapped runnable must be
     * a DownloadProgressRunnable or the cast throws.
     */
    static final class DependantTaskRunner implements Runnable {
        private final Runnable task;
        private final ThreadPoolExecutor executor;
        private final CnCReentrantLock lock;

        DependantTaskRunner(Runnable runnable, ThreadPoolExecutor threadPoolExecutor, CnCReentrantLock lock) {
            task = runnable;
            executor = threadPoolExecutor;
            this.lock = lock;
        }

        @Override
        public final void run() {
            if (!(task instanceof CnCDependancyExecutor.DependantTask)) {
                return;
            }
            try {
                lock.lock();
                DownloadProgressRunnable r = (DownloadProgressRunnable) ((CnCDependancyExecutor.DependantTask) task).Runnable();
                // Marked submitted while lock2 is held, the same lock ItemRemoved holds while
                // draining progressQueue.
                r.submitted = true;
                executor.submit(r);
            } finally {
                lock.unlock();
            }
        }
    }

    static final class SegmentRequest {
        final int index;
        final IEngVSegmentedFile file;
        final IEngVAsset asset;
        final IEngVirtuosoFileSegment segment;
        int position;
        final DownloadThread thread;
        final DownloaderImpl downloader;

        SegmentRequest(int requestType, IEngVAsset a, int position, DownloadThread thread, DownloaderImpl downloader) {
            this(requestType, a, null, position, thread, downloader);
        }

        SegmentRequest(int requestType, IEngVSegmentedFile file, IEngVirtuosoFileSegment segment, DownloadThread thread, DownloaderImpl downloader) {
            this(requestType, file, segment, -1, thread, downloader);
        }

        /**
         * Position is -1 for segment requests. file is set only for type 4 assets; otherwise it
         * stays null.
         */
        private SegmentRequest(int requestType, IEngVAsset a, IEngVirtuosoFileSegment segment, int position, DownloadThread thread, DownloaderImpl downloader) {
            index = requestType;
            // type 4 assets are segmented files
            file = a.getType() == 4 ? (IEngVSegmentedFile) a : null;
            asset = a;
            this.segment = segment;
            this.position = position;
            this.thread = thread;
            this.downloader = downloader;
        }
    }

    /**
     * Equality and hash code both cover id and priority, so two ids differing only in priority are
     * distinct keys. For example, id 5 with priority 9 hashes to 31 × (31 × 17 + 5) + 9 = 16501.
     */
    static final class DownloadId {

        public final int id;
        public final int priority;

        DownloadId(DownloadId id1) {
            this(id1.id, id1.priority);
        }

        DownloadId(int id, int priority) {
            super();
            this.id = id;
            this.priority = priority;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o == null) {
                return false;
            } else if (o instanceof DownloadId) {
                DownloadId other = (DownloadId) o;
                if (id == other.id && priority == other.priority) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Grab a copy of the id with the same id but with a priority that does not qualify for replacement.
         *
         * @return The new DownloadId instance.
         */
        public final DownloadId downgradePriority() {
            // Only priority 9 is replaceable. The copy gets 8, so it no longer equals the
            // original.
            if (priority != 9) {
                throw new IllegalArgumentException("Not a valid replacable identifier: " + priority);
            }
            return new DownloadId(id, 8);
        }

        @Override
        public final String toString() {
            return "_id : " + id + ", Priority : " + priority;
        }

        @Override
        public final int hashCode() {
            int result = 17;
            result = 31 * result + id;
            result = 31 * result + priority;
            return result;
        }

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
            int totalSegments = file.getTotalSegments();
            file.setCompletedCount(Math.min(file.getTotalSegmentsComplete() + 1, totalSegments));
            file.setCurrentSize(file.getCurrentSize() + size);
            assets.getDownloadQueue().updateFromDownloader(file, true);
        } else {
            IEngVSegmentedFile file = (IEngVSegmentedFile) active.asset;
            double currentsize = file.getCurrentSize();
            currentsize = currentsize + size;
            file.setCurrentSize(currentsize);
            int totalSegments = file.getTotalSegments();
            file.setCompletedCount(Math.min(file.getTotalSegmentsComplete() + 1, totalSegments));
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
                    prepareKill(this);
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
                changeStatus(2, bdl, true);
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
            int throttle = VirtuosoContentBox.getThrottleDownload(downloadState.context, downloadState.clientId);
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
                        Common.LicenseError license = new CommonUtil.LicenseVerifier(backplaneSettings, registry).verify().getLicenseState();
                        licenseState = license.getError() == 0;
                        if (!licenseState)
                            CnCLogger.Log.i("Sending kill because of license failure " + String.valueOf(license));
                    } else {
                        licenseState = true;
                    }
                    if ((settingFlags & 0x20) > 0 || !licenseState) {
                        CnCLogger.Log.i("Sending kill so enablement is rechecked");
                        prepareKill(this);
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
                IIdentifier next = downloadState.assets.getDownloadQueue().getNextDownload();
                boolean resched = true;
                if (next != null && next.getUuid().equalsIgnoreCase(uuid)) {
                    resched = false;
                }
                if (resched) {
                    CnCLogger.Log.i("Sending kill");
                    prepareKill(this);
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
                changeStatus(2, bdl, true);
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
                    changeStatus(2, null, false);
                }
            }
        } else {
            changeStatus(2, null, false);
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
                Common.LicenseError license = new CommonUtil.LicenseVerifier(backplaneSettings, registry).verify().getLicenseState();
                if (license.getError() == 0) {
                    state = 0;
                } else {
                    CnCLogger.Log.d("AUTH FAILURE " + String.valueOf(license));
                }
            }
            // Errored (status 5) resumes only while some queued item is below the error limit. For
            // example, a queue of 3 with a max errored count of 2 resumes.
            if (engineStatus.status() == 5 && downloadState.assets.getDownloadQueue().maxErroredCount() < downloadState.assets.getDownloadQueue().size()) {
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
                changeToIdle();
            } else {
                // Auth failure is reported only when the backplane authentication status is
                // positive.
                if (state == 6 && backplaneSettings.getBackplaneAuthenticationStatus() > 0) {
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
                    prepareKill(this);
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

    /**
     * This is SEGMENT_UPDATE (8), with no completion handler.
     */
    protected final void postSegmentUpdate(IEngVSegmentedFile file, IEngVirtuosoFileSegment segment) {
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
            threadPool.submit(new DownloadProgressRunnable(message, new INamedRunnable.AssetDescriptor(id, parentId), handler));
        }
    }

    /**
     * Call this before the status changes, since the old name is read from engineStatus.
     */
    private void logStatusChange(int newState) {
        CnCLogger.Log.d("com.briridor.virtuososdk.HARNESS_NOTIFICATION_SENDER", "OLD: " + statusName(engineStatus.status()) + " NEW: " + statusName(newState));
    }
}
