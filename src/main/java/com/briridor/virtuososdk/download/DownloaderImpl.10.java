package com.briridor.virtuososdk.download;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import com.briridor.virtuososdk.database.impl.provider.EventInstance;
import com.briridor.virtuososdk.database.impl.provider.RegistryInstance;
import com.briridor.virtuososdk.interfaces.toolkit.InterfaceFactory;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVEvent;
import com.briridor.virtuososdk.internal.interfaces.IEngVFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVirtuosoFileSegment;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCReentrantLock;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadFactory;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadPoolExecutor;
import com.briridor.virtuososdk.internal.interfaces.concurrent.OrderedBlockingDeque;
import com.briridor.virtuososdk.monitor.BatteryMonitor;
import com.briridor.virtuososdk.monitor.CpuMonitor;
import com.briridor.virtuososdk.monitor.LocalWifiMonitor;
import com.briridor.virtuososdk.monitor.MemoryMonitor;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DownloaderImpl implements DownloaderInterfaces.IDownloader, CpuMonitor.ICpUObserver, RejectedExecutionHandler{

    private DownloaderInterfaces.DownloadProvider downloadProvider;

    private NetworkInfo networkInfo;
    private BatteryMonitor batteryMonitor;
    CpuMonitor.CpuInfo cpuInfo;

    private RegistryInstance registry;

    /** Executor reference */
    ExecutorService executor;

    /** thread pool reference */
    CnCThreadPoolExecutor threadPool;

    /**
     * Reject executor.  This is used when we overfill the downloader's thread and queue pool.
     */
    ExecutorService rejectExecutor = Executors.newSingleThreadExecutor(new CnCThreadFactory("rej", 5));

    /** Queue of pending progress updates. */
    OrderedBlockingDeque<DownloadProgressRunnable> progressQueue;

    ExecutorHook hook;
    CnCReentrantLock lock2;

    VirtuosoEngineStatus engineStatus = null;
    /**
     * Holds at most one thread at a time and can be swapped atomically.
     */
    private final AtomicReference<DownloadThread> activeThread = new AtomicReference<DownloadThread>(null);
    DownloadState downloadState;
    DownloadStop downloadStop = new DownloadStop();
    private long lastConnectivityTime = 0;

    static final class DownloadContext{
    	public DownloaderImpl owner;
    	public DownloadThread thread;

    	/**
    	 * Instances are created only inside DownloaderImpl.
    	 */
    	private DownloadContext() {}
    }

    static final class DownloadThread extends Thread {
        private final Bundle extras2;
        /**
         * Set only once a completion gets past the stop check in handleFileCompletion.
         */
        private boolean completionHandled = false;
        private Integer failureReason = null;
        private final DownloadState state;
        private final DownloadStop stop;
        IEngVAsset asset;
        private EventInstance eventInstance;
        private long lastUpdateTime = 0;
        /**
         * Volatile because it is read and cleared while handling completion reason 3.
         */
        volatile boolean finished = false;
        boolean finished2 = false;
        DownloaderImpl downloader;
        private String label;
        /**
         * Two countDown calls are needed before an await on this latch returns.
         */
        CountDownLatch startLatch = new CountDownLatch(2);
        MemoryMonitor memoryMonitor;

        static final class AcceptAllHostnames implements HostnameVerifier{
            private AcceptAllHostnames() {}

            @Override
			@SuppressLint("BadHostnameVerifier")
            public boolean verify(String hostname, SSLSession session) {
                // Delegates to the platform's default verifier, so a hostname passes only when the
                // default verifier accepts it for this session.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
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
                final DownloaderInterfaces.DownloaderObserver observer = state.observer;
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
                DownloaderImpl.updateAssetProgress(downloader, asset, this);
            }
        }

        /**
        * This method sets the asset's download status and sends a status update.
        */
        private void setDownloadingStatus() {
            asset.setDownloadStatus(1);
            sendStatusUpdate();
        }

        /**
        * This method records the update time and sends a status update for the asset.
        */
        private void sendStatusUpdate() {
            lastUpdateTime = System.currentTimeMillis();
            // make a status update to the observer
            downloader.notifyAssetUpdate(2, asset);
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
                int contentState = thread.state.provider.getDownloadQueue().contentstate(asset.getId());
                if (contentState != 0) {
                    if (contentState == 3) {
                        reason = 17;
                    } else {
                        reason = 16;
                    }
                }
            }
            CnCLogger.Log.i("c[ " + thread.state.id + "] HandleFileCompletion (HLS): url -> " + asset.getAssetURL() + " uuid -> "
                    + asset.getUuid() + " Reason -> " + reason + " [" + CommonUtil.FileDownloadCompletion.FriendlyReason(reason)
                    + "]");
            thread.memoryMonitor.updateTotals(thread.state.context);
            CnCLogger.Log.i("HandleFileCompletion Memory on " + asset.getUuid() + "  " + thread.memoryMonitor.toString());
            // A stopped thread or reason 517 returns before completionHandled is set, so nothing
            // is reported or changed for the asset.
            if (thread.state.stopped || 517 == reason) {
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
                        int lastIndexOf = file.internalFilePath().lastIndexOf(".");
                        int extensionLength = file.internalFilePath().length() - lastIndexOf;
                        if ((extensionLength > 5 || extensionLength < 2) && TextUtils.isEmpty(file.getExpectedMimeType())
                                && !TextUtils.isEmpty(thread.label)) {
                            file.setMimeType(thread.label);
                        }
                    }
                    asset.setPending(false);
                    asset.setDownloadStatus(reason == 0 ? 10 : 11);
                    if (!isFile) {
                        // A finished segmented asset counts every segment as completed.
                        segmentedFile.setCompletedCount(segmentedFile.getTotalSegments());
                    }
                    if (reason == 0) {
                        String bearer = CommonUtil.NetworkHelpers.isCell(thread.state.context) ? "cellular" : "wifi";
                        IEngVEvent event = InterfaceFactory.virtuosoEvent("download_complete", thread.asset.getAssetId(), bearer);
                        event.setData((long) thread.asset.getCurrentSize());
                        thread.eventInstance.addEvent(event);
                    }
                    // Listeners hear about the completion before the next download is started.
                    thread.downloader.notifyAssetUpdate(3, asset);
                    thread.downloader.processNextDownload();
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
                    DownloaderImpl.reportDownloadUpdate(thread.downloader, 4, bundle);
                    return;
                }
                case 2: {
                    // This sets status 1 directly and notifies with 37 rather than the 2 that
                    // sendStatusUpdate uses.
                    thread.asset.setDownloadStatus(1);
                    thread.lastUpdateTime = System.currentTimeMillis();
                    thread.downloader.notifyAssetUpdate(37, thread.asset);
                    Bundle bundle = new Bundle();
                    bundle.putInt("failure_reason", reason);
                    bundle.putParcelable("virtuoso_file", asset);
                    DownloaderImpl.reportDownloadUpdate(thread.downloader, 2, bundle);
                    return;
                }
                case 3: {
                    thread.setDownloadingStatus();
                    Bundle bundle = new Bundle();
                    bundle.putInt("failure_reason", reason);
                    bundle.putParcelable("virtuoso_file", asset);
                    DownloaderImpl.reportDownloadUpdate(thread.downloader, 4, bundle);
                    // Clearing finished makes this resume happen at most once per finish, and only
                    // when nothing blocks downloading.
                    if (thread.finished) {
                        thread.finished = false;
                        if (thread.downloader.getBlockedReason() == 0) {
                            thread.downloader.internalResume();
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
                    asset.setDownloadStatus(toDownloadStatus(reason));
                    Bundle bundle = new Bundle();
                    bundle.putInt("failure_reason", reportedReason);
                    bundle.putParcelable("virtuoso_file", asset);
                    DownloaderImpl.reportDownloadError(thread.downloader, bundle);
                    return;
                }
                case 7:
                case 12: {
                    asset.setDownloadStatus(toDownloadStatus(reason));
                    Bundle bundle = new Bundle();
                    bundle.putInt("failure_reason", reason);
                    bundle.putParcelable("virtuoso_file", asset);
                    DownloaderImpl.reportDownloadUpdate(thread.downloader, 4, bundle);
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
                            if (activeNetworkInfo.isConnected() && thread.downloader.getBlockedReason() == 0) {
                                CnCLogger.Log.d("Completion with network block and available network - trying internal resume");
                                thread.downloader.internalResume();
                                return;
                            }
                        } else {
                            if ((activeNetworkInfo.isConnected() || activeNetworkInfo.isAvailable())
                                    && System.currentTimeMillis() - thread.downloader.lastConnectivityTime > 30000L) {
                                CnCLogger.Log.d("Long term network availability issue - requesting wifi reset on eng file");
                                CommonUtil.Broadcasts.sendLocalBroadcast("virtuoso.intent.action.WIFI_RESET");
                                LocalWifiMonitor.reset();
                                return;
                            }
                            CnCLogger.Log.d("Completion with network block and working network - trying internal resume");
                            thread.downloader.internalResume();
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
                    DownloaderImpl.reportDownloadUpdate(thread.downloader, 1, bundle);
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
                    DownloaderImpl.reportDownloadUpdate(thread.downloader, 1, bundle);
                    return;
                }
                case 18: {
                    thread.setDownloadingStatus();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("virtuoso_file", asset);
                    thread.state.observer.saveFileState(thread.downloader, bundle, true);
                    bundle.putInt("failure_reason", reason);
                    DownloaderImpl.reportDownloadUpdate(thread.downloader, 6, bundle);
                    return;
                }
                case 19:
                case 20: {
                    asset.setDownloadStatus(toDownloadStatus(reason));
                    Bundle bundle = new Bundle();
                    bundle.putInt("failure_reason", reason);
                    bundle.putParcelable("virtuoso_file", asset);
                    DownloaderImpl.reportDownloadUpdate(thread.downloader, 4, bundle);
                    return;
                }
                case 21:
                case 23:
                case 24: {
                    asset.setDownloadStatus(toDownloadStatus(reason));
                    Bundle bundle = new Bundle();
                    bundle.putInt("failure_reason", reason);
                    bundle.putParcelable("virtuoso_file", asset);
                    DownloaderImpl.reportDownloadError(thread.downloader, bundle);
                    return;
                }
                case 22: {
                    thread.setDownloadingStatus();
                    Bundle bundle = new Bundle();
                    bundle.putInt("failure_reason", reason);
                    bundle.putParcelable("virtuoso_file", asset);
                    DownloaderImpl.reportDownloadUpdate(thread.downloader, 4, bundle);
                    // Unlike cases 3 and 7, this resumes without checking getBlockedReason().
                    thread.downloader.internalResume();
                    return;
                }
                case 520: {
                    thread.setDownloadingStatus();
                    asset.setDownloadStatus(toDownloadStatus(23));
                    Bundle bundle = new Bundle();
                    bundle.putInt("failure_reason", 23);
                    bundle.putParcelable("virtuoso_file", asset);
                    DownloaderImpl.reportDownloadError(thread.downloader, bundle);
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
    }

    static final class DownloadId {
        public final int id;
        public final int priority;

        DownloadId(int idShort, int priorityShort) {
            id = idShort;
            priority = priorityShort;
        }

        /**
         * Copies both fields, so the copy equals the original.
         */
        DownloadId(DownloadId in) {
            this(in.id, in.priority);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null) return false;

            return o instanceof DownloadId && id == ((DownloadId) o).id &&
                    priority == ((DownloadId) o).priority;
        }

        @Override
        public String toString() {
            return "_id : " + id + ", Priority : " + priority;
        }

        @Override
        public int hashCode() {
            int result = id;
            // Uses both fields, consistent with equals. Example: id 1 and priority 9 give 31 * (31
            // * 528 + 9) = 507687. Overflow just wraps.
            return 31 * (31 * (result + 527) + priority);
        }

        /**
         * Only priority 9 can be downgraded, and only to 8. Any other priority throws.
         */
        public DownloadId downgradePriority() {
            if (priority == 9) {
                return new DownloadId(id, 8);
            } else {
                throw new IllegalArgumentException("Not a valid replacable identifier: " + priority);
            }
        }
    }

    /**
     * Instances are created only inside DownloaderImpl and start with zero count and bytes.
     */
    static final class RetryState {
        int count = 0;
        long bytesRead = 0;
        boolean finished = false;

        private RetryState() {}
    }

    /**
     * Helper class for segment download
     */
    static final class SegmentRequest{
        final int index; // current index
        final IEngVSegmentedFile file;
        final IEngVAsset asset;
        final IEngVirtuosoFileSegment segment; // instance of segment info
        int position;
        final DownloadThread thread;
        final DownloaderImpl downloader;
        SegmentRequest(int index,IEngVAsset asset, int position,DownloadThread thread,DownloaderImpl downloader){
            this(index, asset, null, position, thread, downloader);
        }
        SegmentRequest(int index,IEngVSegmentedFile file, IEngVirtuosoFileSegment segment,DownloadThread thread,DownloaderImpl downloader){
            this(index, file, segment,-1, thread, downloader);
        }
        /**
         * file is set only for type 4 assets and is null otherwise. Built from a segment, position
         * is -1. Built from a position, segment is null.
         */
        private SegmentRequest(int index,IEngVAsset asset, IEngVirtuosoFileSegment segment, int position,DownloadThread thread,DownloaderImpl downloader){
            this.index = index;
            this.file = asset.getType() == 4 ? (IEngVSegmentedFile)asset:null;
            this.asset = asset;
            this.segment = segment;
            this.position = position;
            this.thread = thread;
            this.downloader = downloader;
        }
    }
}
