package com.briridor.virtuososdk.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import com.briridor.virtuoso.net.security.VSInternalExtension;
import com.briridor.virtuososdk.database.impl.provider.RegistryInstance;
import com.briridor.virtuososdk.interfaces.toolkit.Assets;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVirtuosoFileSegment;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadFactory;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadPoolExecutor;
import com.briridor.virtuososdk.internal.interfaces.concurrent.OrderedBlockingDeque;
import com.briridor.virtuososdk.monitor.CpuMonitor;
import com.briridor.virtuososdk.monitor.ExternalStorageInfo;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DownloaderImpl implements DownloaderInterfaces.IDownloader, CpuMonitor.ICpUObserver,
        RejectedExecutionHandler {
    /**
     * This single-thread executor is separate from the main pool.
     */
    ExecutorService rejectedExecutor = Executors.newSingleThreadExecutor(new CnCThreadFactory("rej", 5));
    /**
     * At most one DownloadThread is held as active at a time.
     */
    private final AtomicReference<DownloadThread> activeThread = new AtomicReference<DownloadThread>(null);
    private boolean paused = false;
    private VSInternalExtension extension = null;
    DownloadStop downloadStop = new DownloadStop();
    private DownloaderInterfaces.DownloadProvider downloadProvider;
    private RegistryInstance registry;
    ExecutorService executor;
    OrderedBlockingDeque<DownloadProgressRunnable> progressQueue;
    CnCThreadPoolExecutor threadPool;

    static final class DownloadContext {
        public DownloaderImpl owner;
        public DownloadThread thread;

        private DownloadContext() {
        }
    }

    static final class RetryState {
        boolean finished = false;
        long bytesRead = 0L;
        int count = 0;

        private RetryState() {
        }
    }

    static final class DownloadRequest {
        final int id;
        final IEngVSegmentedFile segmentedFile;
        final IEngVAsset asset;
        final IEngVirtuosoFileSegment segment;
        int index;
        final DownloadThread thread;
        final DownloaderImpl downloader;

        DownloadRequest(int id, IEngVAsset asset, int index, DownloadThread thread, DownloaderImpl downloader) {
            // Asset requests carry no segment.
            this(id, asset, null, index, thread, downloader);
        }

        DownloadRequest(int id, IEngVSegmentedFile file, IEngVirtuosoFileSegment segment, DownloadThread thread,
                DownloaderImpl downloader) {
            // An index of -1 marks a segment request.
            this(id, file, segment, -1, thread, downloader);
        }

        private DownloadRequest(int id, IEngVAsset asset, IEngVirtuosoFileSegment segment, int index,
                DownloadThread thread, DownloaderImpl downloader) {
            this.id = id;
            // type 4 assets are segmented files
            segmentedFile = asset.getType() == 4 ? (IEngVSegmentedFile) asset : null;
            this.asset = asset;
            this.segment = segment;
            this.index = index;
            this.thread = thread;
            this.downloader = downloader;
        }
    }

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

    protected static final class DownloadState {
        Context context;
        String clientId;
        Assets assets;
        DownloaderInterfaces.DownloaderObserver observer;
        DownloadMetrics metrics;
        long startTime;
        boolean inSegment = false;
        int status = 0;
        double allowedStorage = 0.0;
        double allowedCell = 0.0;
        double currentStorage = 0.0;
        double maxStorage = 0.0;
        double currentCell = 0.0;
        double maxCell = 0.0;
        int retryCount = 0;
        long lastProgressTime = 0L;
        Throughput currentThroughput = new Throughput();
        Throughput averageThroughput = new Throughput();
        Throughput overallThroughput = new Throughput((byte) 0);
    }

    static final class DownloadThread extends Thread {
        private AtomicBoolean aborted = new AtomicBoolean(false);
        private Integer failureReason = null;
        private long lastUpdateTime = 0L;
        private boolean securityChecked = false;
        /**
         * Waiters are released only after two countDown calls.
         */
        CountDownLatch startLatch = new CountDownLatch(2);
        DownloaderImpl downloader;
        final DownloadState state;
        private final DownloadStop stop;
        private final Bundle extras2;
        IEngVAsset asset;

        static final class DelegatingHostnameVerifier implements HostnameVerifier {
            private DelegatingHostnameVerifier() {
            }

            @Override
            public final boolean verify(String hostname, SSLSession session) {
                // The default verifier is looked up on every call, so a later change to the
                // default takes effect here.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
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
            IEngVirtuosoFileSegment segment;
            if (encrypted) {
                segment = (IEngVirtuosoFileSegment) file;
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
            boolean keyFile = encrypted && segment.isEncryptionSegment() && targetFile.getPath().endsWith(".key");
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
                if (segmentedFile.segmentedFileType() != 8
                        || segmentedFile.getTotalSegments() >= state.metrics.queueLimit) {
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
                        bufferSize = DownloadSpec.Instance().getBufferSize();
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
                        if (!downloader.cellQuotaOkay(readLen)) {
                            int cellRemaining = (int) downloader.remainingCellQuota();
                            if (cellRemaining > 0 && !keyFile) {
                                if (downloader.cellQuotaOkay(cellRemaining)) {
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
                        downloader.releaseStorage(readLen);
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

                        int storageRemaining = (int) downloader.remainingStorage();
                        if (storageRemaining > 0 && !keyFile) {
                            if (storageRemaining < readLen) {
                                downloader.releaseCellQuota(readLen - storageRemaining);
                                readLen = storageRemaining;
                            }
                            downloader.storageOkay(readLen);
                        } else {
                            downloader.releaseCellQuota(readLen);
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
                        bufferSize = DownloadSpec.Instance().getBufferSize();
                        downloader.storageOkay(bufferSize);
                        downloader.cellQuotaOkay(bufferSize);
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
                        downloader.releaseStorage(bufferSize);
                        return 516;
                    }

                    byte[] buffer = new byte[bufferSize];
                    int bytes = istream.read(buffer);
                    // Only a negative read ends the loop normally. A read of 0 is treated as a
                    // corrupt file. Both cases release what was reserved for this read.
                    if (bytes <= 0) {
                        downloader.releaseStorage(bufferSize);
                        downloader.releaseCellQuota(bufferSize);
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
                        downloader.releaseCellQuota(unusedBytes);
                    }
                    downloader.recordStorageUsage(bytes);
                    if (bytes != bufferSize) {
                        downloader.releaseStorage(unusedBytes);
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
                            int reason = stop.errorCount;
                            int subReason = stop.completedCount;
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
                    ExternalStorageInfo esInfo = ExternalStorageInfo.getInstance();
                    esInfo.update();
                    bytesFree = esInfo.getBytesFree();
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
                    targetFile2.setContentLength(size);
                }
                // A whole file leaves the pending state only when its expected and current sizes
                // match and it was not aborted.
                if (!threadAbort.get()
                        && CommonUtil.DoubleCompare.equals(targetFile2.getExpectedSize(), targetFile2.getCurrentSize())) {
                    targetFile2.setPending(false);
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
    }
}
