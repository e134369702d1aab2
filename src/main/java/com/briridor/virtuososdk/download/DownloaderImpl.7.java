package com.briridor.virtuososdk.download;

import android.os.Bundle;
import android.text.TextUtils;

import com.briridor.exoplayer.com.google.android.exoplayer.util.MimeTypes;
import com.briridor.virtuososdk.database.impl.provider.FileSegment;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVirtuosoFileSegment;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadFactory;
import com.briridor.virtuososdk.internal.interfaces.concurrent.CnCThreadPoolExecutor;
import com.briridor.virtuososdk.internal.interfaces.concurrent.OrderedBlockingDeque;
import com.briridor.virtuososdk.monitor.CpuMonitor;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSession;

public final class DownloaderImpl implements DownloaderInterfaces.IDownloader, CpuMonitor.ICpUObserver, RejectedExecutionHandler {
    
    ExecutorService rejectExecutor = Executors.newSingleThreadExecutor((new CnCThreadFactory("rej", Thread.NORM_PRIORITY)));
    ExecutorService serviceExecutor = Executors.newSingleThreadExecutor((new CnCThreadFactory("svc", Thread.NORM_PRIORITY)));
    private final AtomicReference<DownloadThread> activeThread = new AtomicReference<>(null);
    List<DownloadId> downloadIds = new ArrayList<>();
    ExecutorService downloadExecutor;
    OrderedBlockingDeque<DownloadProgressRunnable> progressQueue;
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
     * Counters kept across the reads of a download.
     */
    static final class RetryState {
        boolean finished = false;
        /** Number of bytes read */
        long bytesRead = 0;
        int count = 0;

        private RetryState() {}
    }

    /**
     * A unit of work for an asset or one of its segments.
     */
    static final class DownloadTask {
        final int what;
        final IEngVSegmentedFile segmentedFile;
        final IEngVAsset asset;
        final IEngVirtuosoFileSegment segment;
        int arg;
        final DownloadThread thread;
        final DownloaderImpl downloader;

        DownloadTask(int what, IEngVAsset asset, int arg, DownloadThread thread, DownloaderImpl downloader) {
            this(what, asset, null, arg, thread, downloader);
        }

        DownloadTask(int what, IEngVSegmentedFile file, IEngVirtuosoFileSegment segment, DownloadThread thread, DownloaderImpl downloader) {
            // Segment tasks carry no numeric argument, so arg is -1.
            this(what, file, segment, -1, thread, downloader);
        }

        private DownloadTask(int what, IEngVAsset asset, IEngVirtuosoFileSegment segment, int arg, DownloadThread thread, DownloaderImpl downloader) {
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

    /**
     * Download id and priority of an asset.
     */
    static final class DownloadId {
        /** the _id field of an asset */ 
        public final int id;
        /** The priority of the asset */
        public final int priority;
        
        /**
         * Instantiates a new download id.
         * @param id - the _id field of an asset
         * @param priority - the asset priority
         */
        DownloadId(int id, int priority) {
            this.id = id;
            this.priority = priority;
        }
        
        /**
         * Instantiates a new download id. 
         * @param other - the id to copy.
         */
        DownloadId(DownloadId other) {
            this(other.id, other.priority);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) { return true; }
            if (obj == null) { return false; }
            // Two ids with the same _id but different priorities are not equal.
            return (obj instanceof DownloadId) && this.id == ((DownloadId) obj).id && this.priority == ((DownloadId) obj).priority;
        }

        /**
         * Turns a replaceable identifier (priority 9) into one with priority 8.
         * @return a new id with priority 8
         */
        public final DownloadId downgradePriority() {
            // Only priority 9 may be downgraded. Every other value throws rather than producing an
            // id.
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
            // Uses both fields, matching equals. For example, id 1 with priority 9 gives
            // (17*31+1)*31+9 = 16377.
            int hash = 17;
            hash = hash * 31 + id;
            hash = hash * 31 + priority;
            return hash;
        }
    }

    /**
     * Thread that downloads asset segments.
     */
    static final class DownloadThread extends Thread {
        CountDownLatch startLatch = new CountDownLatch(2);
        IEngVAsset asset;
        final DownloadState state;
        DownloaderImpl downloader;
        private final RetryState stats;
        private final Bundle config;
        Bundle extras;

