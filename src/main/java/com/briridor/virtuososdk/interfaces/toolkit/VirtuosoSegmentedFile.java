/*
 * Models one segmented download asset (HLS, DASH or Smooth Streaming) and keeps its segment rows
 * in the segment content provider. The populate and parse methods turn a manifest into
 * FragDescriptor lists. These hold raw rows that record manifest elements with ids and parent ids,
 * plus downloadable media, init, key and DRM rows. insertFragments and addUpdateSegmentDescriptors
 * bulk-insert them 250 at a time and add the downloadable counts to the shared SegmentedFileState.
 * During download, nextSegment refills pendingSegments through refreshDownloadCursor, and each
 * VirtuosoFileSegment shares the file's state2 counters and currentSize, so its progress moves the
 * asset totals directly. updateExpectedSize refines the size estimate from row statistics, and
 * fetchLicenses works on the DRM rows.
 */
package com.briridor.virtuososdk.interfaces.toolkit;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.briridor.virtuososdk.client.ISegment;
import com.briridor.virtuososdk.database.impl.provider.FileSegment;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.content.AssetLookup;
import app.download.api.SegmentData;
import app.util.text.StringHelper;

import com.briridor.virtuososdk.client.drm.ILicenseManager;
import com.briridor.virtuososdk.client.drm.LicenseManager;
import com.briridor.virtuososdk.client.drm.UUIDS;
import com.briridor.virtuososdk.drm.DrmRefreshWorker;
import com.briridor.virtuososdk.exceptions.AssetCreationFailedException;
import app.download.api.Marker;
import dash.manifest.AdaptationSetNode;
import dash.manifest.InitializationNode;
import dash.manifest.Mpd;
import dash.manifest.Period;
import dash.manifest.Representation;
import dash.manifest.SegmentList;
import dash.manifest.SegmentTemplate;
import dash.manifest.SegmentUrl;
import parser.ManifestParser;
import java.util.concurrent.CountDownLatch;
import dash.manifest.SegmentBase;
import app.kotlin.internal.j;
import app.util2.AppUtils;
import android.util.Base64;
import com.briridor.virtuososdk.client.drm.IDrmInitData;
import com.briridor.virtuososdk.client.drm.UnsupportedDrmException;
import com.briridor.virtuososdk.drm.KeyFetcher;
import java.net.URI;
import java.util.Locale;
import app.hls.playlist.Playlist;
import app.hls.playlist.PlaylistNode;
import app.hls.playlist.KeyInfo;
import app.hls.playlist.HlsTags;
import app.download4.PlaylistEntry;
import android.content.ContentProviderClient;
import android.os.Parcel;
import app.smooth.manifest.QualityLevel;
import java.util.LinkedList;
import java.util.Set;
import app.hls.resolver.VariantInfo;
import app.smooth.manifest.Chunk;
import app.smooth.manifest.ProtectionInfo;
import app.smooth.manifest.SmoothManifest;
import app.smooth.manifest.StreamIndex;
import parser.SegmentQueue;
import app.download.api.ConfigRegistry;
import app.download.api.DownloadSettings;
import java.util.Collection;
import android.os.Bundle;
import com.briridor.virtuososdk.client.AncillaryFile;
import com.briridor.virtuososdk.database.impl.provider.RootManifest;
import java.util.HashSet;
import hls.PlaylistProcessor;
import app.download4.PlaylistSelector;
import app.download4.StreamVariant;
import app.download4.MediaRendition;
import app.hls.resolver.MediaInfo2;
import app.download4.AssetPopulateTask;
import app.download4.SourceHolder;
import com.briridor.virtuososdk.client.IAssetPermission;
import app.download.api.ManifestEntry;
import download.SegmentCursor;
/**
 * Extends VirtuosoAsset, whose fields (state, uuid, name, currentSize, expectedSize, paused,
 * hidden and others) this class reads and writes directly. Every constructor ends with a
 * SegmentedFileState in state2, which all the counter methods below assume is non-null.
 */
public class VirtuosoSegmentedFile extends VirtuosoAsset implements IEngVSegmentedFile {

    /**
     * Shared statistics for updateExpectedSize, refreshed from per-file-type row queries at most
     * once per interval unless a forcing condition holds. A one-permit fair semaphore lets a
     * single thread refresh while other callers keep the current estimate.
     */
    public static class SegmentSizeStats {

        /**
         * Per-file-type statistics keyed by the fileType column value; created on the first
         * successful count query and kept for the life of the object.
         */
        public HashMap<Integer, SizeData> sizeDataByKey;
        /**
         * Latest size estimate in bytes; seeded from expectedSize on the first call and pulled
         * halfway back toward expectedSize when it strays more than 50% above or 40% below it.
         */
        public double averageSize;

        /**
         * Despite its name, holds the System.currentTimeMillis() of the last applied estimate; 0
         * means never refreshed and forces a refresh on the next call.
         */
        public long totalBytes = 0;
        /**
         * Refresh interval in milliseconds, loaded once from settings while still -1; a value of 0
         * or less falls back to 10000 ms in the refresh test.
         */
        public long lastBytes = -1;
        /**
         * Fair semaphore with one permit; updateExpectedSize uses tryAcquire, so a second caller
         * skips the refresh instead of blocking, and each normal path out of the refresh block
         * releases it.
         */
        public final Semaphore lock = new Semaphore(1, true);
        /**
         * Set once an estimate has been applied, or once the missing-type check has judged a gap
         * acceptable; while true, that check is skipped on later refreshes.
         */
        public boolean dirty = false;
        /**
         * Counts calls seen while more than 95% of the expected bytes are on disk but fewer than
         * 60% of the fragments are done; the eleventh such call forces a refresh, and any refresh
         * resets it to 0.
         */
        public int sampleCount = 0;

        /**
         * Statistics for one file type. count holds the file type itself, because the constructor
         * is called with it, and total holds the number of rows of that type. completed, average
         * and current come from status-10 rows, minSize and averageExcluded come from status-2
         * rows, and deviation keeps the last per-type size estimate.
         */
        public class SizeData {
            /**
             * Number of rows reported with status code 2, used as a count despite the name.
             */
            public int minSize;
            public double average;
            public double deviation;
            /**
             * Average file size of the status-2 rows; also used to price a single remaining
             * fragment.
             */
            public double averageExcluded;
            /**
             * Total bytes of the completed (status 10) rows of this type.
             */
            public double current;
            public int completed;
            public int count;
            public int total;

            public SizeData(int count, int total) {
                this.count = count;
                this.total = total;
            }

            @Override
            public String toString() {
                StringBuilder sb = StringHelper.newBuilder("FT: ");
                sb.append(count);
                sb.append(" tot: ");
                sb.append(total);
                sb.append(" comp: ");
                sb.append(completed);
                sb.append(" avg: ");
                sb.append(average);
                sb.append(" avgEx: ");
                sb.append(averageExcluded);
                sb.append(" cur: ");
                sb.append(current);
                return new String(sb);
            }

        
            public int samples;
}

    
        public double average;

        public int count = 0;
}

    /**
     * Counters shared by the file and every VirtuosoFileSegment built from it, since each segment
     * keeps a reference to state2; the atomic fields are the ones segments update while
     * downloading. toContentValues stores them as hlsFragmentCount (fragmentCount),
     * hlsVideoFragmentCount (attempts), hlsFragmentCompletedCount and
     * hlsVideoFragmentCompletedCount.
     */
    public static final class SegmentedFileState {
        /**
         * Total of downloadable segment rows as counted by the insert and save paths; raw
         * manifest-element rows are not counted.
         */
        public int fragmentCount = 0;
        /**
         * Total of video (fileType 2) segment rows, despite the name; getVideoFragmentCount
         * returns it.
         */
        public int attempts = 0;
        /**
         * Completed segments of all types; VirtuosoFileSegment.reset increments it, and
         * getPendingCount, countFailed and getCompletedFragmentCount all return it.
         */
        public AtomicInteger completedFragmentCount = new AtomicInteger(0);
        /**
         * Completed video segments, counted apart from the all-type total.
         */
        public AtomicInteger completedCount = new AtomicInteger(0);
        /**
         * Running fraction of the whole asset downloaded, summed from each segment's contribution
         * in recalculateProgress; the Cursor constructor loads it from the raw bits stored in
         * activePercentOfDownloads.
         */
        public CommonUtil.AtomicDouble downloadedBytes = new CommonUtil.AtomicDouble();
        /**
         * Segment failures for the asset; incrementFailedCount adds one, and resetSegmentState and
         * resetSegmentErrorCount clear it.
         */
        public AtomicInteger failedCount = new AtomicInteger(0);
        /**
         * Cached share of the asset that one segment represents; 0.0 means not derived yet, and
         * getPercentPerSegment fills it from fragmentCount.
         */
        public CommonUtil.AtomicDouble downloadPercent = new CommonUtil.AtomicDouble();
        /**
         * Caches that share divided by 100 once recalculateProgress first derives it; there it
         * only feeds trace logging.
         */
        public CommonUtil.AtomicDouble durationTotal = new CommonUtil.AtomicDouble();
    

        /**
         * Video fragments added to the database so far.
         */
        public int videoFragmentCount = 0;

        
        public SegmentedFileState() {
        	fragmentCount = 0;
        	attempts = 0; 
        	completedFragmentCount = new AtomicInteger(0);
        	completedCount = new AtomicInteger(0);
        	downloadedBytes = new CommonUtil.AtomicDouble();
        	failedCount = new AtomicInteger(0);
        	downloadPercent = new CommonUtil.AtomicDouble();
        	durationTotal = new CommonUtil.AtomicDouble();

        }
}

    /**
     * Snapshot of one stored segment row, keyed by asset URL in existingSegments, so
     * addUpdateSegmentDescriptors can re-insert a row with the sizes, path and status it already
     * had.
     */
    public static final class ExistingSegmentState {
        public int fileSize;
        public int errorType;
        public String filePath;
        public double contentLength;
        public double currentSize;
        public double expectedSize;
        public String checksum;
    
        // mime type of the download
        public String mimeType;


        public int httpStatusCode;
}

    /**
     * Capacity of the pendingSegments buffer and the base of the LIMIT window in
     * refreshDownloadCursor, which grows as 100, 200, up to 800 rows.
     */
    public static final int BUFFER_SIZE = 100;

    /**
     * Stored in the hlsdownloadEncryptionKeys column and read back by the Cursor constructor; the
     * asset-id constructor starts it at false and isReady returns it.
     */
    public boolean ready = true;

    /**
     * Manifest text for the asset: the variant's getCodecs() value for HLS or the generated
     * playback manifest for Smooth Streaming. It is saved gzip-compressed in manifest_string and
     * rebuilt lazily from dataBuffer by getBaseUrl.
     */
    public String assetIdentifier = "";

    /**
     * Gzip bytes of assetIdentifier as read from manifest_string or a parcel; writeToParcel fills
     * it from getBaseUrl when it is still null.
     */
    public byte[] dataBuffer = null;

    public long duration = 0;

    /**
     * Selected audio bitrate; getDownloadState reports state 4 as 7 while this is positive, and
     * getTotalBytes returns it.
     */
    public long audioBitrate = 0;

    /**
     * Holds the variant's getBandwidth() value for HLS and the manifest duration for Smooth
     * Streaming; getLastUpdate and H0 return it.
     */
    public long targetDuration = 0;

    /**
     * Asset duration in seconds, -1 until a manifest sets it; parseSegments only ever raises it,
     * and only on a full parse.
     */
    public long durationSeconds = -1;

    /**
     * Video width parsed from the variant resolution; getSegmentCount() returns it.
     */
    public int width = -1;

    /**
     * Video height from the same resolution; getStatus returns it.
     */
    public int height = -1;

    /**
     * Buffer of downloadable rows handed out by nextSegment from the head; null until nextSegment
     * or resetSegments creates it, and again after clearSegments.
     */
    public List<SegmentData> pendingSegments = null;

    public SegmentSizeStats sizeStats = new SegmentSizeStats();

    public CommonUtil.AtomicDouble progress = new CommonUtil.AtomicDouble(0.0);

    // used to track existing files in the super group if any
    public HashMap<String, ExistingSegmentState> existingSegments = null;

    /**
     * Defaults to VOD; setLicenseInfo sets it and getLocalPath returns it.
     */
    public String playlistType;

    /**
     * Defaults to 3, or 2 when built by the asset-id constructor; setLicenseInfo sets it.
     */
    public String hlsVersion;

    /**
     * Counters for this file, shared by reference with every VirtuosoFileSegment built from it.
     */
    public SegmentedFileState state2;

    /**
     * Asset folder; getFilePath appends a trailing slash to this field in place, while
     * getPlaylistPath returns it as stored.
     */
    public String filePath;

    public String hlsCodecs;

    /**
     * Set whenever a manifest declares content protection and saved in the protected column;
     * fetchLicenses returns false at once while it is unset.
     */
    public boolean complete;

    /**
     * Set when a manifest uses protection that fails the Widevine checks, when a key fetch reports
     * status 100, or when a license fetch throws; it makes checkLicenses and isComplete return
     * false.
     */
    public boolean unsupportedProtection;

    /**
     * UUID string of the protection scheme found in the manifest; contentProtectionTypeIsSupported
     * and getDrmToken read it, so it stays null for clear content.
     */
    public String protectionUuid;

    /**
     * Cached result of the last license check; refreshDrmLicenses clears it before fetching again.
     */
    public boolean hasAllLicenses;

    /**
     * The live flag the file is created with (HLSAssetParams.live, passed to
     * createSegmentedFileWithOptions); isValid reads it back. No column holds it.
     */
    public boolean live;

    /**
     * Instantiates a new vsegmented file.
     */
    public VirtuosoSegmentedFile() {
        // Subtype 4 is passed to the subtype constructor, which also gives the base class type 4.
        this(4);
    }

