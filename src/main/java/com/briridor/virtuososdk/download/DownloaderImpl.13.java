package com.briridor.virtuososdk.download;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.briridor.virtuososdk.internal.interfaces.concurrent.INamedRunnable;
import com.briridor.virtuososdk.internal.interfaces.concurrent.OrderedBlockingDeque;
import com.briridor.virtuososdk.internal.interfaces.concurrent.RunnableHook;
import com.briridor.virtuososdk.monitor.CpuMonitor;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

public final class DownloaderImpl implements DownloaderInterfaces.IDownloader, CpuMonitor.ICpUObserver, RejectedExecutionHandler {
    /**
     * A single thread here means work handed over on rejection runs one task at a time, in order.
     */
    ExecutorService rejectExecutor = Executors.newSingleThreadExecutor(new CnCThreadFactory("rej",5));
    VirtuosoEngineStatus engineStatus = null;

    private final AtomicReference<DownloadThread> activeThread = new AtomicReference<>(null);
    int pendingCount = 0;
    List<DownloadId> pendingItems = new ArrayList<>();

    DownloadStop downloadStop = new DownloadStop();
    RetryState state = new RetryState();
    DownloadState downloadState;

    private DownloaderInterfaces.DownloadProvider downloadProvider;

    private RegistryInstance registry;

    private Settings settings;

    private BackplaneSettings backplaneSettings;

    ExecutorService executor;

    OrderedBlockingDeque<DownloadProgressRunnable> progressQueue;
    CnCThreadPoolExecutor threadPool;
    ExecutorHook hook;


    static final class DownloadId {
        public final int id;
        public final int priority;

        DownloadId(DownloadId id) {
            this(id.id, id.priority);
        }
        DownloadId(int id, int priority) {
            this.id = id;
            this.priority = priority;
        }
        @Override
        public boolean equals(Object obj){
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (obj instanceof DownloadId) {
                return this.id == ((DownloadId)obj).id && this.priority == ((DownloadId)obj).priority;
            }
            return false;
        }
        @Override
        public String toString() {
            return "_id : "+id+", Priority : "+priority;
        }

        @Override
        public int hashCode() {
            int hashCode = 17;
            hashCode = hashCode * 31 + id;
            hashCode = hashCode * 31 + priority;
            hashCode = hashCode * 31 + super.hashCode();
            return hashCode;
        }
        public final DownloadId downgradePriority() {
            // Only type 9 can be downgraded, and it becomes type 8 with the same id. Any other
            // priority throws.
            if ( priority == 9) {
                return new DownloadId(id,8);
            }
            throw new IllegalArgumentException("Not a valid replacable identifier: " + priority);
        }
    }

    static final class DownloadProgressRunnable extends CnCDependancyExecutor.DependantRunnable implements RunnableHook.Hookable {
        private RunnableHook hook;
        boolean submitted = false;
        private final INamedRunnable.AssetDescriptor assetDescriptor;
        private final String name;
        final int what;
        final SegmentRequest message;
        private final DownloadState state;
        Result result;