        static final class AcceptAllHostnames implements HostnameVerifier {

            /**
             * Captured once when the class is initialised, so a default verifier set later is not
             * seen here.
             */
            private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

            private AcceptAllHostnames() {}

            @Override
            public final boolean verify(String s, SSLSession sslSession) {
                // Every hostname check is passed on unchanged to the captured platform verifier.
                return PLATFORM_VERIFIER.verify(s, sslSession);
            }

        }

        private void processSegment(IEngVSegmentedFile file, IEngVirtuosoFileSegment segment) {
            downloader.processSegmentFor(file, segment, this);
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
        private int downloadFragment2(IEngVirtuosoFileSegment segment, int supplyRetryCount, AtomicBoolean interupt) throws Exception  {


            CnCLogger.Log.i("c[ "+state.clientId+"] downloadFragment(HLS): [parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] url -> " + segment.getRemotePath());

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

            CnCLogger.Log.i("c[ "+state.clientId+"] downloadFragment(HLS): [parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] path -> " + f.getAbsolutePath());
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
            applyRequestProperties(urlConnection, asset.getCustomHeaders());
            applyRequestProperties(urlConnection, segment.getCustomHeaders());

            currentFileLength = CommonUtil.FileHelpers.getFileSize(f);
            CnCLogger.Log.v("c[ "+state.clientId+"] [parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] current length of file: " + currentFileLength);
            // Sizes are doubles on the segment. A non-empty file whose length equals the expected
            // size returns 0 without any request being sent.
            if (currentFileLength > 0 && (double) currentFileLength == segment.getExpectedSize()) {
                CnCLogger.Log.w("c[ "+state.clientId+"] File [parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] already full downloaded: " + f.getName());
                segment.setCurrentSize((double) currentFileLength);
                return 0;
            }
            if (currentFileLength > 0) {


                if (segment.isEncryptionSegment()) {


                    // An encrypted partial file is never resumed. Resetting the sizes to -1 makes
                    // the length in the next response become the new expected size.
                    boolean status = f.delete();
                    CnCLogger.Log.w("[parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] partial encrypted file was deleted: " + status);
                    segment.setCurrentSize(0.0);
                    segment.setContentLength(-1);
                    segment.setExpectedSize(-1);
                    currentFileLength = 0;
                } else {
                    segment.setCurrentSize((double) currentFileLength);
                    // Resumes from the byte count on disk, e.g. 1000 bytes gives "bytes=1000-",
                    // asking for everything from offset 1000 onward.
                    String range = "bytes=" + f.length() + "-";
                    CnCLogger.Log.d("c[ "+state.clientId+"] [parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] requesting range: " + range);
                    urlConnection.setRequestProperty("Range", range);
                }
            } else {
                CnCLogger.Log.dev("c[ "+state.clientId+"] [parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] no range request");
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
                    logHeaders("[parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] Response Properties", urlConnection.getHeaderFields().entrySet());

                    statusCode = urlConnection.getResponseCode();
                } catch (SSLProtocolException ex) {
                    // handled as a forbidden response
                }

                CnCLogger.Log.i("[parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] Http response for download: " + statusCode);
                segment.setStatusCode(statusCode);
                if (statusCode >= 500) {
                    CnCLogger.Log.w("c[ "+state.clientId+"] [parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] HTTP Server error: " + Integer.toString(statusCode));
                    result = 6;
                } else if (statusCode >= 200 && statusCode < 300) {
                    contentType = urlConnection.getContentType();
                    // Encryption segments skip the MIME test, and segment types 4 and 5 also
                    // accept any text type. Anything else that fails the test returns 9.
                    if (segment.isEncryptionSegment() || !TextUtils.isEmpty(contentType) && (contentType.toLowerCase(Locale.getDefault()).contains("video/mp2t")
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

                        CnCLogger.Log.v("c[ "+state.clientId+"] [parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] Getting size for testing or setting  current length of file: " + CommonUtil.FileHelpers.getFileSize(f) + " file report: " + f.length());

                        // Forces the unknown-size branch below, so an encryption segment always
                        // takes its expected size from this response.
                        if (segment.isEncryptionSegment()) {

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
                            CnCLogger.Log.w("[parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] On error BLOCKED_ERROR_SIZE reported: " + (long) contentLength + " , expected: " + (long) expectedSize);
                            result = 10;
                        } else {
                            // The content length is recorded and posted only while it is unset,
                            // that is zero or negative. An existing positive value is never
                            // overwritten here.
                            if (CommonUtil.DoubleCompare.lessThan(segment.getContentLength(), 0) || CommonUtil.DoubleCompare.equals(segment.getContentLength(), 0)) {

                                segment.setContentLength(contentLength);
                                CnCLogger.Log.i("[parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] Setting content length: contentLength = " + segment.getContentLength());
                                downloader.postSegmentUpdate((IEngVSegmentedFile) asset, segment);
                            }

                            istream = urlConnection.getInputStream();
                            bis = new BufferedInputStream(istream, DownloadSpec.Instance().getBufferSize());


                            result = downloadFile2(bis, segment, f, segment.getExpectedSize(), supplyRetryCount, true,interupt);
                            CnCLogger.Log.i("c[ "+state.clientId+"] [parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] DownloadFragment: finished url -> " + segment.getRemotePath() + ", Expected size -> " + segment.getExpectedSize() + ", Size -> " + f.length());
                            // Counts only the bytes added by this call, e.g. a file that grew from
                            // 1000 to 5000 bytes records 4000.
                            stats.bytesRead = f.length() - currentFileLength;
                        }

                    } else {

                        CnCLogger.Log.d("[parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] Returning MIME-MISMATCH for fragment of type " + FileSegment.FileSegmentTypes.SegmentTypeToString(segment.getType()) + " with " + contentType);

                        result = 9;
                    }
                } else {
                    CnCLogger.Log.w("c[ "+state.clientId+"] [parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] HTTP other error: " + statusCode);
                    if (statusCode == 416) {

                        if (f.exists()) {
                            long expected = 0;
                            long content = 0;
                            long length = 0;

                            expected = (long) segment.getExpectedSize();
                            content = (long) segment.getContentLength();
                            length = parseContentLength(urlConnection, false);
                            boolean resolved = false;
                            CnCLogger.Log.d("c[ "+state.clientId+"] [parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] On error 416  current length of file: " + CommonUtil.FileHelpers.getFileSize(f) + " file report: " + f.length());
                            CnCLogger.Log.w("[parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] On error 416 reported[" + length + "] expected[" + expected + "] content[" + content + "]");
                            // no length in the response, ask for it with a HEAD request
                            if (length == 0) {
                                CnCLogger.Log.w("[parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] On error 416 no length reported from server trying head");
                                HttpURLConnection headConnection = null;
                                try {
                                    headConnection = createConnection(new URL(segment.getRemotePath()));
                                    headConnection.setRequestMethod("HEAD");
                                    applyRequestProperties(headConnection, extras);
                                    applyRequestProperties(headConnection, asset.getCustomHeaders());
                                    applyRequestProperties(headConnection, segment.getCustomHeaders());
                                    logHeaders("HEAD Request Properties", headConnection.getRequestProperties().entrySet());
                                    headConnection.connect();
                                    logHeaders("[parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] HEAD Response Properties", headConnection.getHeaderFields().entrySet());
                                    // Only Content-Length is read from the HEAD reply. A failure
                                    // here leaves length at 0, and the file is then treated as
                                    // unresolved.
                                    length = parseContentLength(headConnection, true);
                                    CnCLogger.Log.w("[parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] On error 416 head reported[" + length + "]");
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
                                        CnCLogger.Log.w("[parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] 416 expected not set updating to " + length);
                                        segment.setExpectedSize((double) length);
                                        segment.setCurrentSize((double) length);
                                        segment.setContentLength((double) length);
                                        resolved = true;
                                    } else {
                                        CnCLogger.Log.w("[parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] 416 expected already set " + expected);
                                    }
                                }
                            } else {
                                CnCLogger.Log.w("[parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] On error 416 no length reported from server");
                            }
                            // Any other 416 outcome deletes the file and resets all sizes to -1,
                            // so the next attempt starts from byte zero without a Range header.
                            if (!resolved) {
                                boolean status = f.delete();
                                CnCLogger.Log.w("[parent: " + segment.getParentUuid() + ", id: " + segment.getId() + "] On error 416 file deletion was " + status);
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
    }
}
