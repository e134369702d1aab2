package com.briridor.virtuososdk.download;

import android.os.Bundle;
import android.text.TextUtils;
import com.briridor.virtuoso.net.security.VSInternalExtension;
import com.briridor.virtuososdk.database.impl.provider.BackplaneSettings;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVirtuosoFileSegment;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCDependancyExecutor;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCReentrantLock;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadFactory;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadPoolExecutor;
import com.briridor.virtuososdk.internal.interfaces.concurrent.OrderedBlockingDeque;
import com.briridor.virtuososdk.monitor.CpuMonitor;
import com.briridor.virtuososdk.monitor.ExternalStorageInfo;
import com.briridor.virtuososdk.monitor.LocalWifiMonitor;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DownloaderImpl implements DownloaderInterfaces.IDownloader, CpuMonitor.ICpUObserver, RejectedExecutionHandler {
    /**
     * This one limit bounds both the status retries and the network-error count, in the whole-file
     * and segment paths alike.
     */
    public static Integer MAX_DOWNLOAD_ERRORS = 3;
    ExecutorService rejectionExecutor = Executors.newSingleThreadExecutor(new CnCThreadFactory("rej", 5));
    private Bundle extras = new Bundle();
    private Bundle workingExtras = new Bundle();
    private final AtomicReference<DownloadThread> activeThread = new AtomicReference<>(null);
    private boolean started = false;
    private VSInternalExtension internalExtension = null;
    private final Object lock = new Object();
    List<DownloadId> downloadIds = new ArrayList<>();
    DownloadStop downloadStop = new DownloadStop();
    private DownloaderInterfaces.DownloadProvider downloadProvider;
    ExecutorService executor;
    OrderedBlockingDeque<DownloadProgressRunnable> progressQueue;
    CnCThreadPoolExecutor threadPool;
    CnCReentrantLock.AwaitableCondition downloadCondition;
    ThreadPoolHook threadPoolHook;

    /**
     * Worker thread that downloads a single asset.
     */
    static final class DownloadThread extends Thread {
        private AtomicInteger activeCount = new AtomicInteger();
        private Object lock = new Object();
        private AtomicBoolean aborted = new AtomicBoolean(false);
        private Integer failureReason = null;
        private boolean securityChecked = false;
        boolean finished2 = false;
        /**
         * Waiting threads stay blocked until this latch has been counted down twice.
         */
        CountDownLatch startLatch = new CountDownLatch(2);

        private HostnameVerifier hostnameVerifier = null;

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
            ret.setConnectTimeout(DownloadSpec.Instance().getSocketTimeout());
            ret.setReadTimeout(DownloadSpec.Instance().getConnectionReadTimeout());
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
                    result = downloadFile((IEngVFile)asset, isWiFi, abort);
                    if((513 == result) && (statusErrorAttempt == false)){
                        //retry once on this status
                        statusErrorAttempt = true;
                        result = downloadFile((IEngVFile)asset, isWiFi, abort);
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
                            result = downloadFile((IEngVFile)asset, isWiFi, abort);
                            error_count++;
                        }
                    }
                    // Reached whenever downloadFile returns without throwing, whatever its result,
                    // so the failure count restarts.
                    stats.count = 0;
                } catch(UnknownHostException e) {
                    CnCLogger.Log.w("tryDownloadItem(): Network unavaialble -- Received unknown host excpetion: " + e.getMessage());
                    stats.count++;
                    CommonUtil.Broadcasts.sendBroadcast("virtuoso.intent.action.UNKNOWN_HOST", LocalWifiMonitor.class);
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
                                ExternalStorageInfo info = ExternalStorageInfo.getInstance();
                                info.update();
                                // Below 8192 free bytes the result stays 5. Otherwise it becomes
                                // 7. If the storage check itself throws, the result also stays 5.
                                if (info.getBytesFree() < 8192.0) {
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
                    asset.setDownloadStatus(toDownloadStatus(result));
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
            boolean onCell = CommonUtil.NetworkHelpers.isCell(state.context);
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
                int code = stop.errorCount;
                int count = stop.completedCount;
                CnCLogger.Log.i("downloadItem(): Download being stopped: " + code);
                downloader.completeDownload(downloader);
                return resolveReason(code, count);
            }
            //Handle permission restrictions
            if (downloader.checkDownloadAllowed() != 0) {
                // A non-zero value means downloads are not allowed. That value becomes the reason
                // passed to resolveReason.
                int status = downloader.checkDownloadAllowed();
                CnCLogger.Log.i("Downloads not permitted: " + status);
                downloader.completeDownload(downloader);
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
                downloader.completeDownload(downloader);
            }

            return result;
        }






        /**
         * Downloads a fragment.
         *
         * @param item the fragment (segment) to download
         * @return the status code
         */
        private int downloadFragment3(IEngVSegmentedFile file, IEngVirtuosoFileSegment item, int isWiFi, AtomicBoolean abort)
        {
            int result = 0;
            // Key segments are fetched only when the file downloads encryption keys. A skipped key
            // segment gets zero sizes, keeps result 0 and is then marked complete like a
            // downloaded one.
            if (file.downloadEncryptionKeys() || !item.isEncryptionSegment()) {
                if(stop.isSet()) {
                    int code = stop.errorCount;
                    int count = stop.completedCount;
                    CnCLogger.Log.i("download fragment (): Download being stopped: " + code);
                    downloader.completeDownload(downloader);
                    return resolveReason(code, count);
                }
                if (downloader.checkDownloadAllowed() != 0) {
                    int status = downloader.checkDownloadAllowed();
                    CnCLogger.Log.i("Downloads (fragment ) not permitted: " + status);
                    downloader.completeDownload(downloader);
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
                        CommonUtil.Broadcasts.sendBroadcast("virtuoso.intent.action.UNKNOWN_HOST", LocalWifiMonitor.class);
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
                                    ExternalStorageInfo info = ExternalStorageInfo.getInstance();
                                    info.update();
                                    if (info.getBytesFree() < 8192.0) {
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
                if (!DownloaderImpl.isSegmentSizeValid(item)) {
                    CnCLogger.Log.w("Fragment marked complete wrong size");
                }
                DownloaderImpl.finishSegment(downloader, file, item, this);
            }
            return result;
        }


        /**
         * Downloads the segments of a segmented file, either one at a time on this thread or
         * through a segment loader. The latch is counted down when the work completes.
         */
        private void downloadSegments(IEngVSegmentedFile file, int isWiFi, CountDownLatch downloadFile) throws IOException
        {
            int totalSegments = file.getTotalSegments();
            CnCLogger.Log.d("Segmented asset has segment count of:  " + totalSegments);
            // Segments go one at a time on this thread only for segmentedFileType 8 with fewer
            // segments than maxWorkerThreads. For example, 3 segments with 4 workers runs here,
            // and 4 segments goes to the loader.
            if (file.segmentedFileType() == 8 && totalSegments < state.metrics.maxWorkerThreads) {
                // Initialize a segment provider
                file.initDownloadSegmentProvider();
                securityChecked = true;
                activeCount.set(0);
                AtomicBoolean abort = new AtomicBoolean(false);
                try {
                    // Download the segments one by one until one fails or none are left
                    IEngVirtuosoFileSegment nextSegment;
                    // Stops at the first segment whose final status is non-zero. That status is
                    // left in activeCount.
                    while((nextSegment = file.getNextDownloadSegment(CommonUtil.getApplicationContext())) != null) {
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
                            file.setStatusCode(nextSegment.getLastStatusCode());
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
                memoryMonitor.updateTotals(state.context);
                CnCLogger.Log.i("Download begin memory: " + memoryMonitor.toString());
                activeCount.set(0);
                cpuInfo.clearPeakData();
                downloader.cpuMonitor.addObserver(downloader);
                segLoader.downloadAll();
            }
        }

        DownloaderImpl downloader;
        private final Bundle extras2;
        private final RetryState stats;
        final DownloadState state;
        IEngVAsset asset;
        private final DownloadStop stop;
        /** Cpu monitor info*/
        private CpuMonitor.CpuInfo cpuInfo;
        private final BackplaneSettings backplane;
    }

    /**
     * Wraps data about a single download request: either a binary file,
     * or one segment of a segmented file.
     */
    final static class SegmentRequest {
        /** The current segment */
        final IEngVirtuosoFileSegment segment;
        /** File this segment is a part of, or null when the asset is not segmented */
        final IEngVSegmentedFile file;
        /** The asset whether a segment or a binary file */
        final IEngVAsset asset;
        /** The thread performing the download */
        final DownloadThread thread;
        /** Index of this request */
        final int index;
        /** Position of the request, -1 for a segment request */
        int position;
        /** Back reference to the downloader */
        final DownloaderImpl downloader;

        /**
         * Create a simple binary file download request
         *
         * @param index
         * @param asset
         * @param position
         * @param thread
         * @param downloader
         */
        SegmentRequest(int index,
                       IEngVAsset asset,
                       int position,
                       DownloadThread thread,
                       DownloaderImpl downloader) {
            this(index, asset, null, position, thread, downloader);
        }

        /**
         * Create a segmented file download request
         *
         * @param index
         * @param file
         * @param segment
         * @param thread
         * @param downloader
         */
        SegmentRequest(int index,
                       IEngVSegmentedFile file,
                       IEngVirtuosoFileSegment segment,
                       DownloadThread thread,
                       DownloaderImpl downloader) {
            // Segment requests always carry position -1.
            this(index, file, segment, -1, thread, downloader);
        }

        /**
         * Create a download request of either a segmented or binary file
         *
         * @param index
         * @param asset
         * @param segment
         * @param position
         * @param thread
         * @param downloader
         */
        private SegmentRequest(int index,
                               IEngVAsset asset,
                               IEngVirtuosoFileSegment segment,
                               int position,
                               DownloadThread thread,
                               DownloaderImpl downloader) {
            this.index = index;
            // file is set only for type 4 assets. For any other type it stays null even when a
            // segment is supplied.
            this.file = (asset.getType() == 4) ? ((IEngVSegmentedFile)asset) : null;
            this.asset = asset;
            this.segment = segment;
            this.position = position;
            this.thread = thread;
            this.downloader = downloader;
        }
    }

    static final class ThreadBinding {
        public DownloaderImpl downloader;
        public DownloadThread thread;

        private ThreadBinding() {}
    }

    /**
     * count restarts at 0 after a pass that returns normally. bytesRead holds the bytes gained on
     * the last failed attempt.
     */
    static final class RetryState {
        boolean finished = false;
        long bytesRead = 0L;
        int count = 0;

        private RetryState() {}
    }

    static final class DownloadId {
        public final int id;
        public final int priority;

        DownloadId(DownloadId other) {
            this(other.id, other.priority);
        }

        DownloadId(int id, int priority) {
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
            // Identifiers match only when both id and priority are equal.
            if (o instanceof DownloadId) {
                int otherId = id;
                DownloadId other = (DownloadId) o;
                if (otherId == other.id && priority == other.priority) {
                    return true;
                }
            }
            return false;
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

        @Override
        public final String toString() {
            return "_id : " + id + ", Priority : " + priority;
        }

        @Override
        public final int hashCode() {
            return ((id + 527) * 31 + priority) * 31 + super.hashCode();
        }
    }

}
