package com.briridor.virtuososdk.interfaces.toolkit;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import com.briridor.virtuososdk.client.drm.ILicenseManager;
import com.briridor.virtuososdk.client.drm.LicenseManager;
import com.briridor.virtuososdk.client.drm.UUIDS;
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
import java.util.concurrent.CountDownLatch;

import dash.manifest.SegmentUrl;
import dash.manifest.AdaptationSetNode;
import dash.manifest.InitializationNode;
import dash.manifest.Mpd;
import dash.manifest.Period;
import dash.manifest.Representation;
import dash.manifest.SegmentBase;
import dash.manifest.SegmentList;
import dash.manifest.SegmentTemplate;

import app.kotlin.internal.j;

import query.PlaybackInfoQuery;
import app.util.text.StringHelper;
import app.util2.AppUtils;

public class VirtuosoSegmentedFile extends VirtuosoAsset implements IEngVSegmentedFile {

    public static final int BUFFER_SIZE;
    /**
     * Whether the content is protected.
     */
    public boolean complete;
    public boolean unsupportedProtection;
    public String protectionUuid;
    public boolean hasAllLicenses;

    /**
     * Whether HLS encryption keys are downloaded.
     */
    public boolean ready = true;
    /**
     * Download state of the segments.
     */
    public SegmentedFileState state2;

    /**
     * Local folder of the asset.
     */
    public String filePath;

    /**
     * Represents the content bitrate set.
     */
    public long bitrate = 0;

    /**
     * Represents the content audio bitrate (if any)  set.
     */
    public long audioBitrate = 0;

    /**
     * Represents the content target duration.
     */
    public long targetDuration = 0;

    /**
     * Represents the content duration in seconds.
     */
    public long durationSeconds = -1;

    /**
     * Represents the current playlist type.
     */
    public String playlistType;

    /**
     * The HLS version.
     */
    public String hlsVersion;

    /**
     * The HLS codecs.
     */
    public String hlsCodecs;

    /**
     * The width for video assets.
     */
    public int width = -1;
    /**
     * The height for video assets.
     */
    public int height = -1;


