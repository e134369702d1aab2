package com.briridor.virtuososdk.interfaces.toolkit;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import com.briridor.virtuososdk.client.ISegment;
import com.briridor.virtuososdk.database.impl.provider.FileSegment;
import com.briridor.virtuososdk.drm.DrmRefreshWorker;
import com.briridor.virtuososdk.exceptions.AssetCreationFailedException;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import gg0.r;
import gg0.w;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import manifest.VariantInfo;

import app.download4.AssetPopulateTask;
import app.download4.PlaylistEntry;
import app.download4.SourceHolder;
import app.download4.StreamVariant;

import app.smooth.manifest.QualityLevel;
import app.smooth.manifest.StreamIndex;

public class VirtuosoSegmentedFile extends VirtuosoAsset implements IEngVSegmentedFile {

    public boolean enabled = true;
    public long videoBitrate = 0L;
    public long audioBitrate = 0L;
    public CommonUtil.AtomicDouble accumulatedValue = new CommonUtil.AtomicDouble(0.0);
    /**
     * Must be set before insertFragments runs with isTemplate true, because it is read there
     * without a null check.
     */
    public SegmentedFileState state2;

    /**
     * Holder for state variables.
     */
    public static final class SegmentedFileState
    {
        /**
         * Fragments added to the database so far.
         */
        public int fragmentCount = 0;

        /**
         * Video fragments added to the database so far.
         */
        public int videoFragmentCount = 0;

        public AtomicInteger completedFragmentCount = new AtomicInteger(0);

        public AtomicInteger completedCount = new AtomicInteger(0);

        public CommonUtil.AtomicDouble downloadedBytes = new CommonUtil.AtomicDouble();

        public AtomicInteger failedCount = new AtomicInteger(0);

        public CommonUtil.AtomicDouble downloadPercent = new CommonUtil.AtomicDouble();

        public CommonUtil.AtomicDouble durationTotal = new CommonUtil.AtomicDouble();
    }