    /**
     * Encodes with the platform default charset, matching the new String(...) in decompress; a
     * null str throws NullPointerException.
     */
    public static byte[] compress(String str) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(str.length());
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes());
        // The gzip trailer is written only on close, so the bytes must be taken after this call or
        // the stream would be cut short.
        gzip.close();
        byte[] compressed = out.toByteArray();
        out.close();
        return compressed;
    }

    public static String decompress(byte[] compressed) throws IOException {
        // Local 32-byte chunk size, shadowing the class constant of 100.
        final int BUFFER_SIZE = 32;
        ByteArrayInputStream inputStream = new ByteArrayInputStream(compressed);
        // The constructor reads the gzip header and throws an IOException when the bytes are not
        // gzip data; getBaseUrl catches it.
        GZIPInputStream gzip = new GZIPInputStream(inputStream, BUFFER_SIZE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] data = new byte[BUFFER_SIZE];
        int bytesRead;
        // Copies until read returns -1; a read may return fewer than 32 bytes, so only bytesRead
        // are written.
        while ((bytesRead = gzip.read(data)) != -1) {
            out.write(data, 0, bytesRead);
        }
        gzip.close();
        inputStream.close();
        // decode once so that characters split across reads stay intact
        return new String(out.toByteArray());
    }

    public static String buildSegmentPath(String segUrl, int segNum, String playlistPath, String subFolder, boolean encrypted, int origin, boolean isAd) {
        String path = null;

        // The marker splits the stored subtype into the element folder and a templated subfolder;
        // split drops trailing empty parts, so 0TEMPLATED_CNC_SUBFOLDER yields just 0.
        String[] splitSubfolder = !TextUtils.isEmpty(subFolder) ? subFolder.split("TEMPLATED_CNC_SUBFOLDER") : new String[0];

        if (splitSubfolder.length > 1) {
            subFolder = splitSubfolder[0] + "/" + splitSubfolder[1];
        } else {
            subFolder = (splitSubfolder.length > 0) ? splitSubfolder[0] : null;
        }

        // Origin 2, the fastplay value 2 that markComplete passes, puts the folder under an fp
        // prefix, and gives fp alone when there is no subfolder.
        if (origin == 2) {
            subFolder = StringHelper.newBuilder("fp").append(subFolder != null ? StringHelper.concatStrings("/", subFolder) : "").toString();
        }

        if (!TextUtils.isEmpty(segUrl)) {
            try {

                StringBuilder sb = new StringBuilder();
                sb.append(playlistPath);
                // playlistPath must end with a slash, as getFilePath provides, because the
                // subfolder is appended directly after it.
                if (subFolder != null) {

                    sb.append(subFolder);
                    sb.append("/");

                    // A directory that cannot be created is only logged; the returned path is
                    // built either way.
                    File subDir = new File(sb.toString());
                    if (!subDir.exists()) {
                        if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
                            CnCLogger.Log.log(CnCLogLevel.DEBUG, "Creating directory: " + sb.toString());
                        try {
                            boolean success = subDir.mkdirs();
                            if (!success) {
                                if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
                                    CnCLogger.Log.log(CnCLogLevel.DEBUG, "Did not create directory: " + sb.toString());
                            }
                        } catch (SecurityException se) {
                            if (CnCLogger.Log.shouldLog(CnCLogLevel.WARNING))
                                CnCLogger.Log.log(CnCLogLevel.WARNING, "This exception has been handled gracefully.  Logging for tracking purposes.", se);
                        }

                    }
                }

                // Prefixing the segment number keeps apart two segments whose URLs end in the same
                // file name, as long as their numbers differ.
                String filePrefix = Integer.toString(segNum);

                if (isAd) {

                    // Ad segments get an extra random part, the UUID string from index 14 on (22
                    // characters), so repeated ad URLs map to different files, e.g. ad-<22
                    // characters>-12.
                    filePrefix = "ad-" + UUID.randomUUID().toString().substring(14) + "-" + filePrefix;

                }

                // new URL throws for relative or unknown-scheme URLs; the catch below then leaves
                // path null.
                String segmentFilename = new URL(segUrl).getPath();
                // Keeps the part after the last slash: /a/b/seg.ts gives seg.ts, and a path ending
                // in a slash gives an empty name, which falls back to <segNum>.ts.
                int pos = segmentFilename.lastIndexOf("/") + 1;
                segmentFilename = pos >= 0 ? segmentFilename.substring(pos) : null;

                if (!TextUtils.isEmpty(segmentFilename)) {

                    sb.append(filePrefix + "-" + segmentFilename);

                } else {

                    sb.append(filePrefix);
                    sb.append(".ts");

                }

                path = sb.toString();

            } catch (Exception e) {
                if (CnCLogger.Log.shouldLog(CnCLogLevel.WARNING))
                    CnCLogger.Log.log(CnCLogLevel.WARNING, "This exception was eaten with no action.  Logging for tracking purposes.", e);
            }
        }

        // An encrypted segment's path becomes its folder plus /key, followed by segNum and .key
        // through StringHelper.appendIntAndString, so the media file name is dropped.
        return path != null && encrypted
                ? StringHelper.appendIntAndString(new StringBuilder().append(path.substring(0, path.lastIndexOf("/"))).append("/key"), segNum, ".key")
                : path;

    }

    /**
     * Builds the selection.
     *
     * @param fileType the file type
     * @param fileSubtype the file subtype
     * @return the string
     */
    public static String buildSelection(String fileType, String fileSubtype) {
        // Returns the WHERE clause that pairs with buildSelectionArgs for the same inputs, so both
        // must be called with identical values. Both values set gives two placeholders, only
        // fileSubtype gives one, and otherwise fileType=? is used even when fileType is empty.
        return !TextUtils.isEmpty(fileType) && !TextUtils.isEmpty(fileSubtype) ? "fileType=? AND fileSubtype=?"
                : !TextUtils.isEmpty(fileSubtype) ? "fileSubtype=?" : "fileType=?";
    }

    /**
     * Returns the stored share of one segment, storing 1 / segment count first when none is set yet.
     */
    public static double getPercentPerSegment(SegmentedFileState state) {
        // With no segments counted yet there is no share to derive, so 0.0 is returned without
        // caching.
        if (state.fragmentCount == 0) {
            return 0.0;
        }
        double percent = state.downloadPercent.get();
        // A positive cached share is returned as is; updateProgress resets it to 0.0 whenever the
        // counts change.
        if (percent > 0.0) {
            return percent;
        }
        CommonUtil.AtomicDouble downloadPercent = state.downloadPercent;
        // Example: fragmentCount 200 gives 0.005 per segment.
        double perSegment = 1.0 / state.fragmentCount;
        // compareAndSet from the bits of 0.0 lets concurrent first callers race: only one value is
        // stored, and every caller returns the stored one.
        downloadPercent.bits.compareAndSet(Double.doubleToRawLongBits(0.0), Double.doubleToRawLongBits(perSegment));
        return downloadPercent.get();
    }

    /**
     * Builds the selection args.
     *
     * @param fileType the file type
     * @param fileSubtype the file subtype
     * @return the string[]
     */
    public static String[] buildSelectionArgs(String fileType, String fileSubtype) {
        // Returns the placeholder values in the same order and number as buildSelection produces
        // for the same inputs.
        return !TextUtils.isEmpty(fileType) && !TextUtils.isEmpty(fileSubtype) ? new String[]{fileType, fileSubtype}
                : !TextUtils.isEmpty(fileSubtype) ? new String[]{fileSubtype} : new String[]{fileType};
    }

    /**
     * Returns the completed-fragment counter; the resolver is only checked for null and no query
     * is run. getSegmentCount(Context) goes through here.
     */
    public int countFailed(ContentResolver cr) {
        if (cr == null) {
            throw new IllegalArgumentException("Invalid cr");
        }
        return state2.completedFragmentCount.get();
    }

    /**
     * Returns filePath as stored, unlike getFilePath, which appends a trailing slash first.
     */
    @Override
    public String getPlaylistPath() {
        return filePath;
    }

    @Override
    public void setPlaylistPath(String path) {
        filePath = path;
    }

    /** The total segment count (the same total getSegmentCount2 returns). */
    @Override
    public int getFragmentCount() {
        return state2.fragmentCount;
    }

    /** The count setPendingCount sets, as VirtuosoFastPlayFile reads it. */
    @Override
    public int getPendingCount() {
        return state2.completedFragmentCount.get();
    }

    /**
     * Gets the segments for download.
     *
     * @param context the context
     * @return the segments for download
     */
    @Override
    public List<ISegment> getSegmentsForDownload(Context context) {
        // Downloadable rows only: isRaw=0 drops manifest-element rows, and fastplay!=2 drops rows
        // added only for fast play.
        return querySegments(context, "isRaw=0 AND fastplay!=2", null);
    }

    /**
     * A completed asset (state 10) reports its current size. Otherwise expectedSize is returned,
     * or 1.02 times the current size once downloading has passed the estimate, e.g. 100 MB
     * expected with 110 MB on disk reports 112.2 MB.
     */
    @Override
    public double getExpectedSize() {
        double size;
        if (state == 10) {
            size = currentSize.get();
        } else if (expectedSize < currentSize.get()) {
            // the current size is above the expected one, so report it a bit larger
            size = 1.02 * currentSize.get();
        } else {
            size = expectedSize;
        }
        return size;
    }

    /**
     * Writes raw bits straight into currentSize, replacing the total rather than adding to it as
     * the segment setCurrentSize does.
     */
    @Override
    public void setProgress(double progress) {
        currentSize.bits.set(Double.doubleToRawLongBits(progress));
    }

    /**
     * Returns false for unsupported protection, and true for unprotected content or a cached full
     * result. Otherwise it counts the DRM rows from getSegments whose getState() is 10 and caches
     * whether all of them are; no DRM rows at all gives 0 == 0 and true. On a query failure the
     * previous cached flag is returned.
     */
    @Override
    public boolean checkLicenses(Context context) {
        if (unsupportedProtection) {
            return false;
        }
        if (!complete || hasAllLicenses) {
            return true;
        }
        try {
            // querySegments builds an ArrayList, so this cast holds for the list getSegments
            // returns.
            ArrayList<ISegment> segments = (ArrayList<ISegment>) getSegments(context);
            int total = segments.size();
            int count = 0;
            for (ISegment segment : segments) {
                SegmentData fileSegment = (SegmentData) segment;
                // For VirtuosoFileSegment rows, getState() returns the rawParent field.
                if (fileSegment.getState() == 10) {
                    ++count;
                }
            }
            hasAllLicenses = count == total;
            return hasAllLicenses;
        } catch (Exception ex) {
            if (CnCLogger.Log.shouldLog(CnCLogLevel.WARNING))
                CnCLogger.Log.log(CnCLogLevel.WARNING, "Problem checking Licenses.", ex);
            return hasAllLicenses;
        }
    }

    /**
     * Creates the pending buffer if needed. Then, only for an available asset with paused, hidden
     * and state 8 all set, it checks whether any full segment is done; if none is, every non-raw
     * fast-play row is reset to pending so it downloads again, and the completion counters restart
     * from zero.
     */
    @Override
    public void resetSegments() {
        if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
            CnCLogger.Log.log(CnCLogLevel.DEBUG, " INITIALIZING SEGMENT PROVIDER");
        if (pendingSegments == null) {
            pendingSegments = new ArrayList<SegmentData>(BUFFER_SIZE);
        }

        if (available && paused && hidden && state == 8) {

            // Get the content resolver.
            Context context = CommonUtil.applicationContext;
            Cursor c = null;
            if (context != null) {
                ContentResolver cr = context.getContentResolver();
                try {

                    String[] proj = {"_id"};
                    // Counts full rows (fastplay=0) that are complete (errorType 10) and no longer
                    // pending.
                    String segmentSelection = "isRaw=0 AND fastplay=0 AND errorType=10 AND pending=0";

                    Uri uri = Uri.parse(FileSegment.SegmentColumns.CONTENT_URI(name) + "/parent/" + uuid);
                    c = cr.query(uri, proj, segmentSelection, null, null);

                    // when no segment has error type 10, the other segments are reset so they download again
                    if (c != null && c.getCount() == 0) {
                        ContentValues values = new ContentValues();
                        values.put("pending", 1);
                        values.put("errorType", 1);
                        // An expectedSize and contentLength of -1 mark the sizes as unknown again,
                        // the same values createAssetValues gives new rows.
                        values.put("expectedSize", -1);
                        values.put("contentLength", -1);

                        cr.update(uri, values, "isRaw=0 AND fastplay!=0", null);

                        // Counters and cached shares are zeroed so progress is rebuilt as the
                        // reset rows complete.
                        state2.completedCount.set(0);
                        state2.completedFragmentCount.set(0);
                        state2.downloadedBytes.set(0);
                        state2.durationTotal.set(0);
                        state2.downloadPercent.set(0);
                        // need to set the file again so that the counters get updated
                        CommonUtil.getInstance().assetManager.update(this, true);
                    }
                } catch (Exception ex) {
                    if (CnCLogger.Log.shouldLog(CnCLogLevel.ERROR))
                        CnCLogger.Log.log(CnCLogLevel.ERROR, "Issue with checking segments on fastplay DASH asset prior to download" + ex.getMessage());
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            }
        }
    }

    /** Saves this segment to the database, inserting it if new, or updating it if existing.
     *
     * @param context A Context for the database
     * @return true if successful, false if there was an error.
     */
    @Override
    public boolean saveSegment(SegmentData segment, Context context)
    {
        // Ties the segment to this file before its values are built; for VirtuosoFileSegment,
        // setKey sets the value getFileKey returns, so parentUuid below is this uuid.
        segment.setKey(uuid);

        // Merges the progress values and the URL and header values that toContentValues(boolean)
        // keeps apart.
        ContentValues cv = segment.toContentValues(false);
        cv.putAll(segment.toContentValues(true));
        cv.put("parentUuid", segment.getFileKey());
        cv.put("duration", segment.getDuration());
        cv.put("enc_fragment", segment.isEncFragment());
        cv.put("enc_data", segment.getEncryptionData());
        cv.put("enc_method", segment.getEncryptionMethod());
        cv.put("isRaw", segment.isRaw());
        cv.put("rawTag", segment.getRawTag());
        cv.put("rawData", segment.getRawData());
        cv.put("rawAttribs", segment.getRawAttributes());
        cv.put("rawId", segment.getRawId());
        cv.put("rawParent", segment.getRawParent());

        int result = 0;
        ContentResolver cr = context.getContentResolver();
        try {
            // An id of 0 or more means the row exists and is updated by id; -1, as
            // descriptor-built segments have, inserts a new row instead.
            if (segment.getId() >= 0) {
                Uri uri = ContentUris.withAppendedId(FileSegment.SegmentColumns.CONTENT_URI(name), segment.getId());
                result = cr.update(uri, cv, null, null);
                CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG);
            }
            else {
                Uri uri = cr.insert(FileSegment.SegmentColumns.CONTENT_URI(name), cv);
                result = (uri != null) ? 1 : 0;
            }
        }
        catch (Exception e) {
            if (CnCLogger.Log.shouldLog(CnCLogLevel.WARNING))
                CnCLogger.Log.log(CnCLogLevel.WARNING, "failed updating fragment", e);
        }

        // Each successful save, update or insert alike, adds one to fragmentCount, and video rows
        // (type 2) add one to attempts.
        if (result > 0) {
            state2.fragmentCount++;
            if (segment.getType() == 2) {
                state2.attempts++;
            }
        }

        return result > 0;
    }

    @Override
    public int getSegmentCount2() {
        return state2.fragmentCount;
    }

    /** Updates the downloader with the total segment counts for this file.
     * @param fragmentCount
     * @param fragmentacount
     */
    @Override
    public synchronized void setSegmentTotals(int fragmentCount, int fragmentacount) {
        // Replaces both totals outright and drops buffered rows, so the next nextSegment call
        // reloads from the database; pendingSegments must already exist when this runs.
        if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
            CnCLogger.Log.log(CnCLogLevel.DEBUG, "Updating total segment counts in downloader for asset " + id + " from " + state2.fragmentCount + ", " + state2.attempts + " to " + fragmentCount + ", " + fragmentacount);
        SegmentedFileState state = state2;
        state.fragmentCount = fragmentCount;
        state.attempts = fragmentacount;
        this.pendingSegments.clear();
    }

    /**
     * Sets the completed counts of all segments and of video segments together (the pair
     * setSegmentTotals sets the totals of).
     */
    @Override
    public synchronized void updateSegmentCounts(int downloaded, int completed) {
        state2.completedFragmentCount.set(downloaded);
        state2.completedCount.set(completed);
    }

    /**
     * Returns targetDuration under this name.
     */
    @Override
    public long getLastUpdate() {
        return targetDuration;
    }

    /**
     * Returns the video height field.
     */
    @Override
    public int getStatus() {
        return height;
    }

    /** Whether the file is live (AdRefreshWorker passes it on as HLSAssetBuilder.live). */
    @Override
    public boolean isValid() {
        return live;
    }

    /**
     * Returns null when AssetLookup does not report status 1 for this uuid or when the root path
     * is unknown. The path comes from CommonUtil.createPlaylistPath for download states 6, 7 and
     * 8; any other state gives an empty string, for which new URL throws MalformedURLException to
     * the caller.
     */
    @Override
    public URL getPlaylistUrl() throws MalformedURLException {

        if (new AssetLookup().getStatus(uuid) != 1) {
            return null;
        }

        int engStatus = VirtuosoContentBox.engineStatus;
        String rootPath = CommonUtil.rootPath;

        // rootPath was read before the engine start, so an engine started here is not seen by this
        // call, which then returns null below.
        if (rootPath == null) {
            VirtuosoContentBox.startEngineService();
        }

        //validate that the path is set before creating a url
        if (rootPath == null) {
            if (CnCLogger.Log.shouldLog(CnCLogLevel.ERROR))
                CnCLogger.Log.log(CnCLogLevel.ERROR, "getPlaylist(): http service base is null");
            return null;
        }

        // getDownloadState maps state 4 to 6 or 7, so a file in state 4 still gets a URL.
        int downloadState = getDownloadState();

        String httpBase = downloadState == 6 ? CommonUtil.createPlaylistPath(rootPath, filePath, name, uuid, 6)
                : downloadState == 7 ? CommonUtil.createPlaylistPath(rootPath, filePath, name, uuid, 7)
                : downloadState == 8 ? CommonUtil.createPlaylistPath(rootPath, filePath, name, uuid, 8) : "";

        return new URL(httpBase);
    }



    /**
     * Flat, mutable description of one row before insertion. Several fields are reused: height is
     * the row's rawId (element id), index its rawParent (parent element id), codecs the raw tag
     * name, and retryCount an ordering index that createSegmentValues writes to segIndx. For raw
     * rows encData holds the element text.
     */
    public static class FragDescriptor {
        public String      url;
        public String      rawData;
        public String      codecs;
        public String      rawAttribs;
        public String      encData;
        public String      encMethod;
        public String      fileSubtype;
        /**
         * Raw rows describe manifest elements and are never downloaded; download queries filter
         * them out with isRaw=0.
         */
        public boolean     isRaw = false;
        public boolean     encFragment;
        public int         index;
        /**
         * Row type: 2 video, 3 audio and 5 text as in the DASH parser, 6 init segment, 7 DRM
         * entry.
         */
        public int         fileType;
        /**
         * 0 for a normal row, 1 for a row shared with the fast-play set, 2 for a row added only
         * for fast play.
         */
        public int         fastplay = 0;
        public int         fpBitRate = 0;
        public int         height;

        public long        duration;
        /**
         * -1 means unknown; only positive values are written to the expectedSize column.
         */
        public long        expectedSize = -1;
        /**
         * Ordering index within its stream; parseManifest keeps separate counters for video,
         * audio, text and other rows, so the nth segment of each stream gets the same value.
         */
        public int         retryCount = 0;
    
        public FragDescriptor() {
            expectedSize = -1;
            fastplay = 0;
            fpBitRate = 0;
            retryCount = 0;
        }

        public String rawUrl;

        public String baseUrl;

        public String localPath;

        public int sequence;


        /**
         * Copied into VirtuosoFileSegment.segmentIndex by the descriptor constructor.
         */
        public int segmentIndex = 0;
}


    /**
     * Flattens a DASH manifest into rows. Every element (MPD, Period, AdaptationSet,
     * Representation, segment base, Initialization, SegmentURL) becomes a raw row with its own id
     * and its parent's id so the manifest can be rebuilt, and init, media and DRM entries become
     * downloadable rows. Media rows wait in vidSegs and otherSegs and are merged by
     * addMediaSegments whenever more than 1000 rows wait, after each adaptation set and at the
     * end. onSegmentsReady fires once.
     */
    @Override
    public void parseManifest(Mpd _mpd, int _widthLimit, int _bitRateLimit, String period, final IEngVSegmentedFile.SegmentProgressCallback onSegProcessed) throws AssetCreationFailedException
    {
        expectedSize = 0;
        // The manifest and period durations are in milliseconds and become seconds after the
        // division below.
        long tgtDur = _mpd.mediaDuration;
        long sumDur = 0;

        ArrayList<FragDescriptor> fragList = new ArrayList<>();
        ArrayList<FragDescriptor> vidSegs  = new ArrayList<>();
        ArrayList<FragDescriptor> otherSegs = new ArrayList<>();
        int videoSegIndex = 0;
        int audioSegIndex = 0;
        int textSegIndex = 0;
        int retryCount = 0;
        long vbr = 0;
        long abr = 0;
        boolean tilt = false;
        int cachadd = 0;

        // sum all of the media durations, first
        for(Period amp : _mpd.periods)
        {
            sumDur += amp.duration;
        }

        // and make sure we got a media duration
        if(sumDur < tgtDur || (sumDur > tgtDur && tgtDur > 0))
            sumDur = tgtDur;

        // Example: a 600000 ms manifest with periods summing 590000 ms uses 600000, giving 600 s;
        // with no manifest duration (0) the sum 590000 gives 590 s. A set manifest duration wins
        // whenever it differs from the sum.
        sumDur /= 1000;
        expectedSize = 0;
        // try and determine the expected size
        for(Period amp : _mpd.periods)
        {
            // period duration in seconds, or the whole duration when the period has none
            long pdur = amp.duration;
            // A period without its own duration is sized over the whole asset.
            if(pdur == 0)
                pdur = sumDur;
            else
                pdur /= 1000;

            for(AdaptationSetNode adap : amp.adaptationSets)
            {
                // Every representation in the set is added to the estimate, not only one per set.
                for(Representation rep : adap.representations)
                {
                    // content types: 2 video, 3 audio, 5 text
                    switch(adap.contentType)
                    {
                        case 2:
                            // Video estimate is byte rate times seconds, e.g. 2,000,000 bit/s over
                            // 600 s adds 250,000 * 600 = 150,000,000 bytes per video
                            // representation.
                            expectedSize += rep.bandwidth / 8 * pdur;
                            break;

                        case 3:
                            // Audio representations count twice their byte rate, e.g. 128,000
                            // bit/s over 600 s adds 16,000 * 600 * 2 = 19,200,000 bytes.
                            expectedSize += rep.bandwidth / 8 * pdur * 2;
                            break;

                        case 5:
                            // Text is estimated at a flat 512 bytes per second.
                            expectedSize += pdur * 512;
                            break;
                    }
                }
            }
        }
        durationSeconds = sumDur;

        // Root row for the MPD element: height 0 is its id and index stays 0; rawData holds the
        // rendered base URLs and encData the element text.
        FragDescriptor mpdDesc = new FragDescriptor();
        mpdDesc.isRaw = true;
        boolean drmAvailable = false;
        mpdDesc.encFragment = false;
        mpdDesc.rawAttribs = _mpd.attributes;
        mpdDesc.rawData = _mpd.renderBaseUrls();
        mpdDesc.encData = _mpd.text;
        mpdDesc.codecs = _mpd.elementName;
        mpdDesc.height = 0;

        fragList.add(mpdDesc);
        // Period number, used as the first folder level of each adaptation set.
        int pdindex = 0;
        // construct the list of all the fragments required to download assets
        for(Period amp : _mpd.periods)
        {
            FragDescriptor pdDesc = new FragDescriptor();
            pdDesc.isRaw = true;
            pdDesc.encFragment = false;
            pdDesc.rawAttribs = amp.attributes;
            pdDesc.rawData = amp.renderBaseUrls();
            pdDesc.encData = amp.text;
            pdDesc.codecs = amp.elementName;

            // Row ids are cachadd plus the current list size. fragList is emptied on each flush
            // and cachadd grows by the rows inserted, so ids keep rising across flushes; e.g.
            // after a flush of 1200 rows the next raw row gets id 1200.
            pdDesc.height = cachadd + fragList.size();
            pdDesc.index = 0;
            fragList.add(pdDesc);
            // we need to add to the duration expected by the period element duration
            sumDur += amp.duration;
            // iterate the adaptation sets
            for(AdaptationSetNode adap : amp.adaptationSets)
            {
                // Protection flags of the adaptation set; each representation can add its own
                // below.
                boolean csi = adap.hasContentProtection();
                boolean csidex = adap.hasWidevineProtection();
                String csiPssh = adap.findPssh();
                // Folder for this set: the period number for video, else period/audio, period/text
                // or period/unknown plus -language, e.g. 0/audio-en.
                String pn = "" + pdindex;
                if(adap.contentType != 2)
                {
                     pn = new StringBuilder().append(pn).append("/")
                            .append(adap.contentType == 3?"audio":(adap.contentType==5?"text":"unknown"))
                            .append(TextUtils.isEmpty(adap.language)?"":"-"+adap.language)
                            .toString();
                }

                // The marker ends the element folder so buildSegmentPath and getLocalPath can
                // split off a templated subfolder appended after it.
                String adPath = pn + "TEMPLATED_CNC_SUBFOLDER";
                FragDescriptor apDesc = new FragDescriptor();
                apDesc.isRaw = true;
                apDesc.encFragment = false;
                apDesc.rawAttribs = adap.attributes;
                apDesc.rawData = adap.renderBaseUrls();
                apDesc.encData = adap.text;
                apDesc.codecs = adap.elementName;
                apDesc.height = cachadd + fragList.size();
                // Parent link: the adaptation set points at its period's id, each representation
                // at its set, and so on down the tree.
                apDesc.index = pdDesc.height;

                if(!TextUtils.isEmpty(adPath)) {
                    apDesc.fileSubtype = adPath;
                }

                fragList.add(apDesc);
                for(Representation rep : adap.representations)
                {
                    // track the highest video and audio bitrates
                    if((adap.contentType == 2) && (vbr < rep.bandwidth)) {
                        vbr = rep.bandwidth;
                    } else if((adap.contentType == 3) && (abr < rep.bandwidth)) {
                        abr = rep.bandwidth;
                    }
                    FragDescriptor aafDesc = new FragDescriptor();
                    aafDesc.isRaw = true;
                    aafDesc.encFragment = false;
                    aafDesc.rawAttribs = rep.attributes;
                    aafDesc.rawData = rep.renderBaseUrls();
                    aafDesc.encData = rep.text;
                    aafDesc.codecs = rep.elementName;
                    aafDesc.height = (cachadd + fragList.size());
                    aafDesc.index = apDesc.height;
                    fragList.add(aafDesc);
                    // Stores the representation's codecs and bandwidth on its segment base, in
                    // mediaUrl and startNumber, before the base is rendered and its URLs are
                    // listed.
                    rep.segmentBase.mediaUrl = rep.codecs;
                    rep.segmentBase.startNumber = rep.bandwidth;

                    FragDescriptor ssDesc = new FragDescriptor();
                    ssDesc.isRaw = true;
                    ssDesc.encFragment = false;
                    ssDesc.rawAttribs = rep.segmentBase.attributes;
                    // The segment base row stores its rendered children as rawData.
                    ssDesc.rawData = rep.segmentBase.renderChildren(true, null);
                    ssDesc.encData = rep.segmentBase.text;
                    ssDesc.codecs = rep.segmentBase.elementName;
                    ssDesc.height = (cachadd + fragList.size());
                    ssDesc.index = aafDesc.height;
                    fragList.add(ssDesc);
                    InitializationNode ini = rep.segmentBase.initialization;
                    // Stays -1 without an Initialization element, so the init segment row below
                    // keeps parent 0.
                    int initHeight = -1;
                    if(ini != null) {
                        FragDescriptor iniDesc = new FragDescriptor();
                        iniDesc.isRaw = true;
                        iniDesc.encFragment = false;
                        iniDesc.rawAttribs = ini.attributes;
                        iniDesc.rawData = ini.renderChildren(true, null);
                        iniDesc.encData = ini.text;
                        iniDesc.codecs = ini.elementName;
                        initHeight = iniDesc.height = (cachadd + fragList.size());
                        iniDesc.index = ssDesc.height;
                        fragList.add(iniDesc);
                    }

                    // Resolved initialization URL, possibly empty; used both for the DRM entry and
                    // for the init segment row.
                    String adStatFmt = rep.segmentBase.getInitializationUrl();
                    // widevine content gets a DRM entry only when the license manager supports it,
                    // other protection gets an unsupported-protection entry
                    if(csidex || rep.hasWidevineProtection())
                    {
                        complete = true;
                        protectionUuid = UUIDS.STRING_UUID.toString();
                        if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
                            CnCLogger.Log.log(CnCLogLevel.DEBUG, "Content is widevine protected AS level: " + csidex);
                            CnCLogger.Log.log(CnCLogLevel.DEBUG, "init url : " + adStatFmt);
                        }

                        String drmUrl;
                        // When the base gives no init URL, the Initialization node's own resolved
                        // URL is used for the DRM entry.
                        if(ini != null && TextUtils.isEmpty(adStatFmt)) {
                            drmUrl = ini.resolvedUrl();
                            if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
                                CnCLogger.Log.log(CnCLogLevel.DEBUG, "Should use : " + drmUrl);
                            }
                        } else {
                            drmUrl = adStatFmt;
                        }

                        ILicenseManager lm = LicenseManager.getLicenseManagerFor(CommonUtil.applicationContext, this);
                        // A DRM row is added only with a URL and bit 1 of the license manager's
                        // security level; otherwise the content is still marked protected but gets
                        // no DRM row.
                        if(!TextUtils.isEmpty(drmUrl) && (lm.getSecurityLevel() & 1) > 0) {
                            // Play it
                            FragDescriptor drmDesc = new FragDescriptor();
                            drmDesc.isRaw = true;
                            drmDesc.fileType = 7;
                            drmDesc.url = drmUrl;
                            drmDesc.height = -1;
                            drmDesc.rawData = UUIDS.STRING_UUID.toString();
                            // DRM, init and other rows share one counter, while audio, video and
                            // text each keep their own.
                            drmDesc.retryCount = retryCount++;
                            drmAvailable = true;
                            otherSegs.add(drmDesc);
                        }
                    } else if(csi || rep.hasContentProtection()) {
                        if(CnCLogger.Log.shouldLog(CnCLogLevel.WARN)) {
                            CnCLogger.Log.log(CnCLogLevel.WARN, "Content uses unsupported protection 1 drm_supported:" + true);
                        }
                        // Protection without the Widevine markers: the file is flagged unsupported
                        // and a DRM row without a URL is still added.
                        complete = true;
                        unsupportedProtection = true;
                        // unsupported protection - so insert a PSSH tag too
                        FragDescriptor drmDesc = new FragDescriptor();
                        drmDesc.isRaw = true;
                        drmDesc.fileType = 7;
                        drmDesc.height = -1;
                        drmDesc.retryCount = retryCount++;
                        otherSegs.add(drmDesc);
                    }
                    if(!TextUtils.isEmpty(adStatFmt))
                    {
                        if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
                            CnCLogger.Log.log(CnCLogLevel.DEBUG, "Got Initialization URL: " + adStatFmt);
                        }

                        FragDescriptor frDesc = new FragDescriptor();
                        // File type 6 is the init segment; its parent is the Initialization row
                        // when one exists.
                        frDesc.fileType = 6;
                        if(rep.segmentBase instanceof SegmentTemplate) {
                            if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
                                CnCLogger.Log.log(CnCLogLevel.DEBUG, "isTemplated");
                            }
                            frDesc.fileSubtype = adPath + resolveSubfolder(rep.segmentBase.getMediaTemplate(), adStatFmt);
                        } else {
                            frDesc.fileSubtype = adPath;
                        }

                        frDesc.isRaw = false;
                        frDesc.encFragment = false;
                        frDesc.url = adStatFmt;
                        if(initHeight > -1) {
                            frDesc.index = initHeight;
                        }
                        frDesc.retryCount = retryCount++;
                        otherSegs.add(frDesc);
                    }

                    // Lists the media URLs for the period length in milliseconds.
                    List<String> segUrls = rep.segmentBase.listSegmentUrls(amp.getDurationMs());
                    // Template and other non-list bases: every listed URL becomes a download row
                    // whose parent is the segment base row.
                    if(!(rep.segmentBase instanceof SegmentList))
                    {
                        for(String segUrl : segUrls)
                        {
                            if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
                                CnCLogger.Log.log(CnCLogLevel.DEBUG, "Got Segment URL: " + segUrl);
                            }

                            FragDescriptor frDesc = new FragDescriptor();
                            frDesc.fileType = adap.contentType;
                            if(rep.segmentBase instanceof SegmentTemplate) {
                                if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
                                    CnCLogger.Log.log(CnCLogLevel.DEBUG, "isTemplated");
                                }
                                frDesc.fileSubtype = adPath + resolveSubfolder(rep.segmentBase.getMediaTemplate(), segUrl);
                            } else {
                                frDesc.fileSubtype = adPath;
                            }

                            frDesc.isRaw = false;
                            frDesc.encFragment = false;
                            frDesc.url = segUrl;
                            frDesc.index = ssDesc.height;
                            // Video rows go to vidSegs and everything else to otherSegs, so
                            // addMediaSegments can interleave them.
                            if (adap.contentType == 2) {
                                frDesc.retryCount = videoSegIndex++;
                                vidSegs.add(frDesc);
                            }else if (adap.contentType == 3) {
                                frDesc.retryCount = audioSegIndex++;
                                otherSegs.add(frDesc);
                            }else if (adap.contentType == 5) {
                                frDesc.retryCount = textSegIndex++;
                                otherSegs.add(frDesc);
                            } else {
                                frDesc.retryCount = retryCount++;
                                otherSegs.add(frDesc);
                            }
                        }
                    } else {
                        // SegmentList: a raw row is kept for every SegmentURL so the list can be
                        // rebuilt, while only the first occurrence of each URL becomes a download
                        // row, so entries sharing one URL download it once.
                        int count = segUrls.size();
                        ArrayList<String> addedUrls = new ArrayList<>();
                        for(int lix = 0; lix < count; lix++)
                        {
                            // add the raw segmentlist tag
                            SegmentUrl sgup = rep.segmentBase.getSegmentUrlItem(lix);
                            String tsegUrl = sgup.resolvedUrl();

                            FragDescriptor smgDesc = new FragDescriptor();
                            smgDesc.isRaw = true;
                            smgDesc.encFragment = false;
                            smgDesc.rawAttribs = sgup.attributes;
                            smgDesc.rawData = tsegUrl;
                            smgDesc.encData = sgup.text;
                            smgDesc.codecs = sgup.elementName;
                            // The id comes from fragList.size() now, and the row is appended to
                            // fragList only after its download row is queued in the other lists,
                            // which do not touch fragList until the next merge, so ids stay in
                            // step.
                            smgDesc.height = (cachadd + fragList.size());
                            smgDesc.index = ssDesc.height;

                            // each distinct segment url is downloaded once
                            if(!addedUrls.contains(tsegUrl))
                            {
                                addedUrls.add(tsegUrl);
                                if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
                                    CnCLogger.Log.log(CnCLogLevel.DEBUG, "Adding Segment URL: " + tsegUrl);
                                }
                                FragDescriptor segDesc = new FragDescriptor();
                                segDesc.fileType = adap.contentType;
                                segDesc.fileSubtype = adPath + resolveSubfolder(rep.segmentBase.getMediaTemplate(), tsegUrl);
                                segDesc.isRaw = false;
                                segDesc.encFragment = false;
                                segDesc.url = tsegUrl;
                                segDesc.index = ssDesc.height;
                                if (adap.contentType == 2) {
                                    segDesc.retryCount = videoSegIndex++;
                                    vidSegs.add(segDesc);
                                }else if (adap.contentType == 3) {
                                    segDesc.retryCount = audioSegIndex++;
                                    otherSegs.add(segDesc);
                                }else if (adap.contentType == 5) {
                                    segDesc.retryCount = textSegIndex++;
                                    otherSegs.add(segDesc);
                                } else {
                                    segDesc.retryCount = retryCount++;
                                    otherSegs.add(segDesc);
                                }
                            }

                            fragList.add(smgDesc);
                        }
                    }

                    String repCsidStart = rep.findPssh();
                    // A representation-level PSSH adds a DRM row only for Widevine-marked content
                    // and a license manager with bit 1 of its security level.
                    if(!TextUtils.isEmpty(repCsidStart) && (csidex || rep.hasWidevineProtection()))
                    {
                        if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
                            CnCLogger.Log.log(CnCLogLevel.DEBUG, "Representation set pssh: " + repCsidStart);
                        }
                        ILicenseManager lm = LicenseManager.getLicenseManagerFor(CommonUtil.applicationContext, this);
                        // representation has a pssh, insert it when the license manager supports it
                        complete = true;
                        protectionUuid = UUIDS.STRING_UUID.toString();

                        if((lm.getSecurityLevel() & 1) > 0) {
                            // Play it
                            drmAvailable = true;
                            FragDescriptor drmDesc = new FragDescriptor();
                            drmDesc.isRaw = true;
                            drmDesc.fileType = 7;
                            drmDesc.url = repCsidStart;
                            drmDesc.height = -1;
                            drmDesc.rawData = UUIDS.STRING_UUID.toString();
                            drmDesc.retryCount = retryCount++;
                            otherSegs.add(drmDesc);
                        }
                    }

                    // flush the collected fragments once there are more than 1000 pending
                    int pending = fragList.size() + vidSegs.size() + otherSegs.size();
                    // Flushes once more than 1000 rows wait; addMediaSegments inserts and clears
                    // all three lists and returns the count, which raises cachadd.
                    if(pending > 1000)
                    {
                        cachadd += addMediaSegments(fragList,  vidSegs, otherSegs, onSegProcessed);
                        // The callback must be a ManifestParser.ParseCallback; the first time more
                        // than 10 rows are stored it is told segments are ready, and tilt keeps
                        // that to one call.
                        if(!tilt && cachadd > 10) {
                            ((ManifestParser.ParseCallback) onSegProcessed).onSegmentsReady();
                            tilt = true;
                        }
                    }
                }

                // An adaptation-level PSSH gives one DRM row per set, after all the representation
                // rows.
                if(csidex && !TextUtils.isEmpty(csiPssh))
                {
                    if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
                        CnCLogger.Log.log(CnCLogLevel.DEBUG, "Adaptation set pssh: " + csiPssh);
                    }
                    ILicenseManager lm = LicenseManager.getLicenseManagerFor(CommonUtil.applicationContext, this);
                    complete = true;
                    protectionUuid = UUIDS.STRING_UUID.toString();

                    if((lm.getSecurityLevel() & 1) > 0) {
                        // Play it
                        drmAvailable = true;
                        FragDescriptor drmDesc = new FragDescriptor();
                        drmDesc.isRaw = true;
                        drmDesc.fileType = 7;
                        drmDesc.url = csiPssh;
                        drmDesc.height = -1;
                        drmDesc.rawData = UUIDS.STRING_UUID.toString();
                        drmDesc.retryCount = retryCount++;
                        otherSegs.add(drmDesc);
                    }
                }

                // Every adaptation set ends with a flush, so one set's rows are stored before the
                // next set starts.
                cachadd += addMediaSegments(fragList,  vidSegs, otherSegs, onSegProcessed);
                if(!tilt && cachadd > 10) {
                    ((ManifestParser.ParseCallback) onSegProcessed).onSegmentsReady();
                    tilt = true;
                }
            }
            pdindex++;
        }	// foreach period

        // Final flush; if the ready signal never fired because 10 or fewer rows were stored
        // before, it fires now.
        addMediaSegments(fragList,  vidSegs, otherSegs, onSegProcessed);
        if (!tilt) {
            ((ManifestParser.ParseCallback) onSegProcessed).onSegmentsReady();
        }

        if(CnCLogger.Log.shouldLog(CnCLogLevel.INFO)) {
            CnCLogger.Log.log(CnCLogLevel.INFO, "MPD TargetDuration: " + tgtDur + " , SummedDuration: " + sumDur + expectedSize + " A/V bitrates: " + abr + "/" + vbr);
        }

        // Clears the per-segment share so it is derived again from the new fragmentCount.
        state2.downloadPercent.set(0.0);

        if(drmAvailable)
        {
            // When settings.l0() returns false the file is handed to DrmRefreshWorker; otherwise
            // licenses are fetched now, and a failure sets state 19, marks the asset unavailable
            // and reports the change through notifyAssetChanged.
            if(CommonUtil.getInstance().settings.l0() == false) {
                DrmRefreshWorker.updateFileUuid(CommonUtil.applicationContext, this.uuid);
            } else if(!refreshDrmLicenses(CommonUtil.applicationContext)) {
                setState2(19);
                setAvailable(false);
                notifyAssetChanged();
            }
        }
    }


    /**
     * Returns a query result over the segments of this file
     * @param context the application context.  Cannot be null
     * @param select the where clause to select with
     * @param args unused
     * @return the segments, read page by page through a SegmentQueryResult
     * @throws IllegalArgumentException if the context is null
     */
    @Override
    public List<ISegment> querySegments(Context context, String select, String[] args)
    {
        if(context == null) {
            throw new IllegalArgumentException("Invalid Context");
        }
        // The caller's args are not used; the selection is passed with null arguments, so it must
        // carry its values inline.
        SegmentQueryResult result = new SegmentQueryResult(this, context, name, select, null);
        List<ISegment> segments = new ArrayList<>();
        try {
            // Pages through the rows 1000 at a time until next returns null.
            for (ISegment segment = result.next(); segment != null; segment = result.next())
                segments.add(segment);
        } finally {
            // The result's cursor is closed even when building a segment throws.
            result.close();
        }
        return segments;
    }

    /** The segments of this file matching the selection (the list querySegments reads). */
    @Override
    public List<ISegment> createSegments(Context context, String select, String[] args)
    {
        return querySegments(context, select, args);
    }


    @Override
    public boolean isReady()
    {
        return ready;
    }


    /**
     * Represents the content bitrate set.
     */
    public long bitrate = 0;

    // ISegmentedAsset's column values, as toContentValues writes them.
    @Override
    public long c1() { return bitrate; }

    @Override
    public long h1() { return audioBitrate; }

    @Override
    public long H0() { return targetDuration; }

    @Override
    public int G0() { return state2.fragmentCount; }

    /**
     * paused is the value saved in the fastplay column by toContentValues and read back by the
     * Cursor constructor.
     */
    @Override
    public boolean y1() { return paused; }

    // complete is set with protectionUuid when the content is protected (stored as "protected").
    @Override
    public boolean h4() { return complete; }

    @Override
    public String a3() { return protectionUuid; }



    /**
     * Unlike querySegments, this returns an open paged cursor over ten playback columns; the
     * caller must close it.
     */
    @Override
    public SegmentCursor createPlaybackInfoQuery(Context context, String selection, String[] selectionArgs) {
        if (context == null) {
            throw new IllegalArgumentException("Invalid Context");
        }
        return new PlaybackInfoQueryResult(this, context, name, selection, selectionArgs);
    }


    @Override
    public void setVideoFragmentCompletedCount(int value) {
        state2.completedCount.set(value);

    }


    @Override
    public String getHlsVersion() {
        return hlsVersion;
    }



    @Override
    public String getFilePath() {
        // Appends the slash to the field itself, so later reads of filePath see it too: /data/a
        // becomes /data/a/. Null or empty paths are returned unchanged.
        if (!TextUtils.isEmpty(filePath) && !filePath.endsWith("/")) {
            filePath += "/";
        }
        return filePath;
    }


    /**
     * Build our content values from this object
     *
     * @return returns a ContentValues object representing this object
     */
    @Override
    public ContentValues toContentValues() {
        // Column names do not follow field names: many base-class fields are stored under
        // unrelated columns, such as retries in adSupport, ready in hlsdownloadEncryptionKeys,
        // state in errorType, available in pending and paused in fastplay. The Cursor constructor
        // reads the same columns back, so both must change together.
        ContentValues values = new ContentValues();
        values.put("assetId", assetId);
        values.put("currentSize", getCurrentSize());
        values.put("assetUrl", assetUrl);
        values.put("description", metadata);
        values.put("firstPlayTime", playStartTime);
        values.put("endWindow", maxSize);
        values.put("startWindow", lastStartTime);
        values.put("eap", lastPlayTime);
        values.put("ead", lastUpdateTime);
        values.put("customHeaders", headers);
        values.put("adSupport", retries);
        values.put("subscribed", interrupted);
        values.put("autoCreated", watched);
        values.put("hlsdownloadEncryptionKeys", ready);
        values.put("hlsVersion", hlsVersion);
        values.put("playlistType", playlistType);
        values.put("hlsCodecs", hlsCodecs);
        values.put("errorType", state);
        // May be 1.02 times the current size when downloading has overrun the estimate.
        values.put("expectedSize", getExpectedSize());
        values.put("contentLength", speed);
        values.put("filePath", getFilePath());
        values.put("uuid", uuid);
        values.put("pending", available);
        values.put("contentType", type);
        values.put("subContentType", subType);
        values.put("completeTime", completionTime);
        values.put("feedUuid", networkType);
        values.put("clientAuthority", name);
        values.put("hlsFragmentCompletedCount", state2.completedFragmentCount.get());
        values.put("hlsVideoFragmentCompletedCount", state2.completedCount.get());
        values.put("hlsFragmentCount", state2.fragmentCount);
        values.put("hlsVideoFragmentCount", state2.attempts);
        values.put("bitrate", bitrate);
        values.put("audio_bitrate", audioBitrate);
        try {
            // The manifest text is gzip-compressed; if compression fails the plain string is
            // stored instead, and the Cursor constructor tells the two apart by the gzip magic
            // bytes.
            values.put("manifest_string", VirtuosoSegmentedFile.compress(getBaseUrl()));
        } catch (IOException ioException) {
            values.put("manifest_string", getBaseUrl());
        }
        values.put("targetDuration", targetDuration);
        values.put("durationSeconds", durationSeconds);
        values.put("errorCount", errorCount);
        values.put("hlsRetryCount", priorityLevel);
        values.put("httpStatusCode", subState);
        values.put("width", width);
        values.put("height", height);
        values.put("protected", complete);
        values.put("unsupportedProtection", unsupportedProtection);
        values.put("protectionUuid", protectionUuid);
        values.put("hasAllLicenses", hasAllLicenses);
        values.put("segmentErrorCount", state2.failedCount.get());
        values.put("downloadPermissionCode", transitionTarget);
        values.put("downloadPermissionResponse", AppUtils.serializeToBase64(permission));
        // Stores the raw bits of the fill ratio; the Cursor constructor loads these bits into
        // state2.downloadedBytes.
        values.put("activePercentOfDownloads", Double.doubleToRawLongBits(getFillRatio()));
        values.put("assetDownloadLimit", errorCode);
        values.put("fastplay", paused);
        values.put("fastPlayReady", hidden);
        values.put("addedToQueue", deletable);
        return values;
    }


    @Override
    public int getVideoFragmentCount() {
        return state2.attempts;
    }


    @Override
    public int getSegmentErrorCount() {
        return state2.failedCount.get();
    }


    /**
     * Builds the fast-play rows for a DASH asset by comparing the full reference manifest with the
     * manifest minus fast play. Representations found in the second go to existList with fastplay
     * 1; the rest go to segList with fastplay 2 and get their own DRM entries. Both lists are
     * flushed on size, per adaptation set and at the end, and the reference manifest, with
     * rewritten base URLs, is saved as fastplay_manifest in the asset folder.
     */
    @Override
    public void buildFastPlayManifest(Mpd referenceManifest, Mpd manifestMinusFastplay, int startIndex, int fastPlayReadyLevel, int maxSegments, boolean buildVideo, SegmentProgressCallback progressCallback) throws AssetCreationFailedException {
        // Without periods nothing is built and no file is written.
        if (referenceManifest.periods == null || referenceManifest.periods.isEmpty()) {
            CnCLogger logger = CnCLogger.Log;
            CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.ERROR;
            if (logger.shouldLog(level)) {
                logger.log(level, "MPD fastplay requested but no periods in manifest");
            }
            return;
        }

        ArrayList<FragDescriptor> segList = new ArrayList<>();
        ArrayList<FragDescriptor> existList = new ArrayList<>();
        boolean created = false;
        boolean needsNetworkBaseUrl = false;
        boolean needsDrmUpdate = false;
        FragDescriptor previousSegment = new FragDescriptor();
        for (int idx = 0; idx < referenceManifest.periods.size(); ++idx) {
            Period ref_period = referenceManifest.periods.get(idx);
            // Periods are paired by position, so both manifests must have the same period count
            // and order.
            Period flat_period = manifestMinusFastplay.periods.get(idx);
            for (AdaptationSetNode ref_set : ref_period.adaptationSets) {
                AdaptationSetNode match_set = null;
                for (AdaptationSetNode find_set : flat_period.adaptationSets) {
                    // match_set stays null when no equal set exists, and then every representation
                    // in it is treated as fast-play only.
                    if (find_set.equals(ref_set)) {
                        match_set = find_set;
                        break;
                    }
                }
                boolean q1 = ref_set.hasContentProtection();
                boolean q2 = ref_set.hasWidevineProtection();
                String as_pssh = ref_set.findPssh();
                // Same folder naming as parseManifest: period index, then /audio, /text or
                // /unknown plus -language for non-video sets.
                String subFolder = StringHelper.concatInt("", idx);
                if (ref_set.contentType != 2)
                    subFolder = StringHelper.newBuilderTwo(subFolder, "/").append(ref_set.contentType == 3 ? "audio" : ref_set.contentType == 5 ? "text" : "unknown").append(TextUtils.isEmpty(ref_set.language) ? "" : StringHelper.newBuilder("-").append(ref_set.language).toString()).toString();
                String cnc_sub_folder = StringHelper.concatStrings(subFolder, "TEMPLATED_CNC_SUBFOLDER");
                for (Representation ref_rep : ref_set.representations) {
                    Representation match_rep = null;
                    if (match_set != null) {
                        for (Representation find_rep : match_set.representations) {
                            if (find_rep.equals(ref_rep)) {
                                match_rep = find_rep;
                                break;
                            }
                        }
                    }
                    //apply codec to segment base
                    SegmentBase base = ref_rep.segmentBase;
                    // As in parseManifest, codecs and bandwidth are copied onto the segment base
                    // before its URLs are generated.
                    base.mediaUrl = ref_rep.codecs;
                    base.startNumber = ref_rep.bandwidth;

                    InitializationNode initNode = base.initialization;
                    String initUrl = base.getInitializationUrl();

                    // Protection rows are added only for representations that have no match in the
                    // manifest minus fast play.
                    if ((q2 || ref_rep.hasWidevineProtection()) && match_rep == null) {
                        complete = true;
                        protectionUuid = UUIDS.STRING_UUID.toString();
                        CnCLogger logger = CnCLogger.Log;
                        CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.DEBUG;
                        if (logger.shouldLog(level)) {
                            logger.log(level, StringHelper.logAndBuild(logger, level, "Content is widevine protected AS level: " + q2, new Object[0], "init url : ").append(initUrl).toString());
                        }

                        String initSegment = initUrl;
                        if (initNode != null && TextUtils.isEmpty(initUrl)) {
                            initSegment = initNode.resolvedUrl();
                            if (logger.shouldLog(level)) {
                                logger.log(level, StringHelper.newBuilder("Should use : ")
                                        .append(initSegment).toString());
                            }
                        }
                        ILicenseManager manager = LicenseManager.getLicenseManagerFor(CommonUtil.applicationContext, this);
                        // Same DRM condition as parseManifest, a URL and bit 1 of the security
                        // level; needsDrmUpdate then tells the refresh worker about this file at
                        // the end.
                        if (!TextUtils.isEmpty(initSegment) && (manager.getSecurityLevel() & 1) > 0) {
                            needsDrmUpdate = true;
                            FragDescriptor drm = new FragDescriptor();
                            drm.isRaw = true;
                            drm.fileType = 7;
                            drm.url = initSegment;
                            drm.height = -1;
                            drm.rawData = UUIDS.STRING_UUID.toString();
                            drm.fastplay = 2;
                            segList.add(drm);

                        }

                    } else if ((q1 || ref_rep.hasContentProtection()) && match_rep == null) {
                        CnCLogger logger = CnCLogger.Log;
                        CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.ERROR;
                        if (logger.shouldLog(level)) {
                            logger.log(level, StringHelper.newBuilder("Content uses unsupported protection 1 drm_supported:").append(true).toString());
                        }
                        complete = true;
                        unsupportedProtection = true;


                        FragDescriptor drm = new FragDescriptor();
                        drm.isRaw = true;
                        drm.fileType = 7;
                        drm.height = -1;
                        drm.fastplay = 2;
                        segList.add(drm);
                    }
                    if (!TextUtils.isEmpty(initUrl)) {
                        CnCLogger logger = CnCLogger.Log;
                        CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.DEBUG;
                        if (logger.shouldLog(level)) {
                            logger.log(level, StringHelper.concatStrings("Got Initialization URL: ", initUrl));
                        }
                        FragDescriptor path = new FragDescriptor();
                        path.fileType = 6;
                        if (base instanceof SegmentTemplate) {
                            if (logger.shouldLog(level)) {
                                logger.log(level, "isTemplated");
                            }

                            path.fileSubtype = StringHelper.newBuilder(cnc_sub_folder).append(resolveSubfolder(ref_rep.segmentBase.getMediaTemplate(), initUrl)).toString();
                        } else {
                            path.fileSubtype = cnc_sub_folder;
                        }
                        path.isRaw = false;
                        path.encFragment = false;
                        path.url = initUrl;
                        // Rows of matched representations are marked 1 and go to existList;
                        // unmatched ones are marked 2 and go to segList.
                        path.fastplay = match_rep == null ? 2 : 1;
                        // For explicit, non-template bases the Initialization node is pointed at
                        // the init URL and its base URL cleared before the manifest is rendered
                        // below.
                        if (!(base instanceof SegmentTemplate) && initNode != null) {
                            String url = path.url;
                            initNode.baseUrl = null;
                            initNode.sourceUrl = url;
                        }

                        if (match_rep != null) {
                            existList.add(path);
                        } else {
                            segList.add(path);
                        }
                    }
                    // SegmentList: each distinct URL becomes a row, up to maxSegments of them, and
                    // each SegmentURL node is rewritten to the URL that was stored.
                    if (base instanceof SegmentList) {
                        int count = ref_rep.segmentBase.getSegmentCount(ref_period.getDurationMs());
                        int increment = 0;

                        ArrayList<String> urls = new ArrayList<>();
                        FragDescriptor rangePath = null;
                        for (int i = 0; i < count; i++) {

                            SegmentUrl url = ref_rep.segmentBase.getSegmentUrlItem(i);
                            String media = url.resolvedUrl();

                            // A range start, or a range length with a URL, means the list
                            // addresses byte ranges; one extra row for the first such URL is
                            // created as rangePath and gets a size estimate below.
                            if (url.rangeStart > 0 || (url.rangeLength > 0 && !TextUtils.isEmpty(media))) {
                                if (rangePath == null) {
                                    rangePath = new FragDescriptor();
                                    rangePath.fileType = ref_set.contentType;
                                    rangePath.fileSubtype = StringHelper.newBuilder(cnc_sub_folder).append(resolveSubfolder(ref_rep.segmentBase.getMediaTemplate(), media)).toString();
                                    rangePath.isRaw = false;
                                    rangePath.encFragment = false;
                                    rangePath.url = media;
                                    rangePath.fastplay = (match_rep == null ? 2 : 1);
                                }
                            }
                            // Repeated URLs are skipped and do not count toward maxSegments.
                            if (urls.contains(media)) {
                                continue;
                            }

                            urls.add(media);

                            CnCLogger logger = CnCLogger.Log;
                            CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.DEBUG;
                            if (logger.shouldLog(level)) {
                                logger.log(level, StringHelper.concatStrings("Adding Segment URL: ", media));
                            }

                            FragDescriptor path = new FragDescriptor();

                            path.fileType = ref_set.contentType;
                            path.fileSubtype = StringHelper.newBuilder(cnc_sub_folder).append(resolveSubfolder(ref_rep.segmentBase.getMediaTemplate(), media)).toString();
                            path.isRaw = false;
                            path.encFragment = false;
                            path.url = media;
                            path.fastplay = (match_rep == null ? 2 : 1);

                            if (match_rep == null) {
                                segList.add(path);
                            } else {
                                existList.add(path);
                            }

                            // Rewrites the node to the stored URL with no base, so the rendered
                            // node carries the same URL the row downloads.
                            url.baseUrl = null;
                            url.media = path.url;
                            increment++;
                            // Stops after maxSegments distinct URLs, e.g. maxSegments 3 keeps the
                            // first three.
                            if (increment >= maxSegments) {
                                break;
                            }
                        }
                        if (rangePath != null) {
                            // Size estimate of bandwidth times 5, e.g. 800,000 gives 4,000,000;
                            // the init range length is added when the Initialization node has no
                            // URL.
                            rangePath.expectedSize = ref_rep.bandwidth * 5; //we will use a 5 second window for definition

                            if (initNode != null && initUrl == null) {
                                if (initNode.rangeLength >= 0) {
                                    rangePath.expectedSize += initNode.rangeLength;
                                }
                            }
                            referenceManifest.ensureBaseUrl();
                            if (match_rep == null) {
                                segList.add(rangePath);
                            } else {
                                existList.add(rangePath);
                            }
                            created = true;
                        }
                        // Any SegmentList representation makes ensureBaseUrl run on the reference
                        // manifest at the end.
                        needsNetworkBaseUrl = true;
                    } else {
                        {

                            String url = ref_rep.segmentBase.getMediaTemplate();


                            // Walks every segment number from the start number to the last one for
                            // the period duration, inclusive, resolving each against the media
                            // template.
                            int last_num = ref_rep.segmentBase.getLastSegmentNumber(ref_period.getDurationMs());
                            int segNumber = ref_rep.segmentBase.getStartNumber();
                            int max = last_num;
                            int increment = 0;
                            {
                                while (segNumber <= max) {
                                    String m_value = ref_rep.segmentBase.getSegmentUrl(segNumber);

                                    m_value = AppUtils.resolveUrlString(url, m_value);

                                    CnCLogger logger = CnCLogger.Log;
                                    CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.DEBUG;
                                    if (logger.shouldLog(level)) {
                                        logger.log(level, StringHelper.concatStrings("Got Segment URL: ", m_value));
                                    }
                                    FragDescriptor path = new FragDescriptor();

                                    path.fileType = ref_set.contentType;
                                    if (base instanceof SegmentTemplate) {
                                        if (logger.shouldLog(level)) {
                                            logger.log(level, "isTemplated");
                                        }

                                        path.fileSubtype = StringHelper.newBuilder(cnc_sub_folder).append(resolveSubfolder(ref_rep.segmentBase.getMediaTemplate(), m_value)).toString();
                                    } else {
                                        path.fileSubtype = cnc_sub_folder;

                                        // Non-template bases get the same bandwidth times 5
                                        // estimate as ranged lists.
                                        path.expectedSize = ref_rep.bandwidth * 5; //we will use a 5 second window for definition

                                        if (initNode != null && initUrl == null) {
                                            if (initNode.rangeLength >= 0) {
                                                path.expectedSize += initNode.rangeLength;
                                            }
                                        }
                                        referenceManifest.ensureBaseUrl();
                                    }
                                    path.isRaw = false;
                                    path.encFragment = false;
                                    path.url = m_value;
                                    path.fastplay = match_rep == null ? 2 : 1;
                                    increment++;
                                    segNumber++;

                                    // Unmatched representations add every segment but mark rows
                                    // from the maxSegments-th on as raw, so only the first
                                    // maxSegments-1 download: with maxSegments 3, segments 1 and 2
                                    // download and 3 onward are raw. Matched representations stop
                                    // after maxSegments rows, all downloadable.
                                    if (match_rep == null) {
                                        if (increment >= maxSegments) {
                                            path.isRaw = true;
                                        }
                                        segList.add(path);
                                    } else {
                                        existList.add(path);
                                        if (increment >= maxSegments) {
                                            break;
                                        }
                                    }
                                }
                                created = true;
                            }
                        }

                    }

                    String rep_pssh = ref_rep.findPssh();
                    // Representation-level PSSH, used only for unmatched Widevine-marked
                    // representations.
                    if (!TextUtils.isEmpty(rep_pssh) && ((q2 || ref_rep.hasWidevineProtection())) && match_rep == null) {
                        CnCLogger logger = CnCLogger.Log;
                        CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.DEBUG;
                        if (logger.shouldLog(level)) {
                            logger.log(level, StringHelper.concatStrings("Representation set pssh: ", rep_pssh));
                        }
                        ILicenseManager manager = LicenseManager.getLicenseManagerFor(CommonUtil.applicationContext, this);
                        complete = true;
                        protectionUuid = UUIDS.STRING_UUID.toString();
                        if ((manager.getSecurityLevel() & 1) > 0) {
                            needsDrmUpdate = true;
                            FragDescriptor drm = new FragDescriptor();
                            drm.isRaw = true;
                            drm.fileType = 7;
                            drm.url = rep_pssh;
                            drm.height = -1;
                            drm.rawData = UUIDS.STRING_UUID.toString();
                            drm.fastplay = 2;
                            CountDownLatch signal = new CountDownLatch(1);
                            segList.add(drm);

                        }
                    }
                    int totalAdded = segList.size();
                    totalAdded += existList.size();
                    // Flushes once more than 1000 rows wait across both lists.
                    if (totalAdded > 1000) {
                        flushSegments(segList, existList, progressCallback);
                    }

                }
                // An adaptation-level PSSH applies only when the whole set is fast-play only.
                if (q2 && !TextUtils.isEmpty(as_pssh) && match_set == null) {
                    CnCLogger logger = CnCLogger.Log;
                    CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.DEBUG;
                    if (logger.shouldLog(level)) {
                        logger.log(level, StringHelper.concatStrings("Adaptation set pssh: ", as_pssh));
                    }
                    ILicenseManager manager = LicenseManager.getLicenseManagerFor(CommonUtil.applicationContext, this);
                    complete = true;
                    protectionUuid = UUIDS.STRING_UUID.toString();
                    if ((manager.getSecurityLevel() & 1) > 0) {
                        needsDrmUpdate = true;
                        FragDescriptor drm = new FragDescriptor();
                        drm.isRaw = true;
                        drm.fileType = 7;
                        drm.url = as_pssh;
                        drm.height = -1;
                        drm.rawData = UUIDS.STRING_UUID.toString();
                        drm.fastplay = 2;
                        segList.add(drm);

                    }
                }
                // Flush per adaptation set; flushSegments inserts segList before existList and
                // clears both.
                flushSegments(segList, existList, progressCallback);
            }
        }

        flushSegments(segList, existList, progressCallback);

        // When template or range rows were created, every base URL level (manifest, period, set,
        // segment info, representation) is resolved against the literal placeholder string.
        if (created) {
            // now we need to set base url values to local
            String localUrl = "{{REPLACE_WITH_LOCALHOST_PATH}}/";
            referenceManifest.resolveBaseUrls(localUrl);
            for (Period p : referenceManifest.periods) {
                p.resolveBaseUrls(localUrl);
                for (AdaptationSetNode as : p.adaptationSets) {
                    as.resolveBaseUrls(localUrl);
                    if (as.segmentInfo != null) {
                        as.segmentInfo.resolveBaseUrls(localUrl);
                    }
                    for (Representation rep : as.representations) {
                        rep.resolveBaseUrls(localUrl);
                    }
                }
            }
        }
        // Runs after the placeholder rewrite, so it works on the rewritten manifest.
        if (needsNetworkBaseUrl) {
            referenceManifest.ensureBaseUrl();
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>").append("\r\n");
        // The rendered manifest replaces the fastplay_manifest file in the asset folder; an empty
        // rendering writes nothing.
        String dataBuffer = referenceManifest.renderIndented(0);
        if (dataBuffer.length() > 0) {
            String path = getFilePath();
            File statusFile = new File(path + "fastplay_manifest");
            try {
                if (!statusFile.exists()) {
                    statusFile.createNewFile();
                }

                okio.Sink sink = okio.Okio.sink(statusFile);
                j.S(sink, "$this$buffer");
                okio.BufferedSink writer2 = okio.Okio.buffer(sink);
                // Written as UTF-8; IO failures are printed and otherwise ignored, so the rows
                // inserted above stay.
                writer2.writeUtf8(dataBuffer);
                writer2.flush();
                writer2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // DRM rows were added, so the refresh worker is told about this file.
        if (needsDrmUpdate) {
            DrmRefreshWorker.updateFileUuid(CommonUtil.applicationContext, uuid);
        }


    }


    /**
     * Return the current download state of this asset.
     * State 4 is reported as 7 while audioBitrate is set, else as 6.
     *
     * @return download state of this asset.
     */
    @Override
    public int getDownloadState()
    {
        int state = this.state;
        if (state == 4)
        {
            if (audioBitrate > 0L)
            {
                return 7;
            }

            state = 6;
        }
        
        return state;

    }


    /**
     * Gets a given segment from a PLF based on its id in the database
     * @param context the context to use
     * @param segmentId the segment id
     * @return the segment with the given id
     */
    @Override
    public ISegment getSegmentById(Context context, int segmentId)
    {
        // Returns null when no row has that id or the query fails.
        return querySegment(context, "_id=?", new String[] {Integer.toString(segmentId)});
    }


    /**
     * Fetch all licenses for this file
     * @param context the context to use
     * @return true if all licenses have been successfully fetched
     */
    @Override
    public boolean fetchLicenses(Context context)
    {
        // Walks the DRM rows. Those with getState() 10 count as licensed; those with state 1 whose
        // segment URL equals the Widevine UUID are fetched one at a time, each call blocking until
        // its listener or an error counts its latch down. Afterwards hasAllLicenses is set when
        // every DRM row counted, license-update broadcasts go out for stored and for failed
        // licenses, and the refresh worker is rescheduled.
        if(!complete) return false;
        if(hasAllLicenses) return true;

        boolean set = false;
        boolean cleared = false;
        try {
            List<ISegment> segments = (ArrayList<ISegment>) getSegments(context);
            int size = segments.size();
            // Counter held in an object so the anonymous listener can increment it.
            final IntWrapper knt = new IntWrapper();
            ILicenseManager lm = LicenseManager.getLicenseManagerFor(context, this);
            // Bit 1 of the security level gates every fetch, as in the manifest parsers.
            boolean haveSecurityKeys = (lm.getSecurityLevel() & 1) > 0;
            for(ISegment s : segments) {
                final SegmentData segment = (SegmentData) s;
                if(segment.getState() == 10) {
                    knt.count++;
                } else {
                    if (segment.getState() == 1) {
                        String key = segment.getSegmentUrl();
                        if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase(UUIDS.DRM_WIDEVINE_UUID.toString()) && haveSecurityKeys) {
                            final CountDownLatch lk = new CountDownLatch(1);
                            KeyFetcher kf = null;
                            try {
                                KeyFetcher.KeyListener cb = new KeyFetcher.KeyListener() {
                                    public void onProvisioned() {
                                        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                                            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "onProvisioned");
                                        }

                                    }

                                    // Status 100 marks the protection unsupported; other failures
                                    // store the status in the row's errorType through
                                    // setRetryCount and save it.
                                    public void onError(String cacheId, byte[] response, Exception exception, int status) {
                                        if (exception != null) {
                                            if (status == 100) {
                                                unsupportedProtection = true;
                                            } else {
                                                segment.setRetryCount(status);
                                                segment.refresh(context, false);
                                            }
                                            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.ERROR)) {
                                                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "onKeyResponse: ", exception);
                                            }
                                        } else {
                                            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                                                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "onKeyResponse: " + new String(response) + " for cacheid: " + cacheId);
                                            }
                                            // Success writes errorType 10 to the row, the same
                                            // value the already-licensed branch writes, and counts
                                            // it.
                                            segment.setRetryCount(10);
                                            segment.refresh(context, false);
                                            IntWrapper.increment(knt);
                                        }
                                        // Counted down after either outcome, releasing the wait
                                        // below.
                                        lk.countDown();
                                    }
                                };
                                kf = new KeyFetcher(CommonUtil.applicationContext, UUIDS.DRM_WIDEVINE_UUID, lm, cb, null);
                                // For VirtuosoFileSegment, getKey returns the enc_method field; an
                                // empty value throws and is handled below as unsupported
                                // protection.
                                String path = segment.getKey();
                                if(TextUtils.isEmpty(path)) {
                                    throw new Exception("Unable to retrieve license without path");
                                } else {
                                    // A value that is not an http or https URL is treated as
                                    // base64 init data: without a certificate for it, the decoded
                                    // bytes start a license request; with one, the row counts as
                                    // already licensed.
                                    if (!path.startsWith("http://") && !path.startsWith("https://")) {
                                        byte[] cert = lm.getCertificate(CommonUtil.applicationContext, path);
                                        if (cert == null) {
                                            final String dl = path;
                                            kf.handleDrmInitData(new IDrmInitData() {
                                                @Override
                                                public IDrmInitData.SchemeInitData getSchemeInitData(UUID schemeUuid) {
                                                    // Flag 2 is Base64.NO_WRAP; the scheme data is
                                                    // labelled video/mp4.
                                                    return new IDrmInitData.SchemeInitData("video/mp4", Base64.decode(dl, 2));
                                                }
                                            });
                                        } else {
                                            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                                                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "key already set for cacheid: " + path);
                                            }
                                            segment.setRetryCount(10);
                                            segment.refresh(context, false);
                                            knt.count++;
                                            lk.countDown();
                                        }
                                    } else {
                                        // An http or https value is fetched directly by the key
                                        // fetcher.
                                        kf.fetch(path);
                                    }
                                }
                            } catch (UnsupportedDrmException ex) {
                                if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.ERROR)) CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "fetchLicenses : ", ex);
                                unsupportedProtection = true;
                                lk.countDown();
                            } catch (Exception ex) {
                                if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.ERROR)) CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "fetchLicenses : ", ex);
                                unsupportedProtection = true;
                                lk.countDown();
                            }

                            try {
                                // Blocks the calling thread until the latch opens; an interrupt
                                // ends the wait early and is only printed.
                                lk.await();
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            } finally {
                                if (kf != null)
                                {
                                    // The fetcher is released after each attempt whenever one was
                                    // created.
                                    kf.release();
                                }
                            }
                            // The row's state after the attempt decides which broadcast is sent.
                            if(segment.getState() == 10) {
                                set = true;
                            } else {
                                cleared = true;
                            }
                        }
                    }
                }
            }
            // With no DRM rows size is 0 and the flag becomes true.
            hasAllLicenses = knt.count == size;

        }catch (Exception ex){
            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.ERROR)) CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Problem checking Licenses.", ex);
        }
        // Both broadcasts can go out in one pass when some rows succeeded and others failed.
        if(set) {
            applyKeyState(context, true);
        }
        if(cleared) {
            applyKeyState(context, false);
        }
        // Rescheduled on every call that got past the two checks at the top, even after a failure.
        DrmRefreshWorker.triggerReschedule(CommonUtil.applicationContext);

        return hasAllLicenses;

    }


    /**
     * Wrapper class for an int.
     */
    public static final class IntWrapper {
        /**
         * Mutable count that an anonymous listener can change, since captured locals must be
         * effectively final.
         */
        public int count = 0;
        /**
         * Returns the value before the increment.
         */
        public static int increment(IntWrapper wrapper) {
            return wrapper.count++;
        }
    }


    /**
     * Turns one HLS playlist into descriptors. Each node becomes a media row whose URL is made
     * absolute against targetUrl, and key tags add a key-download row or a DRM row, at most once
     * per distinct key. encryptIndex counts nodes and becomes each row's ordering index; a
     * positive maxCount stops after that many nodes.
     */
    public final List<FragDescriptor> parseSegments(PlaylistEntry entry, String targetUrl, int maxCount) {

        Playlist playlist = entry.playlist;
        List<PlaylistNode> manifest = playlist == null ? new ArrayList<>() : playlist.elements;

        int encryptIndex = 0;
        List<ISegment> segments = null;
        // 0 until the first Widevine key, then 1 when bit 1 of the security level is set, else -1,
        // so the license manager is asked at most once per call.
        int drmSupported = 0;
        ArrayList<FragDescriptor> temp = new ArrayList<FragDescriptor>();
        float durationInSeconds = 0.0f;
        // Key of the last key tag handled; an identical key (same method, URI and IV) on a later
        // node is skipped.
        KeyInfo previousEncInfo = null;
        for(PlaylistNode elem : manifest) {

            // Only on full parses (maxCount 0 or less) are the tag children of nodes where
            // isEndList() is true kept as raw rows with the stream's type and group.
            if(elem.isEndList() && maxCount <= 0) {

                PlaylistNode elem2 = null;
                for (PlaylistNode aChildren : elem.getChildren()) {
                    elem2 = aChildren;
                    FragDescriptor f = new FragDescriptor();

                    f.isRaw = true;
                    f.codecs = elem2.getTag();

                    // EXT-X-MAP tags of a grouped rendition get the group folder inserted after
                    // the first five characters of the name, e.g. abcdeinit.mp4 with group g1
                    // becomes abcdeg1/init.mp4.
                    if (elem2.getTag().startsWith("#EXT-X-MAP") && !TextUtils.isEmpty(entry.group)) {
                        f.rawData = elem2.getName().substring(0, 5) + entry.group + "/" + elem2.getName().substring(5);
                    } else {
                        f.rawData = elem2.getName();
                    }

                    f.fileType = entry.kind;
                    f.fileSubtype = entry.group;
                    f.retryCount = encryptIndex;

                    temp.add(f);

                    if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
                        CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "AssetUuid" + this.uuid.toString() + " Raw Manifest Element : t[" + f.codecs + "] d[" + f.rawData + "]");

                }
            }

            // Determine if we have a key to be downloaded
            String encUrl = "";
            String encMethod = "";
            String encData = "";

            // Key handling runs for nodes where isDiscontinuity() is true; any such node marks the
            // content protected before its key is examined.
            if(elem.isDiscontinuity()) {
                if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "AssetUuid" + this.uuid.toString() + " Manifest Element is encrypted");

                complete = true;

                KeyInfo keyInfo = elem.getProgramTime();

                if (keyInfo != null) {
                    boolean match = false;
                    HlsTags.Key2 key = (HlsTags.Key2) keyInfo;

                    if (previousEncInfo != null) {
                        // Two keys match when method, URI and IV are each equal or each null.
                        match = ((key.keyMethod != null && ((HlsTags.Key2) previousEncInfo).keyMethod != null && key.keyMethod.equals(((HlsTags.Key2) previousEncInfo).keyMethod))
                                || (key.keyMethod == null && (((HlsTags.Key2) previousEncInfo).keyMethod == null)))
                                && ((key.keyUri != null && ((HlsTags.Key2) previousEncInfo).keyUri != null && key.keyUri.toString().equals(((HlsTags.Key2) previousEncInfo).keyUri.toString()))
                                || (key.keyUri == null && (((HlsTags.Key2) previousEncInfo).keyUri == null)))
                                && ((key.keyIv != null && ((HlsTags.Key2) previousEncInfo).keyIv != null && key.keyIv.equals(((HlsTags.Key2) previousEncInfo).keyIv))
                                || (key.keyIv == null && (((HlsTags.Key2) previousEncInfo).keyIv == null)));
                    }

                    if (!match) {

                        if (key.keyFormat != null) {

                            Context context = CommonUtil.applicationContext;

                            if (segments == null) {
                                segments = getSegments(context);
                            }

                            // A key format containing the listed URN goes the Widevine route; any
                            // other format flags the protection unsupported.
                            if (key.keyFormat.toLowerCase(Locale.US).contains("urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")) {


                                if (drmSupported==0) {
                                    drmSupported = (LicenseManager.getLicenseManagerFor(context, this).getSecurityLevel()&1)>0 ? 1 : -1;
                                }

                                if(drmSupported==1) {

                                    protectionUuid = UUIDS.DRM_WIDEVINE_UUID.toString();

                                    // The key id is the URI with its data:text/plain;base64,
                                    // prefix removed.
                                    String keyId = key.keyUri.toString().replace("data:text/plain;base64,", "");
                                    if(!TextUtils.isEmpty(keyId)) {

                                        // Compares each stored DRM row's getKey() with the key id;
                                        // segments holds the DRM rows, loaded once per call.
                                        boolean match2 = false;
                                        for(ISegment segment : segments) {
                                            if (((SegmentData) segment).getKey().equals(keyId)) {
                                                match2 = true;
                                                break;
                                            }
                                        }

                                        if(!match2) {
                                            // no match found so add this keyid segment
                                            FragDescriptor f = new FragDescriptor();
                                            f.isRaw = true;
                                            f.fileType = 7;
                                            f.url = keyId;
                                            f.height = -1; // no chosen bitrate
                                            // will use the uuid to set the key
                                            f.rawData = UUIDS.DRM_WIDEVINE_UUID.toString();
                                            f.retryCount = encryptIndex;
                                            temp.add(f);
                                        }

                                    } else {
                                        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.WARNING))
                                            CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, "Missing pssh for widevine declaration in HLS manifest: " + key.keyUri + " " + key.keyMethod);
                                    }
                                }

                            } else {
                                unsupportedProtection = true;
                            }


                        } else {

                            // Key tags without a format describe a plain key file: its URL, method
                            // and IV go into a row marked encFragment with the stream's type and
                            // group.
                            encUrl = key.keyUri.toString();
                            encMethod = key.keyMethod;
                            encData = key.keyIv;

                            if (encUrl != null && !encUrl.startsWith("http")) {
                                String baseUrl = targetUrl;
                                if (!encUrl.startsWith("/") && !baseUrl.endsWith("/")) {
                                    baseUrl = baseUrl + "/";
                                }
                                encUrl = baseUrl + encUrl;
                            }

                            FragDescriptor f = new FragDescriptor();
                            f.url = encUrl;
                            f.encData = encData;
                            f.encMethod = encMethod;
                            f.encFragment = true;
                            f.fileType = entry.kind;
                            f.fileSubtype = entry.group;
                            f.retryCount = encryptIndex;

                            temp.add(f);

                        }

                        // Remembered once handled, so a later repeat of this key on another node
                        // is skipped.
                        previousEncInfo = keyInfo;

                    }
                }

            }

            URI uri = elem.getUri();
            float duration = elem.getDuration();
            String altText = elem.getTitle();

            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "AssetUuid" + this.uuid.toString() + " Manifest Element : u[" + uri + "] d[" + duration + "] ei:{u[" + encUrl + "] m[" + encData + "]} t[" + entry.kind + "] s["
                     + entry.group + "]");

            FragDescriptor f = new FragDescriptor();
            String m = uri.toString();
            // Same joining for segment URIs; anything starting with http, https included, is kept
            // as is.
            if (!m.startsWith("http")) {
                String baseUrl = targetUrl;
                if (!m.startsWith("/") && !baseUrl.endsWith("/")) {
                    baseUrl = baseUrl + "/";
                }
                m = baseUrl + m;
            }
            f.url = m;
            // Seconds to milliseconds, e.g. 6.006 s becomes 6006 ms.
            f.duration = (long) (duration * 1000.0f);
            f.fileType = entry.kind;
            f.fileSubtype = entry.group;
            f.retryCount = encryptIndex;
            // Only video (kind 2) durations add up to the asset duration.
            if (f.fileType == 2) durationInSeconds += duration;
            // The node title, when present, is stored as rawData.
            if (!TextUtils.isEmpty(altText)) f.rawData = altText;

            temp.add(f);
            // Counts nodes only; key and raw rows made for a node take the same index as its media
            // row, so they sort together.
            encryptIndex++;

            // Stop once maxCount elements have been parsed.
            if (maxCount > 0 && encryptIndex >= maxCount) {
                break;
            }
        }

        // Partial parses (positive maxCount) never change the duration, and a full parse only
        // raises it.
        if(durationInSeconds > this.durationSeconds && maxCount <= 0) this.durationSeconds = (long) durationInSeconds;

        return temp;
    }


    /**
     * Clear all segments of this asset.
     */
    @Override
    public void clearSegments() {
        if (pendingSegments!= null)
        {
            pendingSegments.clear();
            pendingSegments = null;
        }
    }


    /**
     * Resets the segment state failure count.
     */
    @Override
    public void resetSegmentState()
    {
        state2.failedCount.set(0);
    }

	
	/**
	 * Column names shared by the stored-row projection and the row builders below.
	 */
	private static final String COL_EXPECTED_SIZE = "expectedSize";

	private static final String COL_CURRENT_SIZE = "currentSize";

	private static final String COL_MIME_TYPE = "mimeType";

	private static final String COL_ERROR_TYPE = "errorType";

	private static final String COL_FILE_PATH = "filePath";

	private static final String COL_HTTP_CODE = "httpStatusCode";

	private static final String COL_ASSET_URL = "assetUrl";

	private static final String COL_CONTENT_LEN = "contentLength";

	
	private static final String COL_IS_RAW = "isRaw";

    /**
     * Position passed to createSegments.
     */
    public long startOffset = 0;


    /**
     * Re-adds every segment of an HLS variant. Rows already stored for the same URL, loaded once
     * into existingSegments, carry their sizes, path and status into the new rows and count as
     * already completed; everything is bulk-inserted 250 at a time.
     */
    @Override
    public void addUpdateSegmentDescriptors(Context context, VariantInfo variantInfoBaseClass)
    {
        PlaylistEntry variantInfo = (PlaylistEntry)variantInfoBaseClass;
        
        // targetDuration takes the variant's getBandwidth() value, as in populateFragments.
        targetDuration = variantInfo.getBandwidth();
        
        String base;
        if (variantInfo.url != null)
        {
        	String s = variantInfo.url.toString();
            base = s.substring(0, s.lastIndexOf("/"));
        } else
        {
        	base = "";
        }
        assetIdentifier = variantInfo.getCodecs();
        
        List<FragDescriptor> fragments = parseSegments(variantInfo, base, -1);
        ContentResolver resolver = context.getContentResolver();
        
        // The stored-row map is loaded once per object; a failed load leaves it null, so it is
        // tried again on the next call while this call works with an empty map.
        if (existingSegments == null)
        {
        	String[] projection = new String[] { COL_ASSET_URL, COL_EXPECTED_SIZE, COL_CURRENT_SIZE, COL_FILE_PATH, COL_ERROR_TYPE, COL_HTTP_CODE, COL_CONTENT_LEN, COL_MIME_TYPE}; 
                    	
        	Cursor cursor = null;
        	try
        	{
        		existingSegments = new HashMap<String, ExistingSegmentState>();
        		cursor = resolver.query(Uri.parse(FileSegment.SegmentColumns.CONTENT_BY_PARENT_URI(name) + uuid), 
        				projection, COL_IS_RAW + "=" + 0, null, null);
        		if (cursor != null & cursor.moveToFirst())
        		{
        			int segAssetUrlIndx = cursor.getColumnIndex(COL_ASSET_URL);
        			int segExpectedSizeIndx = cursor.getColumnIndex(COL_EXPECTED_SIZE);
        			int segCurrentSizeIndx = cursor.getColumnIndex(COL_CURRENT_SIZE);
        			int filePathIndx = cursor.getColumnIndex(COL_FILE_PATH);
        			int errorTypeIndx = cursor.getColumnIndex(COL_ERROR_TYPE);
        			int httpCodeIndx = cursor.getColumnIndex(COL_HTTP_CODE);
        			int contentLenIndx = cursor.getColumnIndex(COL_CONTENT_LEN);
        			int mimeTypeIndx = cursor.getColumnIndex(COL_MIME_TYPE);
        			do
        			{
        				ExistingSegmentState seg = new ExistingSegmentState();
        				seg.expectedSize = cursor.getDouble(segExpectedSizeIndx);
                        seg.currentSize = cursor.getDouble(segCurrentSizeIndx);
                        seg.filePath = cursor.getString(filePathIndx);
                        seg.errorType = cursor.getInt(errorTypeIndx);
                        seg.httpStatusCode = cursor.getInt(httpCodeIndx);
                        seg.contentLength = cursor.getDouble(contentLenIndx);
                        seg.mimeType = cursor.getString(mimeTypeIndx);
        				String url = cursor.getString(segAssetUrlIndx);
        				// Keyed by asset URL; when two rows share a URL the later one wins.
        				existingSegments.put(url, seg);
        			} while (cursor.moveToNext());
        		}
        	} catch (Exception e)
        	{
        		existingSegments = null;
        	}
    		finally
			{
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			}
        	
        }
        ContentProviderClient client = null;
        HashMap<String, ExistingSegmentState> knownSegments = existingSegments;
        if (knownSegments == null)
        	knownSegments = new HashMap<String, ExistingSegmentState>();
        int count = fragments.size();
        // Batch size for bulkInsert; endit is the exclusive end of the current batch.
        int updateBuffer = 250;
        int endit = Math.min(updateBuffer, count);
        int insertCount = 0;
        int insertVidCount = 0;
        int alreadyCount = 0;
        int alreadyViddCount = 0;
        boolean drmFragsExist = false;
        try
        {	
        	client = resolver.acquireContentProviderClient(name);
        	// insert in batches, advancing by the number of rows actually inserted
        	for (int i = 0; i < count; )
        	{
        		List<FragDescriptor> subList = fragments.subList(i, endit);
        		ContentValues[] valueArray = new ContentValues[subList.size()];
        		int counted = 0;
        		int counted2 = 0;
        		int counted3 = 0;
        		int counted4 = 0;
        		for (int j = 0; j < subList.size(); j++)
        		{
        			ExistingSegmentState existing = null;
        			// Only downloadable rows look up a stored match; raw rows always get fresh
        			// values.
        			if (!subList.get(j).isRaw)
        				existing = knownSegments.get(subList.get(j).url);
        			valueArray[j] = toContentValues(subList.get(j), existing);
        			
        			if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
        				CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "AssetUuid" + uuid.toString() + " addSegmentDescriptors: Adding Segment Values: " + valueArray[j].toString(), new Object[0]);
        			// Counts for this batch: downloadable rows, those of them already stored, and
        			// the same two for video.
        			if (!subList.get(j).isRaw)
        			{	
        				counted++;
        				if (existing != null)
        					counted3 ++;
        				if (subList.get(j).fileType == 2)
        				{
        					counted2++;
        					if (existing != null)
        						counted4 ++;
        				}
        			}
        			if (subList.get(j).fileType == 7)
        				drmFragsExist = true;
        		}
    			
    			// Advances by the rows actually inserted; a zero or negative result ends the loop,
    			// leaving later batches unsent.
    			int resultCount = client.bulkInsert(FileSegment.SegmentColumns.CONTENT_URI(name), valueArray);
    			if (resultCount <= 0)
    				break;
    			i += resultCount;
       			insertCount += counted;
       			insertVidCount += counted2;
       			alreadyCount+= counted3;
       			alreadyViddCount+= counted4;
    			endit = Math.min(i + updateBuffer, count);        			
        	}            		
        } catch (Exception ex)
        {
        	if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.WARNING))
        		CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, "failure bulk insert on fragment list", ex);
        } finally
        {
        	if (client != null)
        	{
        		client.release();
        	}
        }
        //segments that were already stored count as already downloaded
        state2.fragmentCount += insertCount;
        state2.attempts += insertVidCount;
        state2.completedFragmentCount.addAndGet(alreadyCount);
        state2.completedCount.addAndGet(alreadyViddCount);
        
        if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
        	CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "AssetUuid" + uuid.toString() + " addUpdateSegmentDescriptors: Added total frags " + insertCount + " of which video are " + insertVidCount, new Object[0]);
        		
        // Counts changed, so the per-segment share is cleared.
        updateProgress();
        
        // DRM rows were seen, so the refresh worker learns about this file.
        if (drmFragsExist)
        	DrmRefreshWorker.updateFileUuid(CommonUtil.applicationContext, uuid);

    }

    
    /**
     * Returns a two-element list, highest bitrate first and lowest second. A single level appears
     * twice, ties keep the first level seen, and an empty list gives two nulls.
     */
    public final List<QualityLevel> pickExtremes(List<QualityLevel> tracks)
    {
    	QualityLevel highest = null;
    	QualityLevel lowest = null;
    	for (QualityLevel track : tracks)
    	{
    		if (highest == null || (track.bitrate > highest.bitrate))
    		{
    			highest = track;
    		}
    		if (lowest == null || (track.bitrate < lowest.bitrate))
    		{
    			lowest = track;
    		}
    		
    	}
    	List<QualityLevel> toReturn = new LinkedList<QualityLevel>();
    	toReturn.add(highest);
    	toReturn.add(lowest);
    	return toReturn;
    }


	/**
	 * Same row layout as toContentValues(FragDescriptor, ExistingSegmentState) with these
	 * differences: DRM rows (type 7) get rawParent -1 and an errorType taken from index,
	 * containsAd is 0, and this variant also writes segIndx and a positive fast-play size.
	 */
	public final ContentValues createSegmentValues(FragDescriptor fragment, Context context)
	{
		ContentValues values = createAssetValues(fragment.url);
		values.put("duration", fragment.duration);
		values.put("enc_fragment", fragment.encFragment ? 1 : 0);
		values.put("enc_data", fragment.encData);
		values.put("enc_method", fragment.encMethod);
		values.put(COL_IS_RAW, fragment.isRaw ? 1 : 0);
		values.put("rawTag", fragment.codecs);
		values.put("rawData", fragment.rawData);
		values.put("fileType", fragment.fileType);
		values.put("fileSubtype", fragment.fileSubtype);
		values.put("rawAttribs", fragment.rawAttribs);
		
		// DRM entries (file type 7) have no parent
		if (fragment.fileType != 7)
		{
			values.put("rawParent", fragment.index);
		}
		else
		{
			values.put("rawParent", -1);
		}
		values.put("rawId", fragment.height);			
		values.put("containsAd", 0);
		// Raw rows are never pending, so download queries (pending=1) skip them.
		if (fragment.isRaw)
			values.put("pending", 0);
		if (fragment.fileType == 7)
		{
			values.put(COL_ERROR_TYPE, fragment.index);
		}
		values.put("fastplay", fragment.fastplay);		
		values.put("fpBitRate", fragment.fpBitRate);		
		// Only fast-play rows with a positive size estimate store it; other rows keep -1 from
		// createAssetValues.
		if (fragment.fastplay != 0 && fragment.expectedSize > 0)
		{
			values.put(COL_EXPECTED_SIZE, fragment.expectedSize);
		}
		values.put("segIndx", fragment.retryCount);
	
		return values;
	}


	/**
	 * Sets the pending segments count.
	 * 
	 * @param count pending segments count
	 */
	@Override
	public void setPendingCount(int count)
	{
		state2.completedFragmentCount.set(count);
	}

	
	@Override
	public boolean refreshDrmLicenses(Context context)
	{
		// Clears the cache, sets errorType 1 on every DRM row through setRetryCount and saves it,
		// then runs fetchLicenses; a failure while resetting is logged and the fetch still runs.
		hasAllLicenses=false;
		try
		{
			for (ISegment segment : getSegments(context))
			{
				SegmentData data = (SegmentData) segment;
				data.setRetryCount(1);
				data.refresh(context, false);
			}
		}catch (Exception ex)
		{
			if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.ERROR))
				CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Could not refresh DRM licenses - failed on reseting state for asset " + assetId, new Object[0]);
		}
		boolean result = fetchLicenses(context);
		if (!result)
		{
			if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.ERROR))
				CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Could not fetch new licenses ", new Object[0]);
		}
		return result;
	}

	
	@Override
	public void readFromParcel(Parcel parcel)
	{
		// Field order must mirror writeToParcel exactly, after the base class part.
		super.readFromParcel(parcel);
		filePath = readNullableString(parcel);
		state2.fragmentCount = parcel.readInt();
		state2.attempts = parcel.readInt();
		state2.completedFragmentCount.set(parcel.readInt());
		state2.completedCount.set(parcel.readInt());
		bitrate = parcel.readLong();
		audioBitrate = parcel.readLong();
		// Length prefix, then the bytes; writeToParcel writes the same pair.
		int len = parcel.readInt();
		dataBuffer = new byte[len];
		parcel.readByteArray(dataBuffer);
		targetDuration = parcel.readLong();
		ready = parcel.readInt() == 1;
		hlsVersion = readNullableString(parcel);
		playlistType = readNullableString(parcel);
		hlsCodecs = readNullableString(parcel);
		width = parcel.readInt();
		height = parcel.readInt();
		complete = parcel.readInt() == 1;
		unsupportedProtection = parcel.readInt() == 1;
		hasAllLicenses = parcel.readInt() == 1;
		protectionUuid = readNullableString(parcel);
		durationSeconds = parcel.readLong();
		state2.failedCount.set(parcel.readInt());
		// Raw bits of the downloaded fraction.
		state2.downloadedBytes.bits.set(parcel.readLong());
	}


	/**
	 * Hands out the next buffered row, refilling the buffer from the database when it is empty.
	 * While nothing is found and state is -1, which the log ties to parsing still running, it
	 * polls every 500 ms and re-reads rows and the asset state, so the call can block for a long
	 * time. Returns null when nothing is left.
	 */
	@Override
	public synchronized SegmentData nextSegment(Context context, Set<Integer> allowed) 
	{
		if ((pendingSegments == null || pendingSegments.isEmpty()))
		{
			if (pendingSegments == null)
				pendingSegments = new ArrayList<SegmentData>(BUFFER_SIZE);
			refreshDownloadCursor(context, allowed);
			while (pendingSegments.isEmpty() && state == -1)
			{
				CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG);
				try
				{
					if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.VERBOSE))
						CnCLogger.Log.log(CommonUtil.CnCLogLevel.VERBOSE, "Waiting on parsing complete to check next download segment");
					Thread.sleep(500);				
				} catch (InterruptedException ex)
				{
					// An interrupt is logged and the loop continues; the thread's interrupt flag
					// is not restored.
					CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Failed to delay on waiting for parsing to complete during request for next segment", new Object[0]);
				}			
				refreshDownloadCursor(context, allowed);
				updateDownloadStatus(context);
			}		
		}
		// Removes from the head, so rows come out in query order: errorType, then segIndx, then
		// id.
		return !pendingSegments.isEmpty() ? pendingSegments.remove(0) : null;
	}


	@Override
	public List<ISegment> querySegments(Context context) { 
		return querySegments(context, "isRaw=0 AND fastplay!=2", null);
	}


	/**
	 * Builds in-memory segments from a variant without touching the database: each downloadable
	 * descriptor becomes a VirtuosoFileSegment with id -1, and the totals grow by their counts.
	 */
	@Override
	public List<ISegment> createSegments(VariantInfo variantBase, int position, String codecs) {
		startOffset = position;
		hlsCodecs = codecs;
		PlaylistEntry variantInfo = (PlaylistEntry)variantBase;
        targetDuration = variantInfo.getBandwidth();
        
        String base;
        if (variantInfo.url != null)
        {
        	String s = variantInfo.url.toString();
            base = s.substring(0, s.lastIndexOf("/"));
        } else
        {
        	base = "";
        }
        assetIdentifier = variantInfo.getCodecs();
                
        List<FragDescriptor> fragments = parseSegments(variantInfo, base, -1);
        List<ISegment> segments = new ArrayList<ISegment>();
        int insertCount = 0;
        int insertVidCount = 0;
        for (int i = 0; i < fragments.size(); i++)
        {
        	FragDescriptor desc = fragments.get(i);
        	if (!desc.isRaw)
        	{
        		VirtuosoFileSegment seg = new VirtuosoFileSegment(desc, this);
        		segments.add(seg);
        		insertCount++;
        		if (desc.fileType == 2)
        			insertVidCount++;
        	}
        }
       	state2.fragmentCount += insertCount;
       	state2.attempts += insertVidCount;
        if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
        	CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "AssetUuid" + uuid.toString() + " addSegmentDescriptors: Added total frags " + insertCount + " of which video are " + insertVidCount);
		return segments;
	}

	
	/**
	 * Defaults for a new row: no current size, unknown expected size (-1), errorType 1, pending,
	 * and owned by this file.
	 */
	public final ContentValues createAssetValues(String url)
	{
        ContentValues initialValues = new ContentValues();
        initialValues.put(COL_ASSET_URL, url);
        initialValues.put("completeTime", -1);
        initialValues.put(COL_CURRENT_SIZE, 0);
        initialValues.put(COL_EXPECTED_SIZE, -1);
        initialValues.put(COL_ERROR_TYPE, 1);
        initialValues.put("pending", 1);
        initialValues.put("parentUuid", uuid);
        return initialValues;
	}


	@Override
	public boolean processSegment(Context context, SegmentData segment) 
	{
		// A segment whose started flag is set has it cleared, and a video one adds to
		// completedCount; the row is then saved.
		if (segment.isLive())
		{
			segment.setEncrypted(false);
			if (segment.getType() == 2)
				state2.completedCount.getAndIncrement();
		}
		return segment.refresh(context, false);
	}


	@Override
	public int getSegmentCount() 
	{
		// Returns the width field under this name.
		return width;
	}


	@Override
	public void setLicenseInfo(String playlistType, String hlsVersion) 
	{
		this.playlistType = playlistType;
		this.hlsVersion = hlsVersion;		
	}


	@Override
	public String getDrmToken() 
	{
		return protectionUuid;
	}

    
    /**
     * derived from previously supplied input.
     */
    public long videoBitrate = 0;

    
	@Override
	public void populateManifest(DownloadSettings settings, ConfigRegistry settingsRegistry, Context context) {
        // Only sets the asset folder from the settings.
        filePath = AppUtils.buildAssetPath(this, settings, settingsRegistry, context);
	}

    
    /**
     * Builds a Smooth Streaming asset. It picks one quality level per stream, creates a row per
     * chunk with video first and audio and text interleaved, estimates the size, and inserts the
     * first 50 rows and starts downloading before inserting the rest. It then builds a playback
     * manifest with one quality level per stream. The callback must be a SegmentQueue.Inserter.
     */
    @Override
    public void buildManifest(SourceHolder p, int videoBitrate, int audioBitrate, String codecs,
            SegmentProgressCallback s) throws AssetCreationFailedException {
        this.videoBitrate = videoBitrate;
        this.audioBitrate = audioBitrate;
        this.hlsCodecs = codecs;

        // set duration
        targetDuration = p.manifest.duration;
        // Integer division by the time scale, e.g. duration 6,000,000,000 at time scale 10,000,000
        // gives 600 s.
        durationSeconds = p.manifest.duration / p.manifest.timeScale;
        if (CnCLogger.Log.willLog(CommonUtil.CnCLogLevel.DEBUG)) {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "HSS TargetDuration: " + targetDuration + " , SummedDuration: " + durationSeconds);
        }
        
        List<StreamIndex>streams = p.manifest.streamIndexes;
        
        // copy streams from Manifest to Descriptor
        int index = 0;
        // the insertion step is indexDiff + 2; index restarts at indexDiff when it passes the end
        int indexDiff = 0;
        // first copy streamIndex elements into our descriptor
        List<FragDescriptor> fragList = new ArrayList<FragDescriptor>();
        LinkedList<StreamIndex> videoStreams = new LinkedList<StreamIndex>();
        LinkedList<QualityLevel> videoStreamsQuality = new LinkedList<QualityLevel>();
        LinkedList<StreamIndex> audioStreams = new LinkedList<StreamIndex>();
        LinkedList<QualityLevel> audioStreamsQuality = new LinkedList<QualityLevel>();
        LinkedList<StreamIndex> textStreams = new LinkedList<StreamIndex>();
        LinkedList<QualityLevel> textStreamsQuality = new LinkedList<QualityLevel>();

        try {
            // sort streams by type and pick a quality level for each
            long textBitrate = 0;
            for (StreamIndex streamIdx : streams) {
                if (streamIdx.type.equals("text")) {
                    textStreams.add(streamIdx);
                    QualityLevel wantQualityLevel = null;
                    for(QualityLevel qualityLevel : streamIdx.qualityLevels) {
                        // Text streams take their highest bitrate.
                        if (wantQualityLevel == null || qualityLevel.bitrate > wantQualityLevel.bitrate) {
                            wantQualityLevel = qualityLevel;
                        }
                    }
                    textStreamsQuality.add(wantQualityLevel);
                    // the last text stream's bitrate is used for the size estimate
                    textBitrate = wantQualityLevel.bitrate;
                } else if (streamIdx.type.equals("video")) {
                    videoStreams.add(streamIdx);
                    QualityLevel wantQualityLevel = null;
                    QualityLevel minQualityLevel = null;
                    for(QualityLevel qualityLevel : streamIdx.qualityLevels) {
                        // Video takes the highest level at or below the requested bitrate, else
                        // the lowest level, and a level of 0 or less never stays the minimum once
                        // another is seen. Example: levels 300k, 1.5M and 3M pick 1.5M with a 2M
                        // limit and 300k with a 100k limit.
                        if ((wantQualityLevel == null || qualityLevel.bitrate > wantQualityLevel.bitrate) && qualityLevel.bitrate <= videoBitrate) {
                            wantQualityLevel = qualityLevel;
                        }
                        if (minQualityLevel == null || (qualityLevel.bitrate < minQualityLevel.bitrate || minQualityLevel.bitrate <= 0)) {
                            minQualityLevel = qualityLevel;
                        }
                    }
                    if (wantQualityLevel == null && minQualityLevel != null) {
                        videoStreamsQuality.add(minQualityLevel);
                        // The chosen level's bitrate replaces the requested one in the field.
                        this.videoBitrate = minQualityLevel.bitrate;
                    } else {
                        videoStreamsQuality.add(wantQualityLevel);
                        this.videoBitrate = wantQualityLevel.bitrate;
                    }
                    
                } else if (streamIdx.type.equals("audio")) {
                    audioStreams.add(streamIdx);
                    QualityLevel wantQualityLevel = null;
                    QualityLevel minQualityLevel = null;
                    for(QualityLevel qualityLevel : streamIdx.qualityLevels) {
                        if ((wantQualityLevel == null || qualityLevel.bitrate > wantQualityLevel.bitrate) && qualityLevel.bitrate <= audioBitrate) {
                            wantQualityLevel = qualityLevel;
                        }
                        if (minQualityLevel == null || (qualityLevel.bitrate < minQualityLevel.bitrate || minQualityLevel.bitrate <= 0)) {
                            minQualityLevel = qualityLevel;
                        }
                    }
                    if (wantQualityLevel == null && minQualityLevel != null) {
                        audioStreamsQuality.add(minQualityLevel);
                        this.audioBitrate = minQualityLevel.bitrate;
                    } else {
                        audioStreamsQuality.add(wantQualityLevel);
                        this.audioBitrate = wantQualityLevel.bitrate;
                    }
                }
            }
            for (StreamIndex s2: videoStreams) {
                for(Chunk chunk: s2.chunks) {
                    // indexOf finds the stream's position, which matches its quality in the
                    // parallel list.
                    FragDescriptor frag = createFragDescriptor(chunk, videoStreamsQuality.get(videoStreams.indexOf(s2)).bitrate);
                    fragList.add(frag);
                }
            }
            // loop through audio streams second.
            for (StreamIndex s2: audioStreams) {
                for(Chunk chunk: s2.chunks) {
                    FragDescriptor frag = createFragDescriptor(chunk, audioStreamsQuality.get(audioStreams.indexOf(s2)).bitrate);
                    // Audio rows go between video rows: index starts at 0 and steps by indexDiff +
                    // 2, and once it passes the end indexDiff grows and index restarts there.
                    // Example with video v0 v1 and audio a0 a1: a0 goes to 0 and a1 to 2, giving
                    // a0 v0 a1 v1. Text continues with the same index and indexDiff.
                    fragList.add(index, frag);
                    index += indexDiff + 2;
                    if (index > fragList.size()) {
                        indexDiff++;
                        index = indexDiff;
                    }
                }
            }
            // third loop through text streams.
            for (StreamIndex s2: textStreams) {
                for(Chunk chunk: s2.chunks) {
                    FragDescriptor frag = createFragDescriptor(chunk, textStreamsQuality.get(textStreams.indexOf(s2)).bitrate);
                    fragList.add(index, frag);
                    index += indexDiff + 2;
                    if (index > fragList.size()) {
                        indexDiff++;
                        index = indexDiff;
                    }
                }
            }

            // Estimate the expected size from the selected bitrates and the duration.
            // Audio takes the channel count into account (2 when unknown).
            double audioxpectedSize = 0;
            for(int q=0; q<audioStreamsQuality.size(); ++q) {
                QualityLevel qualityLevel = audioStreamsQuality.get(q);
                
                if (this.audioBitrate == qualityLevel.bitrate) {
                    // Channels default to 2 when the level gives none.
                    int channels = qualityLevel.channels <= 0 ? 2 : qualityLevel.channels;
                    // Uses the chosen level's channels, e.g. 128,000 bit/s over 600 s with 2
                    // channels gives 16,000 * 2 * 600 = 19,200,000 bytes.
                    audioxpectedSize = this.audioBitrate / 8 * channels * durationSeconds;
                    break;
                }
            }
            
            // Without a matching level, audio falls back to byte rate times duration.
            if(audioxpectedSize <= 0)
                audioxpectedSize = durationSeconds * (this.audioBitrate / 8.0);
            // Video byte rate times duration, plus audio, plus duration times the text bitrate as
            // is.
            expectedSize = durationSeconds * (this.videoBitrate / 8) + audioxpectedSize + durationSeconds * textBitrate;
            
            // fudge the size a little
            expectedSize *= 1.1;
            
            /*
             *  Insert the fragments in batches of 50; download of the
             *  first batch starts before the rest is inserted.
             */
            
            if(fragList.size() > 50) {
                // The first 50 rows are stored first so download can start; every row of each
                // batch must insert or AssetCreationFailedException is thrown.
                List<FragDescriptor> firstHalf = fragList.subList(0, 50);
                if(insertFragments(firstHalf, true, s) != firstHalf.size())
                    throw new AssetCreationFailedException(uuid, "Could not add fragments to asset");
                // trigger download of first batch while we insert more
                SegmentQueue.Inserter inserter = (SegmentQueue.Inserter) s;
                // Download starts after the first batch and before the rest is inserted.
                inserter.startDownload();
                
                List<FragDescriptor> secondHalf = fragList.subList(50, fragList.size());
                if(insertFragments(secondHalf, true, inserter) != secondHalf.size())
                    throw new AssetCreationFailedException(uuid, "Could not add fragments to asset");
            } else {
                if(insertFragments(fragList, true, s) != fragList.size())
                    throw new AssetCreationFailedException(uuid, "Could not add fragments to asset");
                // trigger download
                ((SegmentQueue.Inserter) s).startDownload();
            }
            
			if(CnCLogger.Log.willLog(CommonUtil.CnCLogLevel.VERBOSE)) {
				// log the file type of every fragment
				for(FragDescriptor f : fragList) {
					CnCLogger.Log.log(CommonUtil.CnCLogLevel.VERBOSE, "" + f.fileType);
				}
			}

            // Build a playback manifest with one quality level per stream and all chunks
            SmoothManifest resultM = p.manifest.copy();
            
            // we're downloading a single video index and single audio index, but adding all the chunk data
            List<ProtectionInfo> protections = new LinkedList<ProtectionInfo>();
            if (p.manifest.protections.isEmpty() == false ) {
                for (ProtectionInfo prot : p.manifest.protections)    {
                    protections.add(prot.copy());
                }
            }
            
            for(StreamIndex s2: p.manifest.streamIndexes) {
                StreamIndex cloneS2 = s2.clone();
                // Each stream in the copy carries exactly one quality level, re-indexed to 0, and
                // clones of all its chunks.
                cloneS2.qualityLevelCount = 1;
                if (s2.type.equals("text")) {
                    QualityLevel wantQualityLevel = null;
                    for(QualityLevel qualityLevel : s2.qualityLevels) {
                        if (wantQualityLevel == null || qualityLevel.bitrate > wantQualityLevel.bitrate) {
                            wantQualityLevel = qualityLevel;
                        }
                    }
                    QualityLevel clone = wantQualityLevel.clone();
                    clone.index = 0;
                    cloneS2.qualityLevels.add(clone);
                    for(Chunk chunk: s2.chunks) {
                        chunk = chunk.clone();
                        chunk.setMediaType(cloneS2.type);
                        cloneS2.chunks.add(chunk);
                    }
                }
                else if (s2.type.equals("video")) {
                    QualityLevel wantQualityLevel = null;
                    QualityLevel minQualityLevel = null;
                    for(QualityLevel qualityLevel : s2.qualityLevels) {
                        // Here videoBitrate and audioBitrate are the method parameters, so the
                        // same levels as above are chosen again.
                        if ((wantQualityLevel == null || qualityLevel.bitrate > wantQualityLevel.bitrate) && qualityLevel.bitrate <= videoBitrate) {
                            wantQualityLevel = qualityLevel;
                        }
                        if (minQualityLevel == null || (qualityLevel.bitrate < minQualityLevel.bitrate || minQualityLevel.bitrate <= 0)) {
                            minQualityLevel = qualityLevel;
                        }
                    }
                    if (wantQualityLevel == null && minQualityLevel != null) {
                        QualityLevel clone = minQualityLevel.clone();
                        clone.index = 0;
                        cloneS2.qualityLevels.add(clone);
                        // The copied stream takes the chosen level's maximum size.
                        cloneS2.maxWidth = minQualityLevel.maxWidth;
                        cloneS2.maxHeight = minQualityLevel.maxHeight;
                    } else {
                        QualityLevel clone = wantQualityLevel.clone();
                        clone.index = 0;
                        cloneS2.qualityLevels.add(clone);
                        cloneS2.maxWidth = wantQualityLevel.maxWidth;
                        cloneS2.maxHeight = wantQualityLevel.maxHeight;
                    }
                    for(Chunk chunk: s2.chunks) {
                        chunk = chunk.clone();
                        chunk.setMediaType(cloneS2.type);
                        cloneS2.chunks.add(chunk);
                    }
                }
                else if (s2.type.equals("audio")) {
                    QualityLevel wantQualityLevel = null;
                    QualityLevel minQualityLevel = null;
                    for(QualityLevel qualityLevel : s2.qualityLevels) {
                        if ((wantQualityLevel == null || qualityLevel.bitrate > wantQualityLevel.bitrate) && qualityLevel.bitrate <= audioBitrate) {
                            wantQualityLevel = qualityLevel;
                        }
                        if (minQualityLevel == null || (qualityLevel.bitrate < minQualityLevel.bitrate || minQualityLevel.bitrate <= 0)) {
                            minQualityLevel = qualityLevel;
                        }
                    }
                    if (wantQualityLevel == null && minQualityLevel != null) {
                        QualityLevel clone = minQualityLevel.clone();
                        clone.index = 0;
                        cloneS2.qualityLevels.add(clone);
                    } else {
                        QualityLevel clone = wantQualityLevel.clone();
                        clone.index = 0;
                        cloneS2.qualityLevels.add(clone);
                    }
                    for(Chunk chunk: s2.chunks) {
                        chunk = chunk.clone();
                        chunk.setMediaType(cloneS2.type);
                        cloneS2.chunks.add(chunk);
                    }
                }
                resultM.streamIndexes.add(cloneS2);
            }
            // set back the protections
            for(ProtectionInfo p2 : protections)  {
                resultM.protections.add(p2);
            }
            
            // The generated manifest becomes the asset's manifest text, compressed into
            // manifest_string on save.
            assetIdentifier = resultM.toString();
            if (CnCLogger.Log.willLog(CommonUtil.CnCLogLevel.DEBUG)) {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Generated playback manifest: \n");
            }
            
            // We wish to print out the manifest to logs
            for (String line : assetIdentifier.toString().split("\n")) {
                if (CnCLogger.Log.willLog(CommonUtil.CnCLogLevel.DEBUG)) {
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, getClass().getName(), line);
                }
            }
            
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "HSS TargetDuration: " + targetDuration + " , SummedDuration: " + durationSeconds + " Initial expectedSize" + expectedSize + 
            		" A/V bitrates: " + this.audioBitrate / 8 + "/" + (this.videoBitrate / 8));   
        
        } catch (CloneNotSupportedException e) {
            // Only clone failures are caught here; insertion failures propagate as
            // AssetCreationFailedException.
            if (CnCLogger.Log.willLog(CommonUtil.CnCLogLevel.ERROR)) {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Caught exception populating manifest.  Most likely this manifest is invalid.", e);
            }
        } 
    }

    public long bytesDownloaded = 0L;

    public int cachedSegmentCount = -1;

    public List<SegmentData> segmentList = null;

    public SegmentedFileState fileState;

    public boolean encrypted;

    public boolean manifestParsed;


    @Override
    public long getTotalBytes()
    {
        // Returns audioBitrate under this name.
        return audioBitrate;
    }


    @Override
    public long getBytesDownloaded()
    {
        return bytesDownloaded;
    }


    @Override
    public boolean isEncrypted()
    {
        boolean isEncryptedResult = encrypted;

        return isEncryptedResult;
    }


    /**
     * Refines expectedSize from stored row statistics. A refresh runs when none has run yet, when
     * the last is older than the interval, after more than ten calls with most bytes in but few
     * fragments done, or when downloading has passed the estimate. It estimates each file type
     * from measured averages and accepts the total unless a relevant type has no data yet; the
     * result is damped toward the old value and never set below the current size.
     */
    @Override
    public void updateExpectedSize()
    {

        // Load the refresh interval for the size statistics once
        if (sizeStats.lastBytes < 0)
            sizeStats.lastBytes = CommonUtil.getComponents().settings.G0();

        // Start from the current expected size
        if (sizeStats.averageSize <= 0)
            sizeStats.averageSize = expectedSize;

        // Downloaded share of the estimate and of the fragments; both drive the refresh test
        // below.
        double downloadRatio = getCurrentSize()/expectedSize;
        double progressRatio = (double)getCompletedFragmentCount()/getSegmentCount2();

        double newSize;
        // Labelled block: each path that keeps the old estimate breaks out with newSize set,
        // skipping the damping step.
        estimate:
        {
        // Check if i need to refresh my segment statistics
       if (sizeStats.totalBytes == 0 || sizeStats.totalBytes < (System.currentTimeMillis() - (sizeStats.lastBytes >0? sizeStats.lastBytes : 10000L)) ||
               (downloadRatio>.95 && progressRatio<.6 && ++sizeStats.sampleCount>10) || downloadRatio>1)
       {
           // Do not hang around if another thread is already doing the work
           if (!sizeStats.lock.tryAcquire())
           {
               // Another thread holds the lock, so this call keeps the current estimate.
               newSize = expectedSize;
               break estimate;
           }
               sizeStats.sampleCount = 0;

               // get the segment stats for the playlist
               Context c = CommonUtil.applicationContext;
               ContentResolver r = c.getContentResolver();
               Cursor        cur = null;

               // Step 1 - refresh the segment counts per file type
               //
               try
               {
                   // First query: one row per file type with its total row count.
                   cur = r.query(Uri.parse(FileSegment.SegmentColumns.COUNT_BY_TYPE_URI_BY_PARENT(CommonUtil.getApplicationKey(c))+uuid), null, null, null, null);
                   if (null!=cur && cur.moveToFirst())
                   {
                       if (sizeStats.sizeDataByKey==null)
                       {
                          sizeStats.sizeDataByKey = new HashMap<Integer, SegmentSizeStats.SizeData>();
                       }
                       // loop through the result set
                       // 0 - the file type
                       // 1 - the total number
                       do
                       {
                           int fileType = cur.getInt(0);
                           SegmentSizeStats.SizeData list = sizeStats.sizeDataByKey.get(fileType);
                           if (null==list)
                           {
                              // SizeData takes the file type as count and the row total as total.
                              list = sizeStats.new SizeData(fileType, cur.getInt(1));
                           }
                           else
                           {
                              // Known types only get their total refreshed; their other statistics
                              // stay until the next query.
                              list.total = cur.getInt(1);
                           }
                           // add the updated values
                           sizeStats.sizeDataByKey.put(fileType, list);
                       }while (cur.moveToNext());
                   }
               }
               catch (Exception e)
               {
                   if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.ERROR))
                       CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "problem refreshCursor for ["+uuid+"]", e);
               }
               finally
               {
                   if (null!=cur && !cur.isClosed())
                       cur.close();

                   // without segment counts there is nothing to estimate
                   if (sizeStats.sizeDataByKey == null)
                   {
                       // Without counts no estimate is possible: the lock is released and the
                       // current size kept.
                       sizeStats.lock.release();
                       newSize = expectedSize;
                       break estimate;
                   }
               }

               // Step 2: check average sizes per file type and status code
               //
                   try {

                       // Second query: per file type and status code, counts and average sizes,
                       // laid out as listed below.
                       cur = r.query(Uri.parse(FileSegment.SegmentColumns.SEGMENT_SIZE_STATS(CommonUtil.getApplicationKey(c)) + uuid), null, null, null, null);
                       if (null != cur && cur.moveToFirst()) {

                           // loop through the result set
                           // 0 - The file type
                           // 1 - The status code (10 for completed fragments, or 2)
                           // 2 - The file counts
                           // 3 - The average file size (status code 10)
                           // 4 - The average file size (status code 2)
                           // 5 - The total size of all the downloaded fragments (status code 10)
                           //
                           do {
                               int statusCode = cur.getInt(1);

                               SegmentSizeStats.SizeData data = sizeStats.sizeDataByKey.get(cur.getInt(0));
                               // Status 10 rows give the completed count, their average and the
                               // bytes already downloaded; status 2 rows give their count and
                               // average.
                               if (statusCode == 10) {
                                   data.completed = cur.getInt(2);
                                   data.average = cur.getDouble(3);
                                   data.current = cur.getDouble(5);
                               } else if (statusCode == 2) {
                                   data.averageExcluded = cur.getDouble(4);
                                   data.minSize = cur.getInt(2);
                               }
                               // add the updated values
                               sizeStats.sizeDataByKey.put(cur.getInt(0), data);
                               int completedCount = data.completed;
                           }
                           while (cur.moveToNext());
                       }
                   }
                   catch (Exception e)
                   {
                       if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.ERROR))
                           CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "problem refreshCursor for ["+uuid+"]", e);
                   }
                   finally
                   {
                       if (null!=cur && !cur.isClosed())
                           cur.close();
                   }

                   // Calculate the current size
                   if (null != sizeStats.sizeDataByKey && !sizeStats.sizeDataByKey.isEmpty())
                   {
                       // Step 3: estimate the size of each fragment type
                       CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG);
                       // Local complete shadows the field; it turns false when any type has no
                       // measured size.
                       boolean complete = true;
                       Collection<SegmentSizeStats.SizeData> sizes = sizeStats.sizeDataByKey.values();

                           double overallCurrent = 0;
                           for (SegmentSizeStats.SizeData list : sizes)
                           {
                               // Per-type estimate: bytes already downloaded plus an average for
                               // each remaining fragment. Example: total 300, completed 100, no
                               // status-2 rows, average 1,000,000 and current 100,000,000 give
                               // 100M + 200 * 1M = 300,000,000.
                               double calculatedCur;
                               // start from what is already downloaded for this type
                               calculatedCur = list.current;

                               // fragments of this type still to be downloaded
                               int pending = list.total - list.completed - list.minSize;

                               // A single remaining fragment is priced at the status-2 average;
                               // more use the completed average, or the status-2 average when no
                               // completed average exists.
                               if (pending > 0)
                               {
                                   if (pending == 1)
                                       calculatedCur += list.averageExcluded;
                                   else if (list.average > 0)
                                       calculatedCur += list.average * pending;
                                   else if (list.averageExcluded > 0)
                                       calculatedCur += list.averageExcluded * pending;
                               }
                               // Also add in the fragments counted with status code 2
                               if (list.minSize > 0 && list.averageExcluded > 0)
                               {
                                   // Status-2 rows add their own count times their average, e.g. 5
                                   // rows at 2,000,000 add 10,000,000.
                                   calculatedCur += list.minSize * list.averageExcluded;
                               }

                               if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
                                   CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, " calculated size: " + Math.max(calculatedCur, 0) + " for filetype: " + list.count);

                               // deviation keeps the per-type estimate; 1 or less means nothing
                               // measured for that type yet.
                               list.deviation = Math.max(calculatedCur, 0);

                               if (list.deviation<=1)
                                  complete = false; // measured zero

                               overallCurrent += Math.max(calculatedCur, 0);

                           }

                           // Some type has no measured size, so decide whether the gap is
                           // acceptable. Types are weighted 9 to 4, 2 and 3 to 2, 4 and 5 to 1,
                           // others 0. A weight 1 or 2 type passes under 10% of the fragments,
                           // under 25% once more than 75% of the bytes are in, or at any share
                           // above 98%. Type 9 never passes, and more than one weighted missing
                           // type rejects the estimate.
                           if (!complete && !sizeStats.dirty)
                           {
                               int fragCt = state2.fragmentCount;
                               double downloadPercent = getCurrentSize()/expectedSize;
                               int primaryTypesOnTrackCt = 0;
                               boolean majorityHaveDeviation = true;

                               for (SegmentSizeStats.SizeData list : sizes)
                               {
                                   if (list.deviation<=1)
                                   {
                                       // weight of this file type
                                       int typeRelevance;

                                       switch (list.count)
                                       {
                                           case 9:
                                               typeRelevance = 4;
                                           break;
                                           case 2:
                                           case 3:
                                               typeRelevance = 2;
                                           break;
                                           case 4:
                                           case 5:
                                               typeRelevance = 1;
                                           break;
                                           default:
                                               typeRelevance = 0;
                                           break;
                                       }

                                       if (typeRelevance>0)
                                       {
                                           if (typeRelevance<3 && (typeRelevance<=2 || list.total!=1))
                                           {
                                               // Share of this type among all fragments, e.g. 50 of
                                               // 1000 gives 0.05 and passes the first test.
                                               double pctOfFilesThisType = (float) list.total / fragCt;

                                               // The missing type is acceptable if it is either
                                               // 1. a small share of the fragments
                                               // 2. a smaller share while most of the asset is downloaded
                                               // 3. anything when the asset is nearly downloaded
                                               //
                                               if ((pctOfFilesThisType < .1) || ((downloadPercent > .75 && pctOfFilesThisType < 0.25)) || downloadPercent > .98)
                                               {
                                                   CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG);
                                                   majorityHaveDeviation = true;
                                               }
                                               else
                                               {
                                                   CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG);
                                                   majorityHaveDeviation = false;
                                               }
                                           }
                                           else
                                           {
                                               majorityHaveDeviation = false;
                                           }
                                           ++primaryTypesOnTrackCt;
                                       }
                                   }
                               }
                               if (primaryTypesOnTrackCt>1)
                               {
                                   majorityHaveDeviation = false;
                               }
                               // Remembers the verdict; once accepted the check is skipped on
                               // later refreshes.
                               sizeStats.dirty = majorityHaveDeviation;
                               if (!majorityHaveDeviation)
                               {
                                   CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG);
                                   overallCurrent = 0; // don't update the current total as we're just estimating
                               }
                          }

                           // A usable total becomes the new estimate and stamps the refresh time.
                           if (overallCurrent>0)
                           {
                               CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG);

                               // we have an updated number for this one
                               sizeStats.averageSize = overallCurrent;
                               sizeStats.totalBytes = System.currentTimeMillis(); // we updated, go again later
                               sizeStats.dirty = true;
                           }
                           CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG);
                   }

                   // refresh complete, release the lock
                  sizeStats.lock.release();
       }

        // Stats changes over time to show the most accurate % and calculations
          double dx = sizeStats.averageSize/expectedSize;

        // if the estimate is more than 50% above or 40% below the expected size
        // then shift average halfway back towards the expected size
        if (dx>1.5 || dx<.6)
        {
            // Damping example: 100 MB expected with a 200 MB estimate (ratio 2) moves to 150 MB; a
            // 50 MB estimate (ratio 0.5) moves to 75 MB.
            sizeStats.averageSize  = sizeStats.averageSize - ((sizeStats.averageSize - expectedSize) / 2);
            CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG);
        }

        newSize 		= sizeStats.averageSize;
        }

        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "update expected size setting cur: "+this.expectedSize+" to new: "+newSize);

        // never report less than what is already downloaded
        if (newSize<getCurrentSize())
                  newSize = getCurrentSize()*1.02;

        expectedSize =  newSize;
    }


    /**
     * Share of the asset on disk: 1.0 for state 10, 0 for -2, 0.01 for -1, otherwise current over
     * expected size, and 0 when the expected size is 0.
     */
    public double getFillRatio()
    {
        double result = 0.0;
        if (10 == state)
        {
            result = 1.0;
        }
        else if (-2 == state)
        {
            result = 0.0;
        }
        else if (-1 == state)
        {
            result = 0.0100;
        }
        else if (getExpectedSize() != 0)
        {
            result = getCurrentSize() / getExpectedSize();
        }
        return result;
    }


    @Override
    public int getSegmentCount(Context context) {

        if (null==context)
            throw new IllegalArgumentException("Invalid Context");

        return countFailed(context.getContentResolver());
    }


    @Override
    public long getDuration()
    {
        return durationSeconds;
    }


    @Override
    public boolean isComplete(){
        // True unless the protection was found unsupported.
        return !this.unsupportedProtection;
    }


    /**
     * Returns the DRM rows: fileType 7 with no subtype selects fileType=? with the argument 7.
     */
    public List<ISegment> getSegments(Context context) {
        String types = "7";
        String ex = null;
        if (TextUtils.isEmpty(types) && TextUtils.isEmpty(ex))
        {
            throw new IllegalArgumentException("Invalid types");
        }
        return querySegments(context, buildSelection(types, ex), buildSelectionArgs(types, ex));
    }


    @Override
    public Marker querySegmentResults(Context ctx, String field, String pattern)
    {
        if (null==ctx)
            throw new IllegalArgumentException("Invalid Context");

        // The returned result holds an open cursor on the first page; the caller must close it.
        return new SegmentQueryResult(this, ctx, name, buildSelection(field, pattern), buildSelectionArgs(field, pattern));
    }


    /**
     * Row values for insertFragments and addUpdateSegmentDescriptors: the descriptor's fields,
     * containsAd 2, and, when a stored row exists for the URL, that row's sizes, path, status and
     * MIME type in place of the fresh defaults.
     */
    public final ContentValues toContentValues(FragDescriptor segment, ExistingSegmentState existing) {
        ContentValues values = createAssetValues(segment.url);
        values.put("duration", segment.duration);
        values.put("enc_fragment", segment.encFragment?1:0);
        values.put("enc_data", segment.encData);
        values.put("enc_method", segment.encMethod);
        values.put("isRaw", segment.isRaw?1:0);
        values.put("rawTag", segment.codecs);
        values.put("rawData", segment.rawData);
        values.put("fileType", segment.fileType);
        values.put("fileSubtype", segment.fileSubtype);
        values.put("rawAttribs", segment.rawAttribs);
        values.put("rawParent", segment.index);
    values.put("rawId", segment.height);
    // New rows start with containsAd 2, the value isDownloaded and isPaused test for.
    values.put("containsAd", 2);
    values.put("fastplay", segment.fastplay);
    values.put("fpBitRate", segment.fpBitRate);
    if (segment.isRaw)
        values.put("pending", 0);
        int fileType = segment.fileType;
        if (null!=existing)
            {
            values.put("expectedSize", existing.expectedSize);
            values.put("currentSize", existing.currentSize);
            values.put("filePath", existing.filePath);
            values.put("errorType", existing.errorType);
            values.put("httpStatusCode", existing.httpStatusCode);
            values.put("contentLength", existing.contentLength);
            values.put("mimeType", existing.mimeType);
        }

        return values;
    }


    public final FragDescriptor createFragDescriptor(Chunk chunk, long bandwidth)
    {
        FragDescriptor result = new FragDescriptor();

        // Fills the chunk URL template, e.g. QualityLevels({bitrate})/Fragments(video={start
        // time}) with 1500000 and start 20000000 gives
        // QualityLevels(1500000)/Fragments(video=20000000).
        result.url = chunk.url.replace("{bitrate}", Long.toString(bandwidth));
        result.url = result.url.replace("{start time}", Long.toString(chunk.startTime));
        // Chunk duration times 1000 is stored as the row duration.
        result.duration = chunk.duration*1000L;
        result.fileType = chunk.trackType;

        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
        {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Created HSS Fragment : "+result.url);
        }

        return result;
    }


    public CommonUtil.AtomicDouble runningTotal = new CommonUtil.AtomicDouble(0.0);


    /**
     * Adds each ancillary file as a downloadable row whose parent is the file's index; the rows
     * count toward the totals, and any row that fails to insert aborts with
     * AssetCreationFailedException.
     */
    public void addAncillaryFiles(List<AncillaryFile> ancillaryFiles) throws AssetCreationFailedException {
        // add the ancillary fragments
        ArrayList<FragDescriptor> frags = new ArrayList<FragDescriptor>();
        for(AncillaryFile ancillaryFile: ancillaryFiles) {
            FragDescriptor inserted = new FragDescriptor();
            inserted.url = ancillaryFile.getUrl();
            inserted.index = ancillaryFile.getIndex();
            inserted.rawData = "";
            inserted.fileSubtype = null;
            inserted.duration = 0;
            inserted.isRaw = false;
            frags.add(inserted);
        }
        // No callback is passed, so no URL replacement is offered.
        if(insertFragments(frags, true, null) != frags.size()) {
            throw new AssetCreationFailedException(uuid, "Could not add ancilliary fragments to asset");
        }
    }



    /**
     * After the segment counts changed: clears the stored share of one segment, so
     * getPercentPerSegment derives it again from the new fragmentCount.
     */
    public final void updateProgress() {
        state2.downloadPercent.set(0.0);
    }

    public final void notifyAssetChanged() {
        // Passes this file to the asset manager's onAssetUpdated.
        CommonUtil.getSettingsHelper().assetManager.onAssetUpdated(this);
    }



    /**
     * Returns the number of completed fragments for this asset.
     * @return integer count of completed fragments for this asset
     */
    @Override
    public int getCompletedFragmentCount() {
        return state2.completedFragmentCount.get();
    }



    @Override
    public Marker queryFragments(Context ctx, int startIndex, boolean isRaw) {
        if( ctx == null ) {
            throw new IllegalArgumentException("Invalid Context");
        }
        // Selects the children of raw row startIndex, either raw or downloadable ones, e.g. 5 and
        // true give rawParent=5 AND isRaw =1.
        String where = "rawParent=? AND isRaw" + (isRaw?" =1":"=0");

        return new SegmentQueryResult(this, ctx,
                name,
                where,
                new String[]{"" + startIndex});
    }


    /**
     * Get the base url
     * @return the base url
     */
    @Override
    public String getBaseUrl() {
        // Returns the cached manifest text, decompressing dataBuffer on first use and caching the
        // result; an empty string when neither exists or decompression fails.
        if(!TextUtils.isEmpty(assetIdentifier))
            return assetIdentifier;
        if(dataBuffer != null) {
            try {
                assetIdentifier = decompress(dataBuffer);
            } catch (IOException e) {
                if(CnCLogger.Log.shouldLog(CnCLogLevel.ERROR)) {
                    CnCLogger.Log.log(CnCLogLevel.ERROR, "Could not decompress manifest");
                }
            }
        }
        return assetIdentifier==null?"":assetIdentifier;

    }



    /**
     * Fills an HLS variant or rendition: parses its playlist, takes width and height from a
     * variant's resolution, estimates the size, records grouped renditions in the root manifest
     * table, inserts all rows and handles DRM as parseManifest does. The callback must be a
     * PlaylistProcessor.ParseCallback, notified once the duration is known.
     */
    @Override
    public void populateFragments(VariantInfo info,
    		final int bitrate,
            final String codecs,
    		SegmentProgressCallback callback,
			PlaylistSelector.SelectionState selState) throws AssetCreationFailedException {

        Context applicationContext = CommonUtil.getSettingsHelper().applicationContext;

    	if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
    	    CnCLogger.Log.log(CnCLogLevel.DEBUG, "AssetUuid: " + uuid.toString() + " populate HLS");
    	}
    	this.bitrate = bitrate;
        hlsCodecs = codecs;
        PlaylistEntry pe = (PlaylistEntry)info;
    	this.targetDuration = pe.getBandwidth();
    	URL url = pe.url;
    	String trUrl;
    	if (url != null) {
    	    String laPath = url.toString();
    	    trUrl = (laPath.substring(0, laPath.lastIndexOf("/")));
    	} else {
    	    trUrl = "";
    	}
    	assetIdentifier = pe.getCodecs();
        // Parsing first updates durationSeconds, which the size estimate below needs.
        ArrayList<FragDescriptor> frags = (ArrayList<FragDescriptor>) parseSegments(pe, trUrl, -1);

        Object ext = pe.payload;
        String group = null;
        String language = null;
        String subFolder = null;
        int type = 2;
        // A resolution like 1280x720 sets width and height; a value without exactly one x is
        // ignored, and non-numeric parts throw NumberFormatException.
        if (TextUtils.isEmpty(pe.group) && ext != null && ext instanceof StreamVariant) {
            final StreamVariant v = ((StreamVariant)ext);
            String res = v.resolution;
            if (!TextUtils.isEmpty(res)) {
                String[] parts = res.split("x");
                if (parts.length == 2) {
                    width = Integer.parseInt(parts[0]);
                    height = Integer.parseInt(parts[1]);
                }
                if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
                    CnCLogger.Log.log(CnCLogLevel.DEBUG, "updated HLS asset resolution "+width+"x"+height);
                }
            }
        }
        // Byte rate of the chosen bitrate; Integer.MAX_VALUE is replaced by 51,200 bytes per
        // second.
        long outRate = this.bitrate == Integer.MAX_VALUE ? 51200L : this.bitrate / 8;
        // Only the main (kind 2) playlist gets an estimate, which covers its pending renditions
        // too. Example: 600 s at 2,000,000 bit/s gives 150,000,000, one kind-3 rendition adds 600
        // * 64,000 = 38,400,000, and the factor 1.2 makes 226,080,000.
        if(pe.kind == 2) {
            this.expectedSize = this.durationSeconds * outRate;
            List<MediaInfo2> media = selState.pendingMedia;
            if (media != null && media.size() > 0) {
                for (MediaInfo2 m : selState.pendingMedia) {
                    if (m.getKind() == 4 || m.getKind() == 5) {
                        // 1024 bytes per second for types 4 and 5
                        this.expectedSize += (this.durationSeconds * 1024L);
                    } else if (m.getKind() == 3) {
                        this.expectedSize += (this.durationSeconds * 64000L);
                    }
                }
            }
        }
        // Applied to any kind, so other playlists scale whatever expectedSize held before.
        this.expectedSize *= 1.2;
        if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
            CnCLogger.Log.log(CnCLogLevel.DEBUG, "AssetUuid" + uuid.toString() + " HLS TargetDuration: " + this.targetDuration + " , SummedDuration: " + this.durationSeconds);
        }

        // Checked only after parsing and the size estimate.
        if (applicationContext == null) {
            throw new IllegalArgumentException("Invalid Context");
        }
        if (ext !=null ) {
            if (ext instanceof StreamVariant) {
                group = ((StreamVariant) ext).group;
            } else if (ext instanceof MediaRendition) {
                MediaRendition m = ((MediaRendition) ext);
                group = m.assocValue;
                language = m.language;
                type = m.getKind();
                subFolder = m.getKey();
            }
            // A group name stores a row linking this uuid to the group, language, rendition key
            // and type; a failed insert is only logged.
            if (!TextUtils.isEmpty(group)) {
                ContentResolver cr = applicationContext.getContentResolver();
                ContentValues v = new ContentValues();
                v.put("uuid", uuid);
                v.put("line", group);
                v.put("lang", language);
                v.put("sub_folder", subFolder);
                v.put("type", type);
                try {
                    if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
                        CnCLogger.Log.log(CnCLogLevel.DEBUG, "Inserting root manifest into " + uuid + " info for: " + group);
                    }
                    cr.insert(RootManifest.RootManifestColumns.CONTENT_URI(name), v);
                } catch (Exception e) {
                    if(CnCLogger.Log.shouldLog(CnCLogLevel.ERROR)) {
                        CnCLogger.Log.log(CnCLogLevel.ERROR, "Root Manifest insertion failed", e);
                    }
                }
            }
        }
        // Every row must insert or AssetCreationFailedException is thrown; the rows count toward
        // the totals.
        int inserted = insertFragments(frags, true, callback);
        if(inserted != frags.size()) {
            throw new AssetCreationFailedException(uuid, "Could not add fragments to asset");
        }
        if(durationSeconds > 0)
            ((PlaylistProcessor.ParseCallback) callback).onDurationKnown();
        boolean drmRequired = false;
        for(FragDescriptor d : frags) {
            if(d.fileType == 7) {
                drmRequired = true;
                break;
            }
        }
        if (drmRequired) {
            if(CommonUtil.getSettingsHelper().settings.l0()) {
                if(!refreshDrmLicenses(CommonUtil.applicationContext)) {
                    setState2(19);
                    setAvailable(false);
                    notifyAssetChanged();
                }

            } else {
                DrmRefreshWorker.updateFileUuid(CommonUtil.applicationContext, uuid);
            }
        }

        if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
            CnCLogger.Log.log(CnCLogLevel.DEBUG, "expected size for "+this.uuid+": "+this.expectedSize);
        }

    }


    /**
     * Get the hls codecs field. This is set when the asset is populated
     * @return  the hls codecs field
     */
    @Override
    public String getHlsCodecs() {
        return hlsCodecs;
    }


    /**
     * Reload pendingSegments from the database, skipping the given ids. When every returned
     * row is skipped the query window is enlarged, up to 8 times the buffer size.
     * @param errored a set of ids to skip
     */
    public final void refreshDownloadCursor(Context context, Set<Integer> errored) {
        if(context == null) {
            throw new IllegalArgumentException("Invalid Context");
        }
        ContentResolver cr = context.getContentResolver();
        // The buffer should be empty here; leftovers are only logged and then cleared below.
        if(pendingSegments.size() > 0) {
            if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
                CnCLogger.Log.log(CnCLogLevel.DEBUG, "ERROR ERROR ERROR Download Cache should be empty!!!!!!!!!! "); // lets move on but log the error.
            }
        }
        Cursor download = null;
        int multiplier = 1;
        try {
            boolean done = false;
            while(!done) {
                pendingSegments.clear();
                if(download != null && !download.isClosed()) download.close();
                // Rows are ordered by errorType, then segIndx, then id, and the window starts at
                // 100 rows.
                String limit = "errorType ASC, segIndx ASC, _id ASC LIMIT 0, " + (BUFFER_SIZE * multiplier);
                // Downloadable rows that are pending and not yet complete (errorType 10).
                download = cr.query(Uri.parse(FileSegment.SegmentColumns.CONTENT_URI(name) + "/parent/" + uuid),
                        null,
                        "isRaw=0 AND fastplay!=2 AND errorType<>10 AND pending=1",
                        null,
                        limit);

                if (download == null || !download.moveToFirst()) done = true;
                else {
                    int rejects = 0;
                    int cursorIndex = download.getColumnIndex("_id");
                    do {
                        int id = download.getInt(cursorIndex);
                        if(errored.contains(id)) {
                            ++rejects;
                            if(CnCLogger.Log.shouldLog(CnCLogLevel.VERBOSE)) {
                                CnCLogger.Log.log(CnCLogLevel.VERBOSE, "segment : " + id + " for [" + this.uuid + "] already loaded!! discarding...");
                            }
                        }  else {
                            // The buffer stops filling at BUFFER_SIZE rows even if the cursor
                            // holds more.
                            VirtuosoFileSegment s = new VirtuosoFileSegment(download, this);
                            pendingSegments.add(s);
                        }
                    } while(download.moveToNext() && pendingSegments.size() < BUFFER_SIZE);
                    // Grows the window only when every returned row was in the skip set, up to 8
                    // times the buffer (800 rows); otherwise, or at the cap, the current buffer
                    // stands. Example: 100 rows all skipped requery with 200.
                    if((rejects == download.getCount()) && (multiplier < 8)) {
                        ++multiplier;
                    } else {
                        done = true;
                    }
                    if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
                        CnCLogger.Log.log(CnCLogLevel.DEBUG, "Reject count / returned on download cursor: " + rejects + " / " + pendingSegments.size());
                    }
                }
            }
        } catch (Exception ex) {
            if(CnCLogger.Log.shouldLog(CnCLogLevel.ERROR)) {
                CnCLogger.Log.log(CnCLogLevel.ERROR, "problem refreshCursor for [" + this.uuid + "]", ex);
            }
        } finally {
            if(download != null && !download.isClosed()) download.close();
        }
    }



    @Override
    public synchronized SegmentData nextPendingSegment(Context ctx) {
        // Passes an empty skip set.
        return nextSegment(ctx, new HashSet<Integer>());
    }




    @Override
    public String getLocalPath() {
        // Returns playlistType under this name.
        return playlistType;
    }




    /**
     * Increment the failed count
     * @return the failed count
     */
    @Override
    public int incrementFailedCount() {
        return state2.failedCount.incrementAndGet();
    }

    @Override
    public void resetSegmentErrorCount() {
        state2.failedCount.set(0);
    }

    @Override
    public void setCompletedCount(int count) {
        state2.completedCount.set(count);
    }

    /** protectionUuid is set only for Widevine protection, the one supported. */
    @Override
    public boolean contentProtectionTypeIsSupported() {
        return protectionUuid != null;
    }


    /**
     * Tells the client the outcome of a licence pass: set when licences were stored, else they
     * failed.
     */
    public final void applyKeyState(Context context, boolean set) {
        sendLicenseUpdateBroadcast(context, !set);
    }

    public final void sendLicenseUpdateBroadcast(Context context, boolean fail) {
        // Broadcasts <name>.virtuoso.intent.action.ASSET_LICENSE_UPDATE with this file parcelled
        // under notification_file and the failure flag under did_fail.
        Bundle b = new Bundle();
        b.putParcelable("notification_file", this);
        b.putBoolean("did_fail", fail);
        CommonUtil.BroadcastHelper.sendBroadcastWithContext(
                name + "." + "virtuoso.intent.action.ASSET_LICENSE_UPDATE", b, context, VirtuosoContentBox.ClientMessageReceiver.class);
    }


    /**
     * Inserts new fast-play rows without adding them to the totals, then updates the fast-play
     * flags of stored rows; each list is cleared only after all its rows succeed.
     */
    public final void addFastPlayFragments(List<FragDescriptor> fastplayInitialFragments,
                                      List<FragDescriptor> ovps,
                                      SegmentProgressCallback callback) throws AssetCreationFailedException {
        if(fastplayInitialFragments.size() > 0) {
            if(insertFragments(fastplayInitialFragments, false, callback) != fastplayInitialFragments.size()) {
                throw new AssetCreationFailedException(uuid, "Could not add fastplay fragments to asset");
            }
            fastplayInitialFragments.clear();
        }

        if(ovps.size() > 0) {
            if(updateFastPlayDescriptors(ovps) != ovps.size()) {
                throw new AssetCreationFailedException(uuid, "Could not update fastplay assets on asset");
            }
            ovps.clear();
        }
    }


    /**
     * Find a specific segment
     * @param ctx the context
     * @param selection the selection
     * @param selectionArgs the selection arguments
     * @return the segment within the selection if it exists
     */
    @Override
    public ISegment querySegment(Context ctx, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        VirtuosoFileSegment segment = null;
        ContentResolver cr = ctx.getContentResolver();
        // Takes the first match by id; null when none matches or the query fails.
        try {
            cursor = cr.query(Uri.parse(FileSegment.SegmentColumns.CONTENT_URI(name) + "/parent/" + uuid),
                    null,
                    selection,
                    selectionArgs,
                    "_id ASC LIMIT 1");
            if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                segment = new VirtuosoFileSegment(cursor, this);
            }
        } catch (Exception ex) {
            if(CnCLogger.Log.shouldLog(CnCLogLevel.ERROR)) {
                CnCLogger.Log.log(CnCLogLevel.ERROR, "problem retrieving fragments for [" + this.uuid + "]", ex);
            }
        } finally {
            if(cursor != null && !cursor.isClosed()) cursor.close();
        }
        return segment;
    }


    @Override
    public String toString() {
        return new StringBuilder("VirtuosoSegmentedFile:[ asset: ")
                .append(assetId)
                .append(", curr_size: ")
                .append(currentSize.longValue())
                .append(", expected_size: ")
                .append((long)expectedSize)
                .append(", frags: [ total: ")
                .append(state2.fragmentCount)
                .append(", complete: ")
                .append(state2.completedFragmentCount.get())
                .append("], videofrags: [ total: ")
                .append(state2.attempts)
                .append(", complete: ")
                .append(state2.completedCount.get())
                .append("]]").toString();
    }


    public String resolveSubfolder(String base, String ref) {
        String subfolder = "";
        base = TextUtils.isEmpty(base) ? "" : base;
        ref = TextUtils.isEmpty(ref) ? "" : ref;
        if (CnCLogger.Log.shouldLog(CnCLogLevel.VERBOSE)) {
            CnCLogger.Log.log(CnCLogLevel.VERBOSE, "base: " + base);
            CnCLogger.Log.log(CnCLogLevel.VERBOSE, "ref: " + ref);
        }
        if (!base.equals(ref)) {
            if (CnCLogger.Log.shouldLog(CnCLogLevel.VERBOSE)) {
                CnCLogger.Log.log(CnCLogLevel.VERBOSE, "base and ref differ");
            }
            if (!TextUtils.isEmpty(base)) {
                String[] a_base = base.split("/");
                String[] a_ref = ref.split("/");
                StringBuilder common_base = new StringBuilder();
                for (int i = 0; i < a_base.length && i < a_ref.length; ++i) {
                    // Parts count when equal at the same position, even after an earlier
                    // difference.
                    if (a_base[i].equals(a_ref[i])) {
                        if (CnCLogger.Log.shouldLog(CnCLogLevel.VERBOSE)) {
                            CnCLogger.Log.log(CnCLogLevel.VERBOSE, "COMMON ELEMENTS [" + i + "]: b= " + a_base[i] + ", r= " + a_ref[i]);
                        }
                        common_base.append(a_base[i]);
                        common_base.append("/");
                    }
                }
                if (CnCLogger.Log.shouldLog(CnCLogLevel.VERBOSE)) {
                    CnCLogger.Log.log(CnCLogLevel.VERBOSE, "COMMON BASE: " + common_base);
                }
                base = common_base.toString();
            }
            // With an empty base nothing is removed, so ref's own folder part is returned.
            String without_base = ref.replace(base, "");
            int idx = -1;
            // No slash left means no subfolder.
            if ((idx = without_base.lastIndexOf("/")) > -1) {
                if (CnCLogger.Log.shouldLog(CnCLogLevel.VERBOSE)) {
                    CnCLogger.Log.log(CnCLogLevel.VERBOSE, "without_base [" + without_base + "] has subfolder in path");
                }
                subfolder = (without_base.substring(0, idx));
                if (CnCLogger.Log.shouldLog(CnCLogLevel.VERBOSE)) {
                    CnCLogger.Log.log(CnCLogLevel.VERBOSE, "subfolders: " + subfolder);
                }

            }
        }
        return subfolder;
    }


    /**
     * Update the bitrate and audio bitrate
     */
    @Override
    public void setBitrates(int bitrate, int audioBitrate) {
        this.bitrate = bitrate;
        this.audioBitrate = audioBitrate;
    }


    public boolean enabled = true;

    public CommonUtil.AtomicDouble accumulatedValue = new CommonUtil.AtomicDouble(0.0);



    /**
     * Sets up HLS fast play for one variant. It saves the playlist text as an fp_ file registered
     * as a sub-manifest row, parses at most qualityLevel nodes, and either flags stored rows
     * (clear, fastplay 1) or inserts new fast-play-only rows (fastplay 2, not counted in the
     * totals). fpBitRate is the variant's bandwidth, or 0 for renditions.
     */
    @Override
    public void populateHlsFastPlay(VariantInfo variant, int qualityLevel, boolean clear, IEngVSegmentedFile.SegmentProgressCallback callbacks) throws AssetCreationFailedException {

        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)){
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "AssetUuid: " + uuid.toString() + " populate HLS fastplay" );
        }
        PlaylistEntry entry = (PlaylistEntry) variant;
        String baseUrl = "";
        if (entry.url != null){
            // Write the HLS playlist to a file and register it under the file name
            String url = entry.url.toString();
            baseUrl = url.substring(0, url.lastIndexOf("/"));
            String content = entry.playlist == null ? null : entry.playlist.text;
            if (!TextUtils.isEmpty(content)) {
                // File name from the URL path with slashes replaced, e.g. /v/720/index.m3u8
                // becomes fp_v_720_index.m3u8.
                String fileName = "fp" + entry.url.getPath();
                fileName = fileName.replaceAll("/", "_");
                File f = new File(getFilePath() + fileName);
                try {
                    // Write the variant to file
                    if (!f.exists()) {
                        f.createNewFile();
                    }
                    okio.Sink sink = okio.Okio.sink(f);
                    okio.BufferedSink out = okio.Okio.buffer(sink);
                    out.writeUtf8(content);
                    out.flush();
                    out.close();
                    // Registered only after the file was written; IO errors skip the registration
                    // and are printed.
                    addSubManifest(entry, fileName);
                } catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        // qualityLevel caps the number of nodes parsed.
        List<FragDescriptor> fdesList = parseSegments(entry, baseUrl, qualityLevel);
        int bandwidth = entry.payload instanceof StreamVariant ? ((StreamVariant) entry.payload).bandwidth : 0;

        boolean containsProtectedAssets = false;
        if (clear) {
            for (FragDescriptor fDesc : fdesList) {
                fDesc.fastplay = 1;
                fDesc.fpBitRate = bandwidth;
                if (fDesc.fileType == 7) {
                    containsProtectedAssets = true;
                }
            }
            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)){
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "AssetUuid" + this.uuid.toString() + " FastPlay: "  );
            }

            if (updateFastPlayDescriptors(fdesList) != fdesList.size()){
                throw new AssetCreationFailedException(this.uuid, "Could not update fastplay assets on asset");
            }
        } else {
            for (FragDescriptor fDesc : fdesList) {
                fDesc.fastplay = 2;
                fDesc.fpBitRate = bandwidth;
                if (fDesc.fileType == 7) {
                    containsProtectedAssets = true;
                }
            }
            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)){
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "AssetUuid" + this.uuid.toString() + " FastPlay: "  );
            }

            if (insertFragments(fdesList, false, callbacks) != fdesList.size()){
                throw new AssetCreationFailedException(this.uuid, "Could not add fastplay fragments to asset");
            }
        }
        if (containsProtectedAssets) {
            DrmRefreshWorker.updateFileUuid(CommonUtil.applicationContext, this.uuid);
        }
    }


    /**
     * Minimal ISegment view of one descriptor, handed to the manifest observer so it can supply a
     * replacement URL. insertFragments reuses a single instance for every descriptor, so it only
     * ever shows the current one; getters other than URL, uuid and encryption flag return fixed
     * values.
     */
    public static class FDWrapper implements ISegment {
        public FragDescriptor descriptor;
        public String assetUuid;

        @Override
        public String getUrl() {
            return descriptor.url;
        }

        @Override
        public String getAssetUuid() {
            return assetUuid;
        }

        @Override
        public boolean isRaw() {
            return false;
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public boolean isEncrypted() {
            return descriptor.encFragment;
        }

        @Override
        public String getLocalPath() {
            return null;
        }

        @Override
        public double getCurrentSize() {
            return 0;
        }

        @Override
        public int getErrorCount() {
            return 0;
        }

        @Override
        public double getExpectedSize() {
            return 0;
        }

        @Override
        public double getContentLength() {
            return 0;
        }

        @Override
        public Bundle getExtras() {
            return null;
        }

        @Override
        public int getId() {
            return 0;
        }
    
		public String segmentUrl;


		@Override
		public String getOutputPath()
		{
			return null;
		}


		@Override
		public int getFileType()
		{
			return 1;
		}


		@Override
		public boolean getDownloadStarted()
		{
			return false;
		}


		@Override
		public double getSpaceWanted()
		{
			return 0;
		}


		@Override
		public int getErrorType()
		{
			return 0;
		}


		@Override
		public boolean isEncryptedFile() {
			return descriptor.encFragment;
		}


		@Override
		public double getBandwidth() {
			return 0;
		}


		@Override
		public double getPlaylistMinimumVersion() {
			return 0;
		}


		@Override
		public Bundle getSegmentAttributes() {
			return null;
		}


		@Override
		public String getSegmentUrl() {
			return segmentUrl;
		}
}


    /**
     * Hands the collected fast-play descriptors to the database: those only in the fast-play
     * manifest (segList) and those the rest of the manifest has too (existList), then empties both
     * lists. Throws when fewer rows are inserted than were listed.
     */
    public final void flushSegments(List<FragDescriptor> segList, List<FragDescriptor> existList, IEngVSegmentedFile.SegmentProgressCallback callbacks) throws AssetCreationFailedException {
        // Inserts segList before existList; a list is cleared only after all its rows insert, and
        // empty lists are simply cleared.
        for (List<FragDescriptor> list : Arrays.asList(segList, existList)) {
            // Rows are counted in the totals (isTemplate true).
            if (list.size() > 0 && insertFragments(list, true, callbacks) != list.size()) {
                throw new AssetCreationFailedException(this.uuid, "Could not add fragments to asset");
            }
            list.clear();
        }
    }

    public final int addMediaSegments(List<FragDescriptor> allSegments, List<FragDescriptor> avDesList, List<FragDescriptor> tDesList, IEngVSegmentedFile.SegmentProgressCallback callbacks) throws AssetCreationFailedException {

        int size = tDesList.size();
        int size2 = avDesList.size();
        int added = 0;
        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)){
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Adding " + (size + size2) + " media segments.");
        }
        int extra =	size - size2;
        if (extra < 0) {
            for (int i = 0; i < size2 ; ++i) {
                if(i < size) {
                    allSegments.add(tDesList.get(i));
                }
                allSegments.add(avDesList.get(i));
            }
        } else if (extra > 0) {
            for (int i = 0; i < size; ++i){
                allSegments.add(tDesList.get(i));
                if (i >= extra) {
                    allSegments.add(avDesList.get(i - extra));
                }
            }
        } else {
            for(int i = 0; i < size; ++i){
                allSegments.add(tDesList.get(i));
                allSegments.add(avDesList.get(i));
            }
        }

        if (allSegments.size() > 0) {
            added = insertFragments(allSegments, true, callbacks);
            if (added != allSegments.size()) {
                throw new AssetCreationFailedException(this.uuid, "Could not add fragments to asset");
            }
        }

        allSegments.clear();
        avDesList.clear();
        tDesList.clear();
        return added;
    }


    /**
     * Insert fragments into the database in batches of 250.
     * @param allFrags The fragment descriptors to insert
     * @param isTemplate Whether the added fragments are counted in the file state and progress is updated
     * @param callbacks Optional callbacks used to look up replacement segment URLs.
     * @return Number of fragments added
     */
    public final int insertFragments(List<FragDescriptor> allFrags, boolean isTemplate, IEngVSegmentedFile.SegmentProgressCallback callbacks){
        boolean verifiedValid = false;
        Cursor c = null;
        int status = 0;
        if (allFrags == null) {
            throw new IllegalArgumentException("aFragments cannot be null");
        }

        Context context = CommonUtil.getSettingsHelper().context;
        if (context == null) {
            throw new IllegalArgumentException("Invalid Context");
        }

        ContentResolver cr = context.getContentResolver();
        try {
            c = cr.query(Uri.parse(com.briridor.virtuososdk.database.impl.provider.File.FileColumns.CONTENT_URI(name) + "/cid/" + uuid), new String[] {"_id", "errorType"}, null, null, null);
            if (c != null && c.moveToFirst()){
                status = (int) c.getLong(c.getColumnIndex("errorType"));
                if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)){
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Current asset status is: " +status);
                }
                // Segments may only be added while the asset is in one of these states
                switch (status){
                    case 19:
                    case -3:
                    case -2:
                    case -1:
                    case 0:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                        verifiedValid = true;
                        break;
                }
            }else{
                if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.ERROR)) {
                    if (c == null) {
                        CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Error in verifyCanAdd: returned cursor was null");
                    } else {
                        CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Error in verifyCanAdd: returned cursor was empty.");
                    }
                }
            }
        } catch (Exception e){
            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.ERROR)){
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "error verifying HLS file instance", e);
            }
        }finally {
            if (c != null && !c.isClosed()){
                c.close();
            }
        }
        int totalAdded = 0;
        int newFragmentCount = 0;
        int newVideoFragmentCount = 0;
        if (verifiedValid){
            int size = allFrags.size();
            int subListEnd = Math.min(250, size);
            // See if we have callbacks requesting alternative URLs
            SegmentProgressCallback baseCb = callbacks;
            boolean useMultiParser = baseCb != null && ((AssetPopulateTask.ParserHost) baseCb).outer.manifestObserver != null;
            int listStart = 0;
            // One wrapper is reused for every descriptor
            FDWrapper wrapper = new FDWrapper();
            // Set the ID for this file
            wrapper.assetUuid = uuid;
            ContentProviderClient cpc = null;
            try {
                cpc = cr.acquireContentProviderClient(name);
                while (listStart < size){
                    // get sublist to import
                    List<FragDescriptor> list = allFrags.subList(listStart, subListEnd);
                    ContentValues[] values = new ContentValues[list.size()];

                    int added = 0;
                    int addedVideos = 0;
                    // build the values for all fragments of the batch
                    for (int i = 0; i < list.size(); i++) {

                        FragDescriptor desc = list.get(i);
                        if (!desc.isRaw && useMultiParser) {
                            String url;
                            wrapper.descriptor = list.get(i);
                            AssetPopulateTask t = ((AssetPopulateTask.ParserHost)baseCb).outer;
                            if (t.manifestObserver != null) {
                                url = t.manifestObserver.onSegmentParsed(t.segmentedFile, wrapper);
                            } else {
                                url = null;
                            }

                            if (!TextUtils.isEmpty(url) && !url.equals(desc.url)){
                                desc.url = url;
                            }
                        }

                        values[i] = toContentValues(list.get(i), null);
                        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.VERBOSE)){
                            CnCLogger.Log.log(CommonUtil.CnCLogLevel.VERBOSE, "AssetUuid" + this.uuid.toString() + " addSegmentDescriptors: Adding Segment Values: " + values[i].toString());
                        }
                        if (!list.get(i).isRaw) {
                            ++added;
                            if(list.get(i).fileType == 2 ) {
                                ++addedVideos;
                            }
                        }
                    }
                    int insertCount = cpc.bulkInsert(FileSegment.SegmentColumns.CONTENT_URI(name), values);
                    listStart += insertCount;
                    totalAdded += insertCount;
                    newFragmentCount += added;
                    newVideoFragmentCount += addedVideos;
                    if (insertCount != list.size()){
                        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.WARNING)){
                            CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, "Could not add fragments for asset");
                        }
                        listStart = size;
                    }
                    subListEnd = Math.min(listStart + 250, size);
                }
            } catch (Exception e) {
                if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.ERROR)) {
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "failure bulk insert on fragment list", e);
                }
            } finally {
                if (cpc != null){
                   cpc.release();
                }
            }
        }else{
            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)){
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Failed to pass verifyCanAdd() check!");
            }
        }
        if (isTemplate) {
            state2.fragmentCount += newFragmentCount;
            state2.attempts += newVideoFragmentCount;
            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "AssetUuid" + this.uuid.toString() + " addSegmentDescriptors: Added total frags " + newFragmentCount + " of which video are " + newVideoFragmentCount);
            }
            updateProgress();
        }
        return totalAdded;
    }


    public final void updateDownloadStatus(Context context){
        Cursor c = null;
        try {
            c = context.getContentResolver().query(Uri.parse(com.briridor.virtuososdk.database.impl.provider.File.FileColumns.CONTENT_URI(name) + "/cid/" + uuid), new String[] {"_id", "errorType"}, null, null, null);
            if (c != null && c.moveToFirst()){
                state = (int) c.getLong(c.getColumnIndex("errorType"));
            } else {
                state = 0;
            }

        } catch (Exception e){
            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.ERROR)){
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Could not update download status", e);
            }
        }finally {
            if (c != null && !c.isClosed()){
                c.close();
            }
        }
    }


    @Override
    public void populateManifest(SourceHolder sourceHolder, int startSeg, int endSeg,int fastPlaySegments,
                                 boolean clear,
                                 IEngVSegmentedFile.SegmentProgressCallback progressCallbacks) throws AssetCreationFailedException {
        List<StreamIndex> streamIndices = sourceHolder.manifest.streamIndexes;
        List<StreamIndex> videoIndices = new LinkedList<>();
        List<List<QualityLevel>> videoQualities = new LinkedList<>();
        List<StreamIndex> audioIndices = new LinkedList<>();
        List<List<QualityLevel>> audioQualities = new LinkedList<>();
        List<StreamIndex> textIndices = new LinkedList<>();
        List<List<QualityLevel>> textQualities = new LinkedList<>();

        try {
            for (StreamIndex s : streamIndices) {
                if (s.type.equals("text")) {
                    textIndices.add(s);
                    textQualities.add(pickExtremes(s.qualityLevels));
                } else if (s.type.equals("video")) {
                    videoIndices.add(s);
                    videoQualities.add(pickExtremes(s.qualityLevels));
                } else if (s.type.equals("audio")) {
                    audioIndices.add(s);
                    audioQualities.add(pickExtremes(s.qualityLevels));
                }
            }
            List<FragDescriptor> avDesList = new ArrayList<>();
            List<FragDescriptor> tDesList = new ArrayList<>();

            buildFragDescriptors(videoIndices, videoQualities, videoBitrate, avDesList, tDesList, fastPlaySegments );
            buildFragDescriptors(audioIndices, audioQualities, audioBitrate, avDesList, tDesList, fastPlaySegments );
            buildFragDescriptors(textIndices, textQualities, videoBitrate, avDesList, tDesList, fastPlaySegments );

            int updateCount = updateFastPlayDescriptors(avDesList);
            if (updateCount != avDesList.size()){
                throw new AssetCreationFailedException(this.uuid, "Could not update fastplay assets on asset");
            }

            int addCount = insertFragments(tDesList, false, progressCallbacks);
            if (addCount != tDesList.size()){
                throw new AssetCreationFailedException(this.uuid, "Could not add fastplay fragments to asset");
            }
        } catch (Exception e) {
            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.ERROR)) {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Caught exception populating manifest.  Most likely this manifest is invalid.", e);
            }
        }
    }

	public CommonUtil.AtomicDouble segmentProgress = new CommonUtil.AtomicDouble(0.0);


	@Override
	public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
		writeNullableString( dest, filePath );
		dest.writeInt( state2.fragmentCount );
		dest.writeInt( state2.attempts );
		dest.writeInt( state2.completedFragmentCount.get() );
		dest.writeInt( state2.completedCount.get() );
		dest.writeLong( bitrate );
		dest.writeLong( audioBitrate );
		if (dataBuffer == null) {
			try {
				dataBuffer = compress(getBaseUrl());
			} catch (IOException ignore) {}
		}
		dest.writeInt(dataBuffer.length);
		dest.writeByteArray(dataBuffer);
		dest.writeLong( targetDuration );
		dest.writeInt( ready ? 1 : 0 );
		writeNullableString( dest,hlsVersion );
		writeNullableString( dest,playlistType );
		writeNullableString( dest,hlsCodecs );
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeInt( complete ? 1 : 0 );
		dest.writeInt( unsupportedProtection ? 1 : 0 );
		dest.writeInt( hasAllLicenses ? 1 : 0 );
		writeNullableString( dest,protectionUuid );
		dest.writeLong( durationSeconds );
		dest.writeInt( state2.failedCount.get() );
		dest.writeLong( state2.downloadedBytes.bits.get() );
	}

	

	public final void addSubManifest(PlaylistEntry p, String filepath) {
		Context context = CommonUtil.getSettingsHelper().context;

		ContentValues values = new ContentValues();
		values.put("assetUrl", p.url.toString());
		values.put("expectedSize", -1);
		values.put("currentSize", 0);
		values.put("completeTime", -1);
		values.put("errorType", 0);
		values.put("filePath", filepath);
		values.put("pending", 0);
		values.put("parentUuid", uuid);
		values.put("duration", 0);
		values.put("enc_fragment", 0);
		values.put("isRaw", 1);
		values.put("fileType", 10);
		values.put("rawParent", -1);
		values.put("containsAd", 0);

		long curTime = System.currentTimeMillis() / 1000;
		values.put("creationTime", curTime);
		values.put("completeTime", curTime);

		Uri uri = context.getContentResolver().insert(FileSegment.SegmentColumns.CONTENT_URI(name), values);
		if (uri == null) {
			if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
				CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Failed to add submanifest for fastplay");
			}
		}
	}


	public final int updateFastPlayDescriptors( List<FragDescriptor> fastPlayFrags) {
		// First find the matching segment here and update the fastplay flag and bitrate
		ContentResolver resolver = CommonUtil.getSettingsHelper().context.getContentResolver();
		Uri uri = FileSegment.SegmentColumns.CONTENT_URI(name);
		int total = 0;
		for (FragDescriptor fd: fastPlayFrags) {
			String where;
			String [] whereArgs;
			String rawUrl = fd.url;
			if (!fd.isRaw) {
				if (fd.encFragment) {
					where = "parentUuid=? AND enc_fragment=1 AND assetUrl=? AND enc_data=?";
					whereArgs = new String[] {uuid, rawUrl, fd.encData};
				} else {
					where = "parentUuid=? AND isRaw=0 AND assetUrl=?";
					whereArgs = new String[] {uuid, rawUrl};
				}

			} else {
				if (fd.fileType != 7) {
					continue;
				}
				where = "parentUuid=? AND isRaw=1 AND assetUrl=?";
				whereArgs = new String[] {uuid, rawUrl};
			}
			ContentValues vals = new ContentValues();
			vals.put("fastplay", fd.fastplay);
			vals.put("fpBitRate", fd.fpBitRate);
			if (fd.expectedSize > 0) {
				vals.put("expectedSize", fd.expectedSize);
			}
			int updated = resolver.update(uri, vals, where, whereArgs);
			total += updated;
			if (updated != 1) {
				if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
					CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Fastplay segment update matched more than one segment!");
				}
			}
		}
		if (total > 0) {
			String s = "content://" + name + "/assets/fastplay";
			Uri notify = Uri.parse(s);
			resolver.notifyChange(notify, null);
		}
		return total;
	}


	@Override
	public int getDownloadedCount() {
		return this.state2.completedCount.get();
	}


	@Override
	public void deleteSegments(Context aContext, String aSelection,
			String[] aArgs) {
        if(aContext == null)
            throw new IllegalArgumentException("Invalid Context");

        ContentResolver cr = aContext.getContentResolver();

        try{
            int num = cr.delete(Uri.parse(FileSegment.SegmentColumns.CONTENT_URI(name)+"/parent/"+uuid), aSelection, aArgs);
            if(num > 0) {
	            state2.fragmentCount = countFragments(aContext, "isRaw=0", null);
	            state2.attempts = countFragments(aContext, "isRaw=0 AND fileType=2", null);
            }
            updateProgress();
        }
        catch (Exception e){
            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.ERROR))
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "failed removing segments", e);
        }
		
	}


	@Override
	public int countFragments(Context aContext, String aSelection,
			String[] aArgs) {
        if(aContext == null)
            throw new IllegalArgumentException("Invalid Context");

        int rval = 0;

        ContentResolver cr = aContext.getContentResolver();

        Cursor c = null;

        try{


             c = cr.query(Uri.parse(FileSegment.SegmentColumns.CONTENT_URI(name)+"/parent/"+uuid),null, aSelection, aArgs, null);
             rval = c.getCount();
            }
        catch (Exception e){
            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.ERROR))
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "problem retrieving fragments for [" + uuid + "]", e);
        }
        finally{
            if(c != null && !c.isClosed())
                c.close();
        }		
        return rval;
	}


	public final void buildFragDescriptors( List<StreamIndex> smsStreams, List<List<QualityLevel>> smsQls, long mainBitRate,
							   List<FragDescriptor> intermediates, List<FragDescriptor> fastPlayList, int count) {
		for( int s=0; s<smsStreams.size(); s++ )
		{
			StreamIndex si = smsStreams.get(s);
			List<QualityLevel> ql = smsQls.get(s);
			long fpl = ql.get(0).bitrate;
			long fpl2 = ql.get(1).bitrate;
			if (fpl == mainBitRate) fpl = -1;
			if (fpl2 == mainBitRate || fpl2 == fpl) fpl2 = -1;
			for( int i = 0; i < count; i++ )
			{
				Chunk c = si.chunks.get(i);
				FragDescriptor fd = createFragDescriptor( c, mainBitRate );
				fd.fpBitRate = (int)mainBitRate;
				fd.fastplay = 1;
				intermediates.add( fd );

				// are we on the FastPlay track?
				if (fpl > 0) {
					fd = createFragDescriptor( c, fpl );
					fd.fpBitRate = (int)fpl;
					fd.fastplay = 2;
					fastPlayList.add( fd );
				}
				if (fpl2 > 0) {
					fd = createFragDescriptor( c, fpl2 );
					fd.fpBitRate = (int)fpl2;
					fd.fastplay = 2;
					fastPlayList.add( fd );
				}
			}
		}
	}


    public VirtuosoSegmentedFile( int subtype )
    {
    	super( 4, subtype );
        expectedSize = 0;
        speed = -1;
        currentSize.set(0.0);
        playlistType = "VOD";
        hlsVersion = "3";
        state2 = new SegmentedFileState();
    	
    }


    public VirtuosoSegmentedFile( String aAssetId, String aInfo, int subtype)
    {
    	this( subtype );
        if (TextUtils.isEmpty(aAssetId))
            throw new IllegalArgumentException("aAssetId must be provided");
        assetId = aAssetId;
        metadata = aInfo;
        ready = false;
        hlsVersion = "2"; // update the manifest version
        state2 = new SegmentedFileState();
    }

    
	public VirtuosoSegmentedFile(Parcel src) {
    	state2 = new SegmentedFileState();
		readFromParcel(src);
	}


	/* C'tor that builds the object from a database cursor row. */
    public VirtuosoSegmentedFile( Cursor cursor )
    {
        this(cursor.getInt(cursor.getColumnIndex("subContentType")));
        state2 = new SegmentedFileState();
        setAssetId(cursor.getString(cursor.getColumnIndex("assetId")));
        setCurrentSize(cursor.getLong(cursor.getColumnIndex("currentSize")));
        setExpectedSize(cursor.getLong(cursor.getColumnIndex("expectedSize")));
        speed = cursor.getLong(cursor.getColumnIndex("contentLength"));
        metadata = cursor.getString(cursor.getColumnIndex("description"));
        assetUrl = cursor.getString( cursor.getColumnIndex("assetUrl"));
        state = (int) cursor.getLong(cursor.getColumnIndex("errorType"));
        filePath = cursor.getString( cursor.getColumnIndex("filePath"));
        uuid = cursor.getString( cursor.getColumnIndex("uuid"));
        short pending = cursor.getShort(cursor.getColumnIndex("pending"));
        setAvailable(pending == 1);
        id = cursor.getInt(cursor.getColumnIndex("_id"));
        completionTime = cursor.getLong(cursor.getColumnIndex("completeTime"));
        name = cursor.getString( cursor.getColumnIndex("clientAuthority"));

        hlsVersion = cursor.getString(cursor.getColumnIndex("hlsVersion"));
        playlistType = cursor.getString(cursor.getColumnIndex("playlistType"));

        state2.fragmentCount = cursor
                .getInt(cursor.getColumnIndex("hlsFragmentCount"));
        state2.attempts = cursor
                .getInt(cursor.getColumnIndex("hlsVideoFragmentCount"));
        priorityLevel = cursor
                .getInt(cursor.getColumnIndex("hlsRetryCount"));
        state2.completedFragmentCount.set(cursor
                .getInt(cursor.getColumnIndex("hlsFragmentCompletedCount")));
        state2.completedCount.set(cursor
                .getInt(cursor.getColumnIndex("hlsVideoFragmentCompletedCount")));
        bitrate = cursor.getLong(cursor.getColumnIndex("bitrate"));
        audioBitrate = cursor.getLong(cursor.getColumnIndex("audio_bitrate"));
        targetDuration = cursor.getLong(cursor.getColumnIndex("targetDuration"));
        durationSeconds = cursor.getLong(cursor.getColumnIndex("durationSeconds"));
        // determine if the data was compressed or not
        try {
        	byte[] data = cursor.getBlob(cursor.getColumnIndex("manifest_string"));
        	boolean ok = (data[0] == (byte) 0x1F && data[1] == (byte) 0x8B);
        	if (ok) {
        		dataBuffer = data;
        	} else {
        		assetIdentifier = cursor.getString(cursor.getColumnIndex("manifest_string"));
        	}
        } catch (Exception e) {
        	if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.ERROR)) {
        		CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Could not recover manifest in asset refresh");
            }
        }

        int keyRefresh = cursor.getInt(
                cursor.getColumnIndex("hlsdownloadEncryptionKeys"));
        ready = keyRefresh == 1;

        transitionTarget = cursor
                .getInt(cursor.getColumnIndex("contentState"));

        setErrorCount(cursor
                .getLong(cursor.getColumnIndex("errorCount")));

        lastStartTime = cursor
                .getLong(cursor.getColumnIndex("startWindow"));
        maxSize = cursor
                .getLong(cursor.getColumnIndex("endWindow"));
        setLastPlayTime(cursor
                .getLong(cursor.getColumnIndex("eap")));
        setLastUpdateTime(cursor
                .getLong(cursor.getColumnIndex("ead")));

        playStartTime = cursor
                .getLong(cursor.getColumnIndex("firstPlayTime"));

        headers = cursor.getString(cursor.getColumnIndex("customHeaders"));
        setSubState(cursor
                .getInt(cursor.getColumnIndex("httpStatusCode")));

        networkType = cursor.getString(cursor
                .getColumnIndex("feedUuid"));

        int autoCreated = cursor.getInt(cursor
                .getColumnIndex("autoCreated"));
        watched = autoCreated == 1;
        
        int subscribed = cursor.getInt(cursor
                .getColumnIndex("subscribed"));
        interrupted = subscribed == 1;

        priorityLevel = cursor
                .getInt(cursor.getColumnIndex("hlsRetryCount"));

        hlsCodecs = cursor.getString(cursor.getColumnIndex("hlsCodecs"));
        width = cursor.getInt(cursor.getColumnIndex("width"));
        height= cursor.getInt(cursor.getColumnIndex("height"));

        state2.failedCount.set(cursor
                .getInt(cursor.getColumnIndex("segmentErrorCount")));

        transitionTarget = cursor
                .getInt(cursor.getColumnIndex("downloadPermissionCode"));

        this.errorCode = cursor
                .getInt(cursor.getColumnIndex("assetDownloadLimit"));
        retries = cursor.getInt(cursor.getColumnIndex("adSupport"));
        complete = cursor.getInt(cursor.getColumnIndex("protected")) == 1;
        unsupportedProtection = cursor.getInt(cursor.getColumnIndex("unsupportedProtection")) == 1;
        protectionUuid = cursor.getString(cursor.getColumnIndex("protectionUuid"));
        hasAllLicenses = cursor.getInt(cursor.getColumnIndex("hasAllLicenses")) == 1;
        
        String encodedResponse = cursor.getString(cursor
                .getColumnIndex("downloadPermissionResponse"));

        permission = (IAssetPermission) AppUtils.deserializeFromBase64(encodedResponse);
        
        state2.downloadedBytes.bits.set(cursor.getLong(cursor
                .getColumnIndex("activePercentOfDownloads")));
        
        paused = cursor.getInt(cursor.getColumnIndex("fastplay")) == 1;
        hidden = cursor.getInt(cursor.getColumnIndex("fastPlayReady")) == 1;
        deletable = cursor.getInt(cursor.getColumnIndex("addedToQueue")) == 1;
    }

    public long totalSize = 0L;


    /**
     * VirtuosoFileSegment implements SegmentData to provide information on a segment which resides in the database.
     * It keeps the download progress of the segment and its contribution to the progress of the parent asset.
     */
    public static class VirtuosoFileSegment implements SegmentData
    {
        public String filePath = null;
        public String assetUrl = null;
        public boolean pending = false;
        public int segmentId = -1;
        public double expectedSize = -1;
        public double contentLength = -1;
        public double currentSize = 0;
        public String parentId;
        public long completeTime = -1;
        public long duration = 0;
        public boolean encFragment = false;
        public int httpStatusCode = 0;
        public int errorType = 0;
        public String encData = null;
        public String encMethod = null;
        public boolean started = false;
        public int segmentIndex;

        public boolean isRaw;
        
        public int rawParent;
        
        public String rawTag;
        
        public String rawData;

        public int rawId;
        
        public String rawAttribs;

        public Double lastPercentContribution = new Double(0.0);
        public String fileKey;
        public int fileType;
        public String fileSubtype;
        public String mimeType;
        public int containsAd;
        public String customHeaders;
        public int fastPlay;
        public int fpBitRate;
        public SegmentedFileState state;
        public CommonUtil.AtomicDouble progress;
        public String authority;

        /**
         * Builds a segment from the current row of the cursor.
         * @param cursor    the cursor where to build the segment
         */
        public VirtuosoFileSegment(Cursor cursor, VirtuosoSegmentedFile file)
        {
            fileKey = file.uuid;
            parentId = file.getFilePath();
            authority = file.name;
            state = file.state2;
            this.progress = file.currentSize;
            assetUrl = cursor.getString(cursor.getColumnIndex("assetUrl"));
            filePath = cursor.getString(cursor.getColumnIndex("filePath"));
            segmentId = cursor.getInt(cursor.getColumnIndex("_id"));
            expectedSize = cursor.getLong(cursor.getColumnIndex("expectedSize"));
            contentLength = cursor.getLong(cursor.getColumnIndex("contentLength"));
            currentSize = cursor.getLong(cursor.getColumnIndex("currentSize"));
            errorType = (int)cursor.getLong(cursor.getColumnIndex("errorType"));
            pending = cursor.getShort(cursor.getColumnIndex("pending")) == 1;
            duration = cursor.getLong(cursor.getColumnIndex("duration"));
            encFragment = cursor.getShort(cursor.getColumnIndex("enc_fragment")) == 1;
            encData = cursor.getString(cursor.getColumnIndex("enc_data"));
            encMethod = cursor.getString(cursor.getColumnIndex("enc_method"));
            customHeaders = cursor.getString(cursor.getColumnIndex("customHeaders"));
            httpStatusCode = cursor.getInt(cursor.getColumnIndex("httpStatusCode"));
            isRaw = cursor.getShort(cursor.getColumnIndex("isRaw")) == 1;
            rawTag = cursor.getString(cursor.getColumnIndex("rawTag"));
            rawData = cursor.getString(cursor.getColumnIndex("rawData"));
            fileType = cursor.getInt(cursor.getColumnIndex("fileType"));
            fileSubtype = cursor.getString(cursor.getColumnIndex("fileSubtype"));
            mimeType = cursor.getString(cursor.getColumnIndex("mimeType"));
            rawAttribs = cursor.getString(cursor.getColumnIndex("rawAttribs"));
            rawId = cursor.getInt(cursor.getColumnIndex("rawId"));
            rawParent = cursor.getInt(cursor.getColumnIndex("rawParent"));
            long temp  = cursor.getLong(cursor.getColumnIndex("lastPercentContribution"));
            lastPercentContribution = Double.longBitsToDouble(temp);
            containsAd = cursor.getInt(cursor.getColumnIndex("containsAd"));
            fastPlay = cursor.getInt(cursor.getColumnIndex("fastplay"));
            fpBitRate = cursor.getInt(cursor.getColumnIndex("fpBitRate"));
            this.segmentIndex = cursor.getInt(cursor.getColumnIndex("segIndx"));
        }

        // builds a new segment from a fragment descriptor; values not in the descriptor get their defaults
        public VirtuosoFileSegment(FragDescriptor fragDescriptor, VirtuosoSegmentedFile file)
        {
            fileKey = file.uuid;
            parentId = file.getFilePath();
            authority = file.name;
            state = file.state2;
            this.progress = file.currentSize;
            assetUrl = fragDescriptor.url;
            duration = fragDescriptor.duration;
            pending = !fragDescriptor.isRaw;
            encFragment = fragDescriptor.encFragment;
            encData  = fragDescriptor.encData;
            encMethod = fragDescriptor.encMethod;

            isRaw = fragDescriptor.isRaw;

            rawId = fragDescriptor.height;
            rawTag = fragDescriptor.codecs;
            rawData = fragDescriptor.rawData;
            rawAttribs = fragDescriptor.rawAttribs;
            rawParent = fragDescriptor.index;
            fileType = fragDescriptor.fileType;
            fileSubtype = fragDescriptor.fileSubtype;

            fastPlay = fragDescriptor.fastplay;

            filePath = null;
            segmentId = -1;
            expectedSize = -1L;
            contentLength = 0L;
            currentSize = 0;
            errorType = 1;
            customHeaders = null;
            httpStatusCode = 0;
            mimeType = null;
            lastPercentContribution = 0.0;
            containsAd = 0;
            this.segmentIndex = fragDescriptor.segmentIndex;
        }
	

        @Override
        public boolean isEncFragment() {
            return encFragment;
        }

        @Override
        public String getEncryptionData() { return encData; }

        @Override
        public String getEncryptionMethod() { return encMethod; }

        @Override
        public String getRawData() { return rawData; }

        @Override
        public String getRawAttributes() { return rawAttribs; }

        @Override
        public int getRawId() { return rawId; }

        @Override
        public int getRawParent() { return rawParent; }

        @Override
        public double getCurrentSize() {
            if (TextUtils.isEmpty(filePath)){ // if no file path use the current known size
                return currentSize;
            }
            File f = new File(filePath);   // else lookup the real size on disk
            setCurrentSize(f.length());
            return currentSize;
       }

        @Override
        public double getExpectedSize() {
            return expectedSize;
        }

        @Override
        public Bundle getHeaders()
        {
            Bundle b = CommonUtil.jsonToBundle(customHeaders, "headers");
            return b;
        }

        @Override
        public void copyInto(Context context, SegmentData item)
        {
            filePath = item.resolveFilePath();
            assetUrl = item.getAssetUrl();
            expectedSize = item.getExpectedSize();
            contentLength = item.getContentLength();
            currentSize = item.getCurrentSize();
            pending = item.isPending();
            duration = item.getDuration();
            encFragment = item.isEncFragment();
            encData = item.getAssetId();
            encMethod = item.getKey();
            httpStatusCode = item.getHttpStatusCode();
            errorType = item.getErrorType();
            fileType = item.getType();
            fileSubtype = item.getLocalPath();
            started = item.isLive();
            mimeType = item.getName2();
            segmentIndex = item.getRetryCount();
            ContentValues cv = new ContentValues();
            cv.put("filePath", filePath);
            cv.put("assetUrl", assetUrl);
            cv.put("currentSize", currentSize);
            cv.put("expectedSize", expectedSize);
            cv.put("contentLength", contentLength);
            cv.put("errorType", errorType);
            cv.put("httpStatusCode", httpStatusCode);
            cv.put("pending", pending ? 1 : 0);
            cv.put("fileType", fileType);
            cv.put("fileSubtype", fileSubtype);
            cv.put("mimeType", mimeType);
            cv.put("duration", duration);
            cv.put("enc_fragment", encFragment);
            cv.put("enc_data", encData);
            cv.put("enc_method", encMethod);
            cv.put("segIndx", segmentIndex);
            ContentResolver cr = context.getContentResolver();
            CnCLogger Log = CnCLogger.Log;
            try
            {
                int rowsUpdated = cr.update(ContentUris.withAppendedId(FileSegment.SegmentColumns.CONTENT_URI(authority), segmentId), cv,
                        null, null);
                if (rowsUpdated != 1)
                {
                    if (Log.isLoggable(CnCLogLevel.WARNING))
                    {
                        Log.log(CnCLogLevel.WARNING, "Failed to save fragment update on copy");
                    }
                }
            }
            catch(Exception ex)
            {
                if (Log.isLoggable(CnCLogLevel.ERROR))
                {
                    Log.log(CnCLogLevel.ERROR, "failed copy fragment", ex);
                }
            }
        }

        @Override
        public void setRatio(double ratio) {
            expectedSize = ratio;
        }

        @Override
        public void setHidden(boolean hidden) {
            containsAd = 1;
        }

        @Override
        public boolean isDownloaded() {
            return containsAd == 2;
        }

        @Override
        public int getRetryCount() {
            return segmentIndex;
        }

        @Override
        public int getPriority() {
            return rawId;
        }

        @Override
        public int getState() {
            return rawParent;
        }

        @Override
        public void setDeleted(boolean deleted) {

            pending = deleted;
        }

        @Override
        public String getSegmentUrl() {
            // init segments get the segment id inserted into their URI
            String segmentUrl = this.rawData;
            if((this.rawTag != null) && this.rawTag.equals("#EXT-X-MAP")){
                int start2 = 5;
                if(this.rawData.contains("/")){
                    start2 = this.rawData.indexOf("/")+1;
                }
                else{
                    if(this.rawData.length() > 5){
                    }
                    else{
                        start2 = 0;
                    }
                }
                segmentUrl = this.rawData.substring(0, start2) + (this.segmentId+1) + "-" + this.rawData.substring(start2);
            }
            return segmentUrl;
        }

        @Override
        public void markComplete() {
            this.filePath = VirtuosoSegmentedFile.buildSegmentPath(assetUrl, segmentId, parentId, fileSubtype, encFragment, fastPlay, containsAd == 1);
        }

        @Override
        public String getLocalPath() {
            String uuidPath = fileSubtype;
            String[] parts= new String[0];
            if (!TextUtils.isEmpty(uuidPath)){
                parts = uuidPath.split("TEMPLATED_CNC_SUBFOLDER");
            }
            String lPath = fileSubtype;
            if (parts.length > 0){
                lPath = parts[0];
            }
            return lPath;
        }

        @Override
        public void setEncrypted(boolean encrypted) {
            started = encrypted;
        }

        @Override
        public String getAssetUrl() {
            return assetUrl;
        }

        @Override
        public String getRawTag() {
            return rawTag;
        }

        @Override
        public boolean isLive() {
            return started;
        }

        @Override
        public String getFileKey() {
            return fileKey;
        }

        @Override
        public void setPaused(boolean paused) {
            containsAd = 2;
        }

        public final void recalculateProgress(){
            double fractionOfSegment = this.expectedSize <= 0 ? 0.0 : this.currentSize/this.expectedSize; //Fraction is in the range of 0 to 1. Percentage is from 0 to 100
            double fractionOfParent = VirtuosoSegmentedFile.getPercentPerSegment(this.state);
            double onePercentOfSegment = 0.0;

            if(this.state.durationTotal.get() > 0d){
                onePercentOfSegment = this.state.durationTotal.get();
            }
            else if(this.state.fragmentCount != 0) {
                onePercentOfSegment = (VirtuosoSegmentedFile.getPercentPerSegment(this.state)/100);
                this.state.durationTotal.set(onePercentOfSegment);
            }

            double percentageContributionToParent = fractionOfSegment*fractionOfParent; // fraction of the parent covered by this segment

            CnCLogger Log = CnCLogger.Log;
            if(Log.isLoggable(CnCLogLevel.TRACE)){
                Log.log(CnCLogLevel.TRACE, "Segment " + this.segmentId + " Calculating fraction complete for Parent: segmentWeight = " + fractionOfParent);
                Log.log(CnCLogLevel.TRACE, "Segment " + this.segmentId + " Calculating fraction complete for Parent: mCurrentSize = " + currentSize);
                Log.log(CnCLogLevel.TRACE, "Segment " + this.segmentId + " Calculating fraction complete for Parent: mExpectedSize = " + expectedSize);
                Log.log(CnCLogLevel.TRACE, "Segment " + this.segmentId + " Calculating fraction complete for Parent: 1 % of segment = " + onePercentOfSegment);
                Log.log(CnCLogLevel.TRACE, "Segment " + this.segmentId + " Calculating fraction complete for Parent: fraction of segment = " + fractionOfSegment);
                Log.log(CnCLogLevel.TRACE, "Segment " + this.segmentId + " Calculating fraction complete for Parent: fraction of parent = " + percentageContributionToParent);
            }
            double newContributonTotal = percentageContributionToParent - this.lastPercentContribution;
            if(Log.isLoggable(CnCLogLevel.TRACE)){
                Log.log(CnCLogLevel.TRACE, "Current Percentage contributed by segment " + this.segmentId + " is " + lastPercentContribution);
                Log.log(CnCLogLevel.TRACE, "Current Fraction of Parent upd by segment " + this.segmentId + " is " + percentageContributionToParent);
                Log.log(CnCLogLevel.TRACE, "new contribution %  to Parent  by segment " + this.segmentId + " is " + newContributonTotal);
            }
            // Update for next calculation of last percentage contributed by this segment.
            this.lastPercentContribution += newContributonTotal;
            if(Log.isLoggable(CnCLogLevel.TRACE)){
                Log.log(CnCLogLevel.TRACE, "CNew Calc Percentage contributed by segment " + this.segmentId + " is " + lastPercentContribution);
                Log.log(CnCLogLevel.TRACE, "applying new contribution to ongoing");
            }
            double currentAtomicDownloadFraction = this.state.downloadedBytes.addAndGet(newContributonTotal);
            if(Log.isLoggable(CnCLogLevel.TRACE)) {
                Log.log(CnCLogLevel.TRACE, "Current Ongoing Fraction = " + currentAtomicDownloadFraction);
            }
        }

        public final synchronized void setCurrentSize(double currentSize){ // positive increments below 0.00001 are ignored
            double sizeIncrement = currentSize - this.currentSize;
            if(sizeIncrement < 0.00001 && sizeIncrement > 0){
                return;
            }
            if(progress.addAndGet(sizeIncrement) < 0){
                progress.set(0.0);
            }
            this.currentSize = currentSize;
        }


        @Override
        public boolean isExpired() {
            return this.fastPlay > 0 && this.expectedSize > 0.0;
        }

        @Override
        public void setProgress(double currentSize) {
            this.setCurrentSize(currentSize);
            recalculateProgress();
        }

        @Override
        public String getKey()
        {
            return encMethod;
        }

        @Override
        public String getHash()
        {
            return rawAttribs;
        }

        @Override
        public ManifestEntry getManifestEntry() {
            return new ManifestEntry(this.filePath, this.assetUrl, this.segmentId, this.errorType, this.contentLength, this.mimeType, this.fileSubtype, this.encFragment, this.fastPlay, this.containsAd);
        }


        @Override
        public void setSegmentUrl(String url) {
            this.assetUrl = url;
        }

        @Override
        public boolean isComplete() {
            return this.fastPlay == 2;
        }

        @Override
        public ContentValues toContentValues(boolean urlOnly) {
            ContentValues cv = new ContentValues();
            if (urlOnly){
                cv.put("assetUrl", assetUrl);
                cv.put("customHeaders", customHeaders);
            }
            else {
                cv.put("currentSize", currentSize);
                cv.put("expectedSize", expectedSize);
                cv.put("contentLength", contentLength);
                cv.put("errorType", errorType);
                cv.put("httpStatusCode", httpStatusCode);
                cv.put("filePath", filePath);
                cv.put("pending", pending ? 1 : 0);
                cv.put("fileType", fileType);
                cv.put("fileSubtype", fileSubtype);
                cv.put("mimeType", mimeType);
                cv.put("lastPercentContribution", Double.doubleToRawLongBits(lastPercentContribution));
                if(completeTime > 1){
                    cv.put("completeTime", completeTime);
                }
                cv.put("containsAd", containsAd);
                cv.put("fastplay", fastPlay);
                cv.put("fpBitRate", fpBitRate);
            }
            return cv;
        }


        @Override
        public long getDuration() {
            return duration;
        }

        @Override
        public int getId() {
            return segmentId;
        }

        @Override
        public int getType() {
            return this.fileType;
        }

        @Override
        public boolean refresh(Context context, boolean urlOnly) {
            if (context == null)
            {
                throw new IllegalArgumentException("Invalid Context");
            }
            ContentResolver contentResolver = context.getContentResolver();
            int rows = 0;
            CnCLogger Log = CnCLogger.Log;
            try
            {
                rows = contentResolver.update(ContentUris.withAppendedId(FileSegment.SegmentColumns.CONTENT_URI(authority), segmentId), toContentValues(urlOnly),
                        null, null);
                if (Log.isLoggable(CnCLogLevel.DEBUG))
                {
                    // nothing is logged on a successful update
                }
            }
            catch (Exception ex)
            {
                if (Log.isLoggable(CnCLogLevel.ERROR))
                {
                    Log.log(CnCLogLevel.ERROR, "failed updating fragment", ex);
                }
            }
            return rows > 0;
        }

        @Override
        public double getContentLength() {
            return this.contentLength;
        }

        @Override
        public boolean isValid() {
            return this.fastPlay > 0;
        }

        @Override
        public void setScore(double ratio) {
            this.contentLength = ratio;
        }

        @Override
        public String getTitle() {
            return this.filePath;
        }

        @Override
        public void setTitle(String title) {
            this.filePath = null;
        }

        @Override
        public void setRetryCount(int retries) {
            this.errorType = retries;
        }

        @Override
        public void setPriority(int priority) {
            this.httpStatusCode = priority;
        }

        @Override
        public int getErrorType() {
            return errorType;
        }

        @Override
        public void setContentType(String contentType) {
            this.mimeType = contentType;
        }

        @Override
        public String resolveFilePath() {
            AssetLookup assetlookup = new AssetLookup();
            if (assetlookup.countByUuid(fileKey) != 1){
                return null;
            }
            return filePath;
        }

        @Override
        public boolean isPending() {
            return pending;
        }

        @Override
        public boolean isCached() {
            return containsAd == 1;
        }

        @Override
        public void setKey(String fileKey) {
            this.fileKey = fileKey;
        }

        @Override
        public int getHttpStatusCode()
        {
            return httpStatusCode;
        }

        @Override
        public String getName2()
        {
            return mimeType;
        }

        @Override
        public String getAssetId()
        {
            return this.encData;
        }

        @Override
        public boolean isDeleted()
        {
            return this.isRaw;
        }

        // The rest of SegmentData/ISegment, from the fields the setters and getters above use.
        @Override
        public String getContentType() { return mimeType; }

        @Override
        public String getRemotePath() { return assetUrl; }

        @Override
        public String getUrl() { return assetUrl; }

        /** The directory of the segment's URL. */
        @Override
        public String getBaseUrl() {
            return assetUrl == null ? null : assetUrl.substring(0, assetUrl.lastIndexOf('/') + 1);
        }

        /** The name part of the segment's file path. */
        @Override
        public String getFileName() {
            return filePath == null ? null : new File(filePath).getName();
        }

        @Override
        public void setLocalPath(String path) { fileSubtype = path; }

        @Override
        public void setHash(String hash) { rawAttribs = hash; }

        @Override
        public void setState(int state) { rawParent = state; }

        @Override
        public boolean isPaused() { return containsAd == 2; }

        @Override
        public boolean isEncrypted() { return started; }

        @Override
        public boolean getDownloadStarted() { return started; }

        /** The parent asset's uuid (fileKey). */
        @Override
        public String getAssetUuid() { return fileKey; }

        @Override
        public boolean isRaw() { return isRaw; }

        /** No per-segment failure count is kept; failures count on the file (state2.failedCount). */
        @Override
        public int getErrorCount() { return 0; }

        @Override
        public Bundle getExtras() { return getHeaders(); }

        @Override
        public double getBandwidth() { return fpBitRate; }

        /** No playlist version is kept per segment. */
        @Override
        public double getPlaylistMinimumVersion() { return 0; }

        /** The columns the downloader writes while it fetches the segment. */
        @Override
        public void setExpectedSize(double size) { expectedSize = size; }

        @Override
        public void setContentLength(double length) { contentLength = length; }

        @Override
        public void setStatusCode(int code) { httpStatusCode = code; }

        @Override
        public void setMimeType(String type) { mimeType = type; }

        @Override
        public void setFilePath(String path) { filePath = path; }

        @Override
        public String internalFilePath() { return filePath; }

        /** The download status is the errorType column, as for the asset. */
        @Override
        public int getDownloadStatus() { return errorType; }

        @Override
        public void setDownloadStatus(int status) { errorType = status; }

        /** Names the segment's file after its id, in the asset's folder (parentId). */
        @Override
        public void generateFilePath() { filePath = new java.io.File(parentId, "segment_" + segmentId).getPath(); }

        @Override
        public void reset()
        {
            this.completeTime = System.currentTimeMillis()/1000;
            this.errorType = 10;
            this.pending = false;
            this.started = true;

            if(this.expectedSize > -1L){
                this.setCurrentSize(this.expectedSize);
            }
            this.state.completedFragmentCount.incrementAndGet();
            recalculateProgress();
        }
    }


	public int mpdFragmentCount = -1;


	public long byteCount = 0L;

	
	public static class PlaybackInfoQueryResult implements SegmentCursor
	{
		public static String[] projectionColumns =
		{
				"filePath", "assetUrl", "_id", "errorType", "contentLength", "mimeType", "fileSubtype", "enc_fragment", "fastplay", "containsAd"
		};
		public int[] columnIndices = new int[10];
		public VirtuosoSegmentedFile parentFile;
		public ContentResolver resolver;
		public Cursor cursor;
		public String selection;
		public String[] selectionArgs;
		public String ownerId;
		public int rowOffset = 0;
		public int totalCount = -1;
		public boolean hasRows = false;
		
		public PlaybackInfoQueryResult(VirtuosoSegmentedFile parent, Context context, String owner, String sql, String[] args)
		{
			parentFile = parent;
			selection = sql;
			selectionArgs = args;
			ownerId = owner;
			resolver = context.getContentResolver();
			try
			{
				queryNextPage();
			}
			catch (Exception e)
			{
				CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "problem retrieving fragments for [" + parent.uuid + "]", e);
				hasRows = false;
			}
		}
		
		public final void queryNextPage()
		{
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
				cursor=null;
			}
			int page = 1000;
			if (totalCount > 0)
				page =  totalCount - rowOffset < 1000 ? totalCount - rowOffset : 1000;
			
			if (page > 0)
			{
				cursor = resolver.query(Uri.parse(FileSegment.SegmentColumns.CONTENT_URI(ownerId) + "/parent/" + parentFile.uuid), projectionColumns, selection, selectionArgs, String.format("segIndx ASC, _id ASC LIMIT %1d, %2d",rowOffset, page));
				rowOffset += page;
			}
			else
				cursor = null;
			
			if (cursor!=null && cursor.getCount() > 0)
			{
				hasRows = true;
				for (int x = 0; x < 10;++x)
					columnIndices[x] = cursor.getColumnIndex(projectionColumns[x]);
			}
			else
				hasRows = false;
		}
		
		@Override
		public void setTotalCount(int totalCount)
		{
			this.totalCount = totalCount;
		}
		
		public boolean hasRows()
		{
			return hasRows;
		}

		@Override
		public void close()
		{
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

		@Override
		public   ManifestEntry next()
		{
			ManifestEntry result = null;
			if (cursor != null && cursor.getCount() > 0)
			{
				boolean didMove = cursor.isBeforeFirst() ? cursor.moveToFirst() : cursor.moveToNext();
				if (didMove)
				{
					result = new ManifestEntry(cursor.getString(columnIndices[0]),
												cursor.getString(columnIndices[1]),
												cursor.getInt(columnIndices[2]),
												cursor.getInt(columnIndices[3]),
												cursor.getDouble(columnIndices[4]),
												cursor.getString(columnIndices[5]),
												cursor.getString(columnIndices[6]),
												cursor.getShort(columnIndices[7])==1,
												cursor.getInt(columnIndices[8]),
												cursor.getInt(columnIndices[9]));
					
				}
				else
				{
					queryNextPage();
					return next();
				}
			}
			else
				hasRows = false;
			return result;
		}
	}

	
	/*
	 * Query resolver for the segments of a segmented file. It retrieves the segments
	 * in pages as opposed to loading the entire collection up front.
	 */
	public static class SegmentQueryResult implements Marker
	{
		public VirtuosoSegmentedFile parentFile;
		public ContentResolver resolver;
		public Cursor cursor;
		public String selection;
		public String[] selectionArgs;
		public String ownerId;
		public int rowOffset = 0;
		public boolean hasRows = false;
		
		public SegmentQueryResult(VirtuosoSegmentedFile parent, Context context, String owner, String sql, String[] args)
		{
			parentFile = parent;
			selection = sql;
			selectionArgs = args;
			ownerId = owner;
			resolver = context.getContentResolver();
			try
			{
				queryNextPage();
			}
			catch (Exception e)
			{
				CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "problem retrieving fragments for [" + parent.uuid + "]", e);
				hasRows = false;
			}
		}
		
		public final void queryNextPage()
		{
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
				cursor=null;
			}
			cursor = resolver.query(Uri.parse(FileSegment.SegmentColumns.CONTENT_URI(ownerId) + "/parent/" + parentFile.uuid), null, selection, selectionArgs, String.format("segIndx ASC, _id ASC LIMIT %1d, %2d",rowOffset, 1000));
			rowOffset += 1000;
			if (cursor!=null && cursor.getCount() > 0)
				hasRows = true;
			else
				hasRows = false;
		}
		
		public boolean hasRows()
		{
			return hasRows;
		}

		public void close()
		{
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

		public   ISegment next()
		{
			if (cursor != null && cursor.getCount() > 0)
			{
				boolean didMove = cursor.isBeforeFirst() ? cursor.moveToFirst() : cursor.moveToNext();
				if (didMove)
				{
					ISegment file = new VirtuosoFileSegment(cursor, parentFile);
					return file;
				}
				else
				{
					queryNextPage();
					return next();
				}
			}
			else
				hasRows = false;
			return null;
		}
		
	}
}
