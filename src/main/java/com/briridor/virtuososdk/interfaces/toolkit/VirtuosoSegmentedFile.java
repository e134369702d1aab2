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

public class VirtuosoSegmentedFile extends VirtuosoAsset implements IEngVSegmentedFile {

    public static class SegmentSizeStats {

        public HashMap<Integer, SizeData> sizeDataByKey;
        public double averageSize;

        public long totalBytes = 0;
        public long lastBytes = -1;
        /**
         * A fair single permit, so holders take turns in request order when guarding these fields.
         */
        public final Semaphore lock = new Semaphore(1, true);
        public boolean dirty = false;
        public int sampleCount = 0;

        /**
         * A non-static inner class, so each SizeData needs an enclosing SegmentSizeStats instance
         * to be created.
         */
        public class SizeData {
            public int minSize;
            public double average;
            public double deviation;
            public double averageExcluded;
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

        }

    }

    public static final class SegmentedFileState {
        public int fragmentCount = 0;
        public int attempts = 0;
        public AtomicInteger completedFragmentCount = new AtomicInteger(0);
        public AtomicInteger completedCount = new AtomicInteger(0);
        public CommonUtil.AtomicDouble downloadedBytes = new CommonUtil.AtomicDouble();
        public AtomicInteger failedCount = new AtomicInteger(0);
        public CommonUtil.AtomicDouble downloadPercent = new CommonUtil.AtomicDouble();
        public CommonUtil.AtomicDouble durationTotal = new CommonUtil.AtomicDouble();
    }

    public static final class ExistingSegmentState {
        public int fileSize;
        public int errorType;
        public String filePath;
        public double contentLength;
        public double currentSize;
        public double expectedSize;
        public String checksum;
    }

    public static final int BUFFER_SIZE = 100;

    public boolean ready = true;

    public String assetIdentifier = "";

    public byte[] dataBuffer = null;

    public long duration = 0;

    public long audioBitrate = 0;

    public long targetDuration = 0;

    public long durationSeconds = -1;

    public int width = -1;

    public int height = -1;

    public List<SegmentData> pendingSegments = null;

    public SegmentSizeStats sizeStats = new SegmentSizeStats();

    public CommonUtil.AtomicDouble progress = new CommonUtil.AtomicDouble(0.0);

    // used to track existing files in the super group if any
    public HashMap<String, ExistingSegmentState> existingSegments = null;

    public String playlistType;

    public String hlsVersion;

    public SegmentedFileState state2;

    public String filePath;

    public String hlsCodecs;

    public boolean complete;

    public boolean unsupportedProtection;

    public String protectionUuid;

    public boolean hasAllLicenses;

    /**
     * Instantiates a new vsegmented file.
     */
    public VirtuosoSegmentedFile() {
        this(4);
    }