    @Override
    public PlaybackInfoQuery getPlaybackInfoQuery(Context context, String selection, String[] selectionArgs) {
        // A null context is rejected before any query is built.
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
        // The added slash is stored back into filePath. Null or empty values are returned
        // unchanged.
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
        // This is the same field getVideoFragmentCount returns.
        values.put("hlsVideoFragmentCount", state2.attempts);
        values.put("bitrate", bitrate);
        values.put("audio_bitrate", audioBitrate);
        try {
            // If compression throws, the uncompressed string is stored instead, so the column is
            // always set.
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
        // The double is stored as its raw long bits, so readers must convert back with
        // Double.longBitsToDouble.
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
     * One file to fetch or one license entry. expectedSize stays -1 unless an estimate is
     * computed.
     */
    public static class FragDescriptor {
        public int index;
        public String url;
        public int fileType;
        public String fileSubtype;
        public String encMethod;
        public String encData;
        public int height;
        public String rawData;
        public boolean isRaw = false;
        public boolean encFragment;
        public int fastplay = 0;
        public int fpBitRate = 0;
        public long expectedSize = -1;
        public String codecs;
        public String rawAttribs;
        public int retryCount = 0;
        public long duration;
    }

    @Override
    public void buildFastPlayManifest(Mpd referenceManifest, Mpd manifestMinusFastplay, int startIndex, int fastPlayReadyLevel, int maxSegments, boolean buildVideo, SegmentProgressCallback progressCallback) throws AssetCreationFailedException {
        // With no periods, nothing is written and no flags change.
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
            // Periods are read by the same index from both manifests, so manifestMinusFastplay
            // must have at least as many periods as referenceManifest.
            Period flat_period = manifestMinusFastplay.periods.get(idx);
            for (AdaptationSetNode ref_set : ref_period.adaptationSets) {
                AdaptationSetNode match_set = null;
                for (AdaptationSetNode find_set : flat_period.adaptationSets) {
                    // match_set stays null when the set is absent from manifestMinusFastplay.
                    // Everything below then treats its representations as new.
                    if (find_set.equals(ref_set)) {
                        match_set = find_set;
                        break;
                    }
                }
                boolean q1 = ref_set.hasContentProtection();
                boolean q2 = ref_set.hasWidevineProtection();
                String as_pssh = ref_set.findPssh();
                // Example: period 0 with contentType 2 gives "0". An audio set (3) with language
                // "en" gives "0/audio-en". Text (5) without a language gives "0/text".
                String subFolder = StringHelper.concatInt("", idx);
                if (ref_set.contentType != 2)
                    subFolder = StringHelper.newBuilderTwo(subFolder, "/").append(ref_set.contentType == 3 ? "audio" : ref_set.contentType == 5 ? "text" : "unknown").append(TextUtils.isEmpty(ref_set.language) ? "" : StringHelper.newBuilder("-").append(ref_set.language).toString()).toString();
                // The marker is appended directly with no separator, e.g.
                // "0/audio-enTEMPLATED_CNC_SUBFOLDER".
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
                    base.mediaUrl = ref_rep.codecs;
                    base.startNumber = ref_rep.bandwidth;

                    InitializationNode initNode = base.initialization;
                    String initUrl = base.getInitializationUrl();

                    // Widevine license entries are queued only for representations that have no
                    // match in manifestMinusFastplay.
                    if ((q2 || ref_rep.hasWidevineProtection()) && match_rep == null) {
                        complete = true;
                        protectionUuid = UUIDS.STRING_UUID.toString();
                        CnCLogger logger = CnCLogger.Log;
                        CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.DEBUG;
                        if (logger.shouldLog(level)) {
                            logger.log(level, StringHelper.logAndBuild(logger, level, "Content is widevine protected AS level: " + q2, new Object[0], "init url : ").append(initUrl).toString());
                        }

                        String initSegment = initUrl;
                        // When the base gives no init URL string, the init node's own resolved URL
                        // is used for the license request.
                        if (initNode != null && TextUtils.isEmpty(initUrl)) {
                            initSegment = initNode.resolvedUrl();
                            if (logger.shouldLog(level)) {
                                logger.log(level, StringHelper.newBuilder("Should use : ")
                                        .append(initSegment).toString());
                            }
                        }
                        ILicenseManager manager = LicenseManager.getLicenseManagerFor(CommonUtil.applicationContext, this);
                        // The license entry is queued only when an init URL exists and bit 0 of
                        // the security level is set. Otherwise the asset is still marked
                        // protected.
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

                    } else if (q1 || ref_rep.hasContentProtection() && match_rep == null) {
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

                            path.fileSubtype = StringHelper.newBuilder(cnc_sub_folder).append(resolveSegmentPath(ref_rep.segmentBase.getMediaTemplate(), initUrl)).toString();
                        } else {
                            path.fileSubtype = cnc_sub_folder;
                        }
                        path.isRaw = false;
                        path.encFragment = false;
                        path.url = initUrl;
                        // 2 marks representations missing from manifestMinusFastplay, which go to
                        // segList. 1 marks ones present there, which go to existList.
                        path.fastplay = match_rep == null ? 2 : 1;
                        // For non-template bases, the init node is pointed at the listed URL and
                        // its raw data is cleared, so the rendered manifest carries the URL.
                        if (!(base instanceof SegmentTemplate) && initNode != null) {
                            String url = path.url;
                            initNode.rawData = null;
                            initNode.sourceUrl = url;
                        }

                        if (match_rep != null) {
                            existList.add(path);
                        } else {
                            segList.add(path);
                        }
                    }
                    if (base instanceof SegmentList) {
                        int count = ref_rep.segmentBase.getSegmentCount(ref_period.getDurationMs());
                        int increment = 0;

                        ArrayList<String> urls = new ArrayList<>();
                        FragDescriptor rangePath = null;
                        for (int i = 0; i < count; i++) {

                            SegmentUrl url = ref_rep.segmentBase.getSegmentUrlItem(i);
                            String media = url.resolvedUrl();

                            // Only the first byte-ranged entry creates rangePath. Its url and
                            // fileSubtype come from that entry, and every later ranged entry in
                            // this representation shares it.
                            if (url.rangeStart > 0 || (url.rangeLength > 0 && !TextUtils.isEmpty(media))) {
                                if (rangePath == null) {
                                    rangePath = new FragDescriptor();
                                    rangePath.fileType = ref_set.contentType;
                                    rangePath.fileSubtype = StringHelper.newBuilder(cnc_sub_folder).append(resolveSegmentPath(ref_rep.segmentBase.getMediaTemplate(), media)).toString();
                                    rangePath.isRaw = false;
                                    rangePath.encFragment = false;
                                    rangePath.url = media;
                                    rangePath.fastplay = (match_rep == null ? 2 : 1);
                                }
                            }
                            // A URL repeated across byte-range entries is listed once. Skipped
                            // duplicates do not count toward maxSegments.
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
                            path.fileSubtype = StringHelper.newBuilder(cnc_sub_folder).append(resolveSegmentPath(ref_rep.segmentBase.getMediaTemplate(), media)).toString();
                            path.isRaw = false;
                            path.encFragment = false;
                            path.url = media;
                            path.fastplay = (match_rep == null ? 2 : 1);

                            if (match_rep == null) {
                                segList.add(path);
                            } else {
                                existList.add(path);
                            }

                            url.rawData = null;
                            url.media = path.url;
                            increment++;
                            // At least one segment is always added, even when maxSegments is zero
                            // or negative, because the check follows the first increment.
                            if (increment >= maxSegments) {
                                break;
                            }
                        }
                        if (rangePath != null) {
                            // Example: bandwidth 2,000,000 gives 10,000,000. With no init URL and
                            // an init range length of 800, line 430 raises this to 10,000,800.
                            rangePath.expectedSize = ref_rep.bandwidth * 5; //we will use a 5 second window for definition

                            // The init range length is added only when the base has no init URL at
                            // all (null, not empty) and the length is not negative.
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
                        // Any SegmentList makes the network base URL get re-ensured after the
                        // local base URL rewrite below.
                        needsNetworkBaseUrl = true;
                    } else {
                        {

                            String url = ref_rep.segmentBase.getMediaTemplate();


                            int last_num = ref_rep.segmentBase.getLastSegmentNumber(ref_period.getDurationMs());
                            int segNumber = ref_rep.segmentBase.getStartNumber();
                            int max = last_num;
                            int increment = 0;
                            {
                                // Numbers run from the start number to the last number inclusive.
                                // When the last is below the start, nothing is added, but created
                                // is still set below.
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

                                        path.fileSubtype = StringHelper.newBuilder(cnc_sub_folder).append(resolveSegmentPath(ref_rep.segmentBase.getMediaTemplate(), m_value)).toString();
                                    } else {
                                        path.fileSubtype = cnc_sub_folder;

                                        // Non-template bases get a per-segment size estimate of
                                        // bandwidth × 5, the same window as the byte-range case.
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

                                    // New representations list every segment and only flag those
                                    // from the maxSegments-th on with isRaw. Existing
                                    // representations stop at maxSegments. With maxSegments 3 and
                                    // 10 segments, a new representation yields 10 entries (8 with
                                    // isRaw true) and an existing one yields 3.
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
                    // Here the url field carries the PSSH string itself rather than an address.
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
                    // Hand-offs are batched once the combined pending count passes 1000. A
                    // hand-off also happens after each adaptation set and once more after all
                    // periods.
                    int totalAdded = segList.size();
                    totalAdded += existList.size();
                    if (totalAdded > 1000) {
                        flushSegments(segList, existList, progressCallback);
                    }

                }
                // The adaptation-set PSSH is queued only for Widevine sets at set level that have
                // no match in manifestMinusFastplay.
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
                flushSegments(segList, existList, progressCallback);
            }
        }

        flushSegments(segList, existList, progressCallback);

        // When any list or template segments were listed, base URLs at every level are rewritten
        // to the localhost token. This runs before the network base URL is re-ensured on line 586.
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
        if (needsNetworkBaseUrl) {
            referenceManifest.ensureBaseUrl();
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>").append("\r\n");
        String dataBuffer = referenceManifest.renderIndented(0);
        // An empty render writes no file.
        if (dataBuffer.length() > 0) {
            String path = getFilePath();
            // getFilePath guarantees the trailing slash this concatenation relies on.
            File statusFile = new File(path + "fastplay_manifest");
            try {
                if (!statusFile.exists()) {
                    statusFile.createNewFile();
                }

                w sink = AppUtils.fileSink(statusFile, false, 1, null);
                j.S(sink, "$this$buffer");
                r writer2 = new r(sink);
                writer2.o(dataBuffer);
                writer2.flush();
                writer2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The DRM refresh runs only when at least one license entry was queued.
        if (needsDrmUpdate) {
            DrmRefreshWorker.updateFileUuid(CommonUtil.applicationContext, uuid);
        }


    }
}