        public DownloadProgressRunnable(Message message, INamedRunnable.AssetDescriptor descriptor, CnCDependancyExecutor.ITaskExecutionCompleteHandler handler) {
            // The task identifier pairs the descriptor's asset id with the message type. The
            // dependency ids come from dependencies(message).
            super(message.what,handler, new DownloadId((descriptor.Asset_Id),message.what), dependencies(message));
            assetDescriptor = descriptor;
            name = "update_"+descriptor.Asset_Id+"_"+descriptor.Parent_Id+"_"+message.what+"_"+messageTypeName(message.what);
            CnCLogger.Log.dev("Created  : " + "DownloadMessage: "+this.Name()+"with _id "+this.TaskIdentifier());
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
        public void setRunnableHook(RunnableHook hook) {
            this.hook = hook;
        }

        @Override
        public String Name() {
            return name;
        }

        @Override
        public INamedRunnable.AssetDescriptor AssetDescriptor() {
            return assetDescriptor;
        }

        @Override
        public void run() {
            try
            {
                RunnableHook hook = this.hook;
                if ( hook != null) {
                    hook.onStartRun(this,Thread.currentThread());
                }
                CnCLogger.Log.dev("DownloadMessage: "+Name());
                // While flushing, only the sanity check (30) and completion (20) still run. Every
                // other type returns -1 without touching the file, so an asset can still be
                // wrapped up during a flush.
                if (state.flushing && what != 30 && what != 20) {
                    result = new Result<>((DownloadId) TaskIdentifier(), -1);
                    CnCLogger.Log.dev("DownloadMessage: "+Name()+" not running because of flush :"+state.flushing +" and Message: "+messageTypeName(what));
                } else {
                    CnCLogger.Log.dev("DownloadMessage: "+Name()+" Starting "+messageTypeName(what));
                    boolean ignore = false;
                    switch(what) {
                        case 30: {
                            DownloadId id = (DownloadId) TaskIdentifier();
                            CnCLogger.Log.d("++ doNewAssetSanityCheck");
                            // The position field carries the completion reason. The checks below
                            // run only when the download ended normally (0) and no flush has
                            // started on the thread.
                            int completionReason = message.position;
                            if (completionReason == 0 && !message.thread.state.flushing) {
                                SanityChecker checker = new SanityChecker(message.asset, state);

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
                                        ((IEngVSegmentedFile)message.asset).setValidatedFinalSize(finalFileSize);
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
                                    final boolean protectedContent = vFile.isContentProtected();
                                    final boolean supportedProtection = vFile.contentProtectionTypeIsSupported();
                                    boolean hasLicenses = vFile.hasLicenses(state.context);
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
                            DownloadId id = (DownloadId) TaskIdentifier();
                            ignore = completeNewAsset();
                            result = new Result<>(id, ignore);
                            break;
                        }
                        case 10: {
                            DownloadId id = (DownloadId) TaskIdentifier();
                            // Throttled refresh: if less than minimumUpdateInterval ms have passed
                            // since the thread's last refresh, nothing is written and the result
                            // is false.
                            ignore = System.currentTimeMillis() - message.thread.lastUpdateTime >= state.metrics.minimumUpdateInterval ? refreshSegment() : false;
                            result = new Result<>(id, ignore);
                            break;
                        }
                        case 7: {
                            DownloadId id = (DownloadId) TaskIdentifier();
                            message.thread.sendStatusUpdate();
                            result = new Result<>(id, Boolean.TRUE);
                            break;
                        }
                        case 8: {
                            DownloadId id = (DownloadId) TaskIdentifier();
                            message.file.downloaderUpdateSegment(CommonUtil.getApplicationContext(), message.segment);
                            sendProgressUpdate(message.file,true);
                            result = new Result<>(id, Boolean.TRUE);
                            break;
                        }
                        case 9: {
                            DownloadId id = (DownloadId) TaskIdentifier();
                            int kMax = message.file.getTotalSegments();
                            // The completed count is clamped to the total so the modulo checks
                            // below never see a count past the end.
                            int kCurr = Math.min(message.file.getTotalSegmentsComplete(), kMax);
                            boolean updateSent = false;
                            message.segment.saveOnCompleteMessage(CommonUtil.getApplicationContext());
                            // A zero updateCount disables this batch notification and also keeps
                            // the modulo from dividing by zero.
                            if (state.metrics.updateCount > 0 && (kCurr % state.metrics.updateCount) == 0) {
                                Bundle b = new Bundle();
                                if (null != message.file) {
                                    b.putInt("virtuoso_file_id", message.file.getId());
                                    b.putInt("virtuoso_file_status", message.file.getDownloadStatus());
                                    b.putDouble("virtuoso_file_expected", message.file.getExpectedSize());
                                    b.putDouble("virtuoso_file_current", message.file.getCurrentSize());
                                    b.putInt("virtuoso_file_count", message.file.getTotalSegmentsComplete());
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
                                    int i = (int)(message.file.getFractionComplete() * 100);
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
                            DownloadId id = (DownloadId) TaskIdentifier();
                            result = new Result<>(id, -1);
                            CnCLogger.Log.e("UNHANDLED DOWNLOAD MESSAGE "+message);
                        }
                    }
                    CnCLogger.Log.dev("DownloadMessage: "+Name()+" completed "+messageTypeName(what));
                }
            }
            catch (Throwable t) {
                // On a throwable the hook is told with the error, and the normal end call below is
                // skipped by the return. The error is attached to the result only when the hook
                // did not handle it and a result was already set.
                RunnableHook hook = this.hook;
                boolean handledException = false;
                if (hook != null) {
                    handledException = hook.onEndRun(this,t);
                }
                this.hook = null;
                if (!handledException && result != null) {
                    result.error = t;
                }
                return;
            }
            RunnableHook hook = this.hook;
            if (hook != null) {
                hook.onEndRun(this,null);
            }
            // The hook is cleared on both paths, so it is notified once per run.
            this.hook = null;
        }
        private boolean refreshSegment() {
            // The timestamp is set first, so the type 10 throttle counts from this refresh.
            message.thread.lastUpdateTime = System.currentTimeMillis();

            message.file.downloaderUpdateSegment(CommonUtil.getApplicationContext(), message.segment);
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
                        message.thread.doAssetComplete(message.position, message.asset);
                    } else {
                        // Only types 1 and 4 get completion handling. Any other type is logged,
                        // but the kill codes below are still processed.
                        CnCLogger.Log.e("c[ " + state.clientId + "] doAssetComplete invalid contentType[" + message.asset.getType() + "] completion reason -> " + message.position); }

                    CnCLogger.Log.dev("c[ " + state.clientId + "]  doNewAssetComplete handle kill");
                    message.thread.handleKillCodes(message.position, message.thread.downloader);
                } catch (Exception e) {
                    CnCLogger.Log.e("c[ " + state.clientId + "] "  + "Uncaught exception in Download Completion: ", e);
                } finally {
                    // This clears whatever thread is active at this moment, not only this
                    // request's thread.
                    message.downloader.activeThread.compareAndSet(message.downloader.activeThread.get(), null);
                    if (message.file != null)
                    {
                        message.file.finalizeDownloadSegmentProvider();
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

        @Override
        public Object Runnable() {
            return this;
        }

        @Override
        public boolean requiresHook() {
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

    static final class DependantTaskRunner implements Runnable {
        private final Runnable task;
        private final ThreadPoolExecutor executor;
        private final CnCReentrantLock lock;

        DependantTaskRunner(Runnable task, ThreadPoolExecutor executor, CnCReentrantLock lock) {
            this.task = task;
            this.executor = executor;
            this.lock = lock;
        }

        @Override
        public final void run() {
            // Only dependency-tracked tasks are submitted. Their inner runnable must be a
            // DownloadProgressRunnable, or the cast throws.
            if (task instanceof CnCDependancyExecutor.DependantTask) {
                try {
                    lock.lock();
                    DownloadProgressRunnable innerRunnable = (DownloadProgressRunnable) ((CnCDependancyExecutor.DependantTask)task).Runnable();
                    // The flag is set under the lock before submission, so a holder of the same
                    // lock never sees a queued task still marked unsubmitted.
                    innerRunnable.submitted = true;
                    executor.submit(innerRunnable);
                }
                finally {
                    lock.unlock();
                }
            }
        }
    }

    final static class SegmentRequest {
        final int index;
        final IEngVSegmentedFile file;
        final IEngVAsset asset;
        final IEngVirtuosoFileSegment segment;
        int position;
        final DownloadThread thread;
        final DownloaderImpl downloader;

        SegmentRequest(int index, IEngVAsset engAsset, int position, DownloadThread thread, DownloaderImpl downloader) {
            // Asset-level requests have no segment, so their dependency id uses the asset's id.
            this(index, engAsset, null, position, thread, downloader);
        }
        SegmentRequest(int index, IEngVSegmentedFile file, IEngVirtuosoFileSegment segment, DownloadThread thread, DownloaderImpl downloader) {
            // Segment requests have no completion reason, so position is -1.
            this(index, file, segment, -1, thread, downloader);
        }
        private SegmentRequest(int index, IEngVAsset engAsset, IEngVirtuosoFileSegment segment, int position, DownloadThread thread, DownloaderImpl downloader) {
            this.index = index;
            // file is set only for type 4 (segmented) assets and is null otherwise. Code that uses
            // file must check the type or null first.
            this.file = (engAsset.getType() == 4 ? (IEngVSegmentedFile)engAsset : null);
            this.asset = engAsset;
            this.segment = segment;
            this.position = position;
            this.thread = thread;
            this.downloader = downloader;
        }
    }

    static final class RetryState {
        boolean finished = false;
        long bytesRead = 0;
        int count = 0;

        private RetryState() {}
    }

    static final class DownloadContext {
        public DownloaderImpl owner;
        public DownloaderImpl.DownloadThread thread;
        private DownloadContext() {}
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
                        downloader.handleStateMessages();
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
                            int permission = downloader.getDownloadPermission();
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
                                downloader.startDownload(downloader);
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
                        context.owner.recoverFromUnknownState(context.thread);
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

    protected final static class DownloadState {
        String clientId;
        Assets assets;
        DownloaderInterfaces.DownloaderObserver observer;
        Context context;
        DownloadMetrics metrics;
        long lastCheckNanos;
        /**
         * This is read by queued progress tasks when they run. Setting it makes all types except
         * 20 and 30 end with -1.
         */
        boolean flushing = false;
        int errorCount = 0;
        double allowedStorage = 0.0;
        double allowedCell = 0.0;
        double currentStorage = 0.0;
        double averageRate = 0.0;
        double currentCell = 0.0;
        double cellBytesBase = 0.0;
        int segmentCount = 0;
        long lastUpdate = 0;
        ThroughputTracker currentThroughput = new ThroughputTracker();
        ThroughputTracker averageThroughput = new ThroughputTracker();
        ThroughputTracker overallThroughput = new ThroughputTracker();
    }
}