    public static byte[] compress(String str) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(str.length());
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        // getBytes uses the platform default charset, and decompress decodes with the same
        // default. Both must run with the same charset to round-trip.
        gzip.write(str.getBytes());
        // Closing the gzip stream writes the trailer. Reading the bytes before this would give
        // incomplete data.
        gzip.close();
        byte[] compressed = out.toByteArray();
        out.close();
        return compressed;
    }

    public static String decompress(byte[] compressed) throws IOException {
        // This local size shadows the class BUFFER_SIZE of 100, which only sizes pendingSegments.
        final int BUFFER_SIZE = 32;
        ByteArrayInputStream inputStream = new ByteArrayInputStream(compressed);
        GZIPInputStream gzip = new GZIPInputStream(inputStream, BUFFER_SIZE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] data = new byte[BUFFER_SIZE];
        int bytesRead;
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

        // Only the first two parts of a templated subfolder are used: "aTEMPLATED_CNC_SUBFOLDERb"
        // gives "a/b". An empty or null subFolder means no subfolder at all.
        String[] splitSubfolder = !TextUtils.isEmpty(subFolder) ? subFolder.split("TEMPLATED_CNC_SUBFOLDER") : new String[0];

        if (splitSubfolder.length > 1) {
            subFolder = splitSubfolder[0] + "/" + splitSubfolder[1];
        } else {
            subFolder = (splitSubfolder.length > 0) ? splitSubfolder[0] : null;
        }

        // Origin 2 puts files under "fp", giving "fp/a/b", or just "fp" when there is no
        // subfolder.
        if (origin == 2) {
            subFolder = StringHelper.newBuilder("fp").append(subFolder != null ? StringHelper.concat("/", subFolder) : "").toString();
        }

        if (!TextUtils.isEmpty(segUrl)) {
            try {

                StringBuilder sb = new StringBuilder();
                // playlistPath is appended with no separator, so it must already end with one.
                // Example: "/d/" plus "v" plus "/" plus "5-seg5.ts" gives "/d/v/5-seg5.ts".
                sb.append(playlistPath);
                if (subFolder != null) {

                    sb.append(subFolder);
                    sb.append("/");

                    File subDir = new File(sb.toString());
                    if (!subDir.exists()) {
                        if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
                            CnCLogger.Log.log(CnCLogLevel.DEBUG, "Creating directory: " + sb.toString());
                        try {
                            // A failed mkdirs is only logged. The path is still returned and later
                            // writes to it may fail.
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

                String filePrefix = Integer.toString(segNum);

                if (isAd) {

                    // The UUID string is 36 characters, so substring(14) keeps its last 22. Ad
                    // files therefore get distinct names even when segment numbers repeat, but the
                    // same ad never gets the same path twice.
                    filePrefix = "ad-" + UUID.randomUUID().toString().substring(14) + "-" + filePrefix;

                }

                String segmentFilename = new URL(segUrl).getPath();
                int pos = segmentFilename.lastIndexOf("/") + 1;
                segmentFilename = pos >= 0 ? segmentFilename.substring(pos) : null;

                // A URL path ending in "/" leaves an empty name, so the file falls back to
                // "<segNum>.ts".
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

        // For encrypted segments the file name is swapped for a key name built from segNum in the
        // same directory, e.g. "/d/v/5-seg5.ts" becomes a key file under "/d/v/". A null path,
        // such as after a malformed URL, stays null.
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
        // buildSelectionArgs must get the same inputs so that the placeholder count matches. With
        // both empty this still yields "fileType=?" with one argument.
        return !TextUtils.isEmpty(fileType) && !TextUtils.isEmpty(fileSubtype) ? "fileType=? AND fileSubtype=?"
                : !TextUtils.isEmpty(fileSubtype) ? "fileSubtype=?" : "fileType=?";
    }

    /**
     * Returns the stored share of one segment, storing 1 / segment count first when none is set yet.
     */
    public static double getPercentPerSegment(SegmentedFileState state) {
        // With no known segments, 0 is returned and nothing is stored, so a later call with a real
        // count can still set the share.
        if (state.fragmentCount == 0) {
            return 0.0;
        }
        double percent = state.downloadPercent.get();
        if (percent > 0.0) {
            return percent;
        }
        CommonUtil.AtomicDouble downloadPercent = state.downloadPercent;
        double perSegment = 1.0 / state.fragmentCount;
        // The value only moves away from 0.0 through compare-and-set, so concurrent first callers
        // all return the same stored share. Example: fragmentCount 4 stores 0.25. After a reset to
        // 0 the share is recomputed from the current count.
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
        return !TextUtils.isEmpty(fileType) && !TextUtils.isEmpty(fileSubtype) ? new String[]{fileType, fileSubtype}
                : !TextUtils.isEmpty(fileSubtype) ? new String[]{fileSubtype} : new String[]{fileType};
    }

    public int countFailed(ContentResolver cr) {
        // Only the resolver's presence is checked. The count comes from in-memory state, not a
        // query.
        if (cr == null) {
            throw new IllegalArgumentException("Invalid cr");
        }
        return state2.completedFragmentCount.get();
    }

    @Override
    public void setPlaylistPath(String path) {
        filePath = path;
    }

    /**
     * Gets the segments for download.
     *
     * @param context the context
     * @return the segments for download
     */
    @Override
    public List<ISegment> getSegmentsForDownload(Context context) {
        // Non-raw segments only, skipping those with fastplay 2.
        return querySegments(context, "isRaw=0 AND fastplay!=2", null);
    }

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

    @Override
    public void setProgress(double progress) {
        // This writes currentSize, which getExpectedSize reads.
        currentSize.bits.set(Double.doubleToRawLongBits(progress));
    }

    @Override
    public boolean checkLicenses(Context context) {
        if (unsupportedProtection) {
            return false;
        }
        // An incomplete asset reports true without querying. Once all licenses are found, the
        // cached true also skips the query.
        if (!complete || hasAllLicenses) {
            return true;
        }
        try {
            ArrayList<ISegment> segments = (ArrayList<ISegment>) getSegments(context);
            int total = segments.size();
            int count = 0;
            for (ISegment segment : segments) {
                SegmentData fileSegment = (SegmentData) segment;
                if (fileSegment.getState() == 10) {
                    ++count;
                }
            }
            // An empty segment list gives 0 == 0, so it counts as having all licenses.
            hasAllLicenses = count == total;
            return hasAllLicenses;
        } catch (Exception ex) {
            if (CnCLogger.Log.shouldLog(CnCLogLevel.WARNING))
                CnCLogger.Log.log(CnCLogLevel.WARNING, "Problem checking Licenses.", ex);
            // On any failure, including a list that is not an ArrayList, the last cached answer is
            // returned.
            return hasAllLicenses;
        }
    }

    @Override
    public void resetSegments() {
        if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
            CnCLogger.Log.log(CnCLogLevel.DEBUG, " INITIALIZING SEGMENT PROVIDER");
        if (pendingSegments == null) {
            pendingSegments = new ArrayList<SegmentData>(BUFFER_SIZE);
        }

        if (available && paused && hidden && downloadStatus == 8) {

            // Get the content resolver.
            Context context = CommonUtil.applicationContext;
            Cursor c = null;
            if (context != null) {
                ContentResolver cr = context.getContentResolver();
                try {

                    String[] proj = {"_id"};
                    String segmentSelection = "isRaw=0 AND fastplay=0 AND errorType=10 AND pending=0";

                    Uri uri = Uri.parse(FileSegment.SegmentColumns.CONTENT_URI(name) + "/parent/" + uuid);
                    c = cr.query(uri, proj, segmentSelection, null, null);

                    // when no segment has error type 10, the other segments are reset so they download again
                    if (c != null && c.getCount() == 0) {
                        ContentValues values = new ContentValues();
                        values.put("pending", 1);
                        values.put("errorType", 1);
                        values.put("expectedSize", -1);
                        values.put("contentLength", -1);

                        // All non-raw segments with fastplay other than 0 go back to pending, with
                        // unknown sizes (-1), so they are fetched again.
                        cr.update(uri, values, "isRaw=0 AND fastplay!=0", null);

                        state2.completedCount.set(0);
                        state2.completedFragmentCount.set(0);
                        state2.downloadedBytes.set(0);
                        state2.durationTotal.set(0);
                        // A zero share makes getPercentPerSegment derive it again from
                        // fragmentCount.
                        state2.downloadPercent.set(0);
                        // need to set the file again so that the counters get updated
                        CommonUtil.getInstance().registry.getAssetManager().update(this, true);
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
        // The key is set before the values are built so that it is included in them.
        segment.setKey(uuid);

        ContentValues cv = segment.toContentValues(false);
        cv.putAll(segment.toContentValues(true));
        cv.put("parentUuid", segment.getParentUuid());
        cv.put("duration", segment.getDuration());
        cv.put("enc_fragment", segment.isEncryptedFragment());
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
            // A non-negative id means the row already exists and is updated in place. Otherwise a
            // new row is inserted.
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

        // The counters rise after a successful update as well as after an insert. Saving an
        // existing segment again therefore counts it again. Only type 2 segments add to attempts.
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
        // Synchronized so that both totals and the buffer clear are applied together for
        // concurrent callers.
        if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
            CnCLogger.Log.log(CnCLogLevel.DEBUG, "Updating total segment counts in downloader for asset " + id + " from " + state2.fragmentCount + ", " + state2.attempts + " to " + fragmentCount + ", " + fragmentacount);
        SegmentedFileState state = state2;
        state.fragmentCount = fragmentCount;
        state.attempts = fragmentacount;
        // pendingSegments must already exist, as created in resetSegments, before totals are set.
        this.pendingSegments.clear();
    }

    @Override
    public long getLastUpdate() {
        return targetDuration;
    }

    @Override
    public int getStatus() {
        return height;
    }

    @Override
    public URL getPlaylistUrl() throws MalformedURLException {

        // Any lookup status other than 1 yields no playlist URL.
        if (new AssetLookup().getStatus(uuid) != 1) {
            return null;
        }

        int engStatus = VirtuosoContentBox.engineStatus;
        String rootPath = CommonUtil.rootPath;

        // rootPath was read before the engine start, so this call still returns null. Only a later
        // call can see the started engine.
        if (rootPath == null) {
            VirtuosoContentBox.startEngineService();
        }

        //validate that the path is set before creating a url
        if (rootPath == null) {
            if (CnCLogger.Log.shouldLog(CnCLogLevel.ERROR))
                CnCLogger.Log.log(CnCLogLevel.ERROR, "getPlaylist(): http service base is null");
            return null;
        }

        int downloadState = getDownloadState();

        // Download states other than 6, 7 and 8 give an empty base, and new URL("") throws
        // MalformedURLException.
        String httpBase = downloadState == 6 ? CommonUtil.createPlaylistPath(rootPath, filePath, name, uuid, 6)
                : downloadState == 7 ? CommonUtil.createPlaylistPath(rootPath, filePath, name, uuid, 7)
                : downloadState == 8 ? CommonUtil.createPlaylistPath(rootPath, filePath, name, uuid, 8) : "";

        return new URL(httpBase);
    }

}