    @Override
    public void populateHlsFastPlay(VariantInfo variant, int qualityLevel, boolean clear, IEngVSegmentedFile.SegmentProgressCallback callbacks) throws AssetCreationFailedException {

        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)){
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "AssetUuid: " + uuid.toString() + " populate HLS fastplay" );
        }
        // Any VariantInfo other than a PlaylistEntry throws ClassCastException.
        PlaylistEntry entry = (PlaylistEntry) variant;
        String baseUrl = "";
        if (entry.url != null){
            // Write the HLS playlist to a file and register it under the file name
            String url = entry.url.toString();
            // The base URL drops the final slash and everything after it, so a/b/c.m3u8 gives a/b.
            baseUrl = url.substring(0, url.lastIndexOf("/"));
            String content = entry.getContent();
            if (!TextUtils.isEmpty(content)) {
                // The name is "fp" plus the URL path with every slash turned into an underscore,
                // so path /a/b.m3u8 gives fp_a_b.m3u8. It is appended to getFilePath() with no
                // separator added.
                String fileName = "fp" + entry.url.getPath();
                fileName = fileName.replaceAll("/", "_");
                File f = new File(getFilePath() + fileName);
                try {
                    // Write the variant to file
                    if (!f.exists()) {
                        f.createNewFile();
                    }
                    w sink = nc0.a.T1(f, false, 1, null);
                    r out = new r(sink);
                    out.o(content);
                    out.flush();
                    out.close();
                    addSubManifest(entry, fileName);
                } catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        List<FragDescriptor> fdesList = parseSegments(entry, baseUrl, qualityLevel);
        // Payloads other than StreamVariant record a fast-play bitrate of 0.
        int bandwidth = entry.payload instanceof StreamVariant ? ((StreamVariant) entry.payload).bandwidth : 0;

        boolean containsProtectedAssets = false;
        // With clear, the descriptors go to updateFastPlayDescriptors with fastplay 1; otherwise
        // they are inserted as new rows with fastplay 2.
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

            // isTemplate false leaves the file state counts and progress untouched.
            if (insertFragments(fdesList, false, callbacks) != fdesList.size()){
                throw new AssetCreationFailedException(this.uuid, "Could not add fastplay fragments to asset");
            }
        }
        // The DRM refresh is requested only when some descriptor has fileType 7.
        if (containsProtectedAssets) {
            DrmRefreshWorker.updateFileUuid(CommonUtil.applicationContext, this.uuid);
        }
    }

    /**
     * Exposes a FragDescriptor as an ISegment for the manifest observer. Only the URL, encryption
     * flag and asset UUID come from real data; every other getter returns a fixed value.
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
    }

    /**
     * Merges text and audio/video descriptors into allSegments, inserts them and returns the
     * number added, which is 0 when all lists are empty. Throws when fewer rows are inserted than
     * were merged.
     */
    public final int addMediaSegments(List<FragDescriptor> allSegments, List<FragDescriptor> avDesList, List<FragDescriptor> tDesList, IEngVSegmentedFile.SegmentProgressCallback callbacks) throws AssetCreationFailedException {

        int size = tDesList.size();
        int size2 = avDesList.size();
        int added = 0;
        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)){
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Adding " + (size + size2) + " media segments.");
        }
        // Text descriptors are interleaved with audio/video ones. A shorter text list lines up
        // with the start and a shorter AV list with the end. With 5 text and 3 AV the order is t0
        // t1 t2 av0 t3 av1 t4 av2; with 2 text and 4 AV it is t0 av0 t1 av1 av2 av3.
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

        // Anything the caller already put in allSegments is inserted too. Inserting with
        // isTemplate true updates the file state counts and progress.
        if (allSegments.size() > 0) {
            added = insertFragments(allSegments, true, callbacks);
            if (added != allSegments.size()) {
                throw new AssetCreationFailedException(this.uuid, "Could not add fragments to asset");
            }
        }

        // The lists are cleared only on success. When the insert falls short, the exception leaves
        // all three lists as they were.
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
        // When the status query throws, returns no row or gives a status outside the list, nothing
        // is inserted and 0 is returned.
        if (verifiedValid){
            int size = allFrags.size();
            int subListEnd = Math.min(250, size);
            // See if we have callbacks requesting alternative URLs
            SegmentProgressCallback baseCb = callbacks;
            // A non-null callback must be an AssetPopulateTask.ParserHost. Any other type throws
            // ClassCastException here, outside the try, before anything is inserted.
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
                        // Raw descriptors skip URL replacement and are left out of the fragment
                        // counts, but they are still inserted and counted in the returned total.
                        if (!desc.isRaw && useMultiParser) {
                            String url;
                            wrapper.descriptor = list.get(i);
                            AssetPopulateTask t = ((AssetPopulateTask.ParserHost)baseCb).outer;
                            if (t.manifestObserver != null) {
                                url = t.manifestObserver.onSegmentParsed(t.segmentedFile, wrapper);
                            } else {
                                url = null;
                            }

                            // A null or empty URL, or one equal to the current URL, leaves the
                            // descriptor unchanged.
                            if (!TextUtils.isEmpty(url) && !url.equals(desc.url)){
                                desc.url = url;
                            }
                        }

                        values[i] = toContentValues(list.get(i), context);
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
                    // Advancing by the count actually inserted. A short batch ends the loop, so
                    // the method returns a partial total, and callers compare it with the list
                    // size to detect failure.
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
        // Counts and progress are updated even when the status check failed or nothing was
        // inserted; the added amounts are then zero.
        if (isTemplate) {
            state2.fragmentCount += newFragmentCount;
            state2.videoFragmentCount += newVideoFragmentCount;
            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "AssetUuid" + this.uuid.toString() + " addSegmentDescriptors: Added total frags " + newFragmentCount + " of which video are " + newVideoFragmentCount);
            }
            updateProgress();
        }
        return totalAdded;
    }

    /**
     * Reads errorType for this asset into downloadStatus. A missing row sets 0, and a query
     * failure keeps the previous value.
     */
    public final void updateDownloadStatus(Context context){
        Cursor c = null;
        try {
            c = context.getContentResolver().query(Uri.parse(com.briridor.virtuososdk.database.impl.provider.File.FileColumns.CONTENT_URI(name) + "/cid/" + uuid), new String[] {"_id", "errorType"}, null, null, null);
            if (c != null && c.moveToFirst()){
                downloadStatus = (int) c.getLong(c.getColumnIndex("errorType"));
            } else {
                downloadStatus = 0;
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
        List<StreamIndex> streamIndices = sourceHolder.source.streams;
        List<StreamIndex> videoIndices = new LinkedList<>();
        List<List<QualityLevel>> videoQualities = new LinkedList<>();
        List<StreamIndex> audioIndices = new LinkedList<>();
        List<List<QualityLevel>> audioQualities = new LinkedList<>();
        List<StreamIndex> textIndices = new LinkedList<>();
        List<List<QualityLevel>> textQualities = new LinkedList<>();

        // Every exception, including the AssetCreationFailedException thrown below, is caught and
        // logged, so this method returns normally on failure.
        try {
            // Streams whose type is not text, video or audio are skipped.
            for (StreamIndex s : streamIndices) {
                if (s.type.equals("text")) {
                    textIndices.add(s);
                    textQualities.add(mapQualityLevels(s.qualityLevels));
                } else if (s.type.equals("video")) {
                    videoIndices.add(s);
                    videoQualities.add(mapQualityLevels(s.qualityLevels));
                } else if (s.type.equals("audio")) {
                    audioIndices.add(s);
                    audioQualities.add(mapQualityLevels(s.qualityLevels));
                }
            }
            List<FragDescriptor> avDesList = new ArrayList<>();
            List<FragDescriptor> tDesList = new ArrayList<>();

            buildFragDescriptors(videoIndices, videoQualities, videoBitrate, avDesList, tDesList, fastPlaySegments );
            buildFragDescriptors(audioIndices, audioQualities, audioBitrate, avDesList, tDesList, fastPlaySegments );
            // Text streams are built with videoBitrate.
            buildFragDescriptors(textIndices, textQualities, videoBitrate, avDesList, tDesList, fastPlaySegments );

            // avDesList is updated before tDesList is inserted. The insert uses isTemplate false,
            // so file state counts do not change.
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

    public static class FragDescriptor {
        public String url;
        public String fileSubtype;
        public String encMethod;
        public String encData;
        public String rawData;
        public String rawAttribs;
        public int height;
        public int fileType;
        public long duration;
        public int index;
        public String codecs;
        public boolean encFragment;
        public boolean isRaw = false;
        /**
         * 0 by default; populateHlsFastPlay sets 1 when clear and 2 otherwise.
         */
        public int fastplay = 0;
        public int fpBitRate = 0;
        public long expectedSize = -1;
        public int retryCount = 0;
    }

}
