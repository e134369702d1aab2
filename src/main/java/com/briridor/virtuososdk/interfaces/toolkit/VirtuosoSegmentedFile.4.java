package com.briridor.virtuososdk.interfaces.toolkit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import com.briridor.virtuososdk.client.ISegment;
import com.briridor.virtuososdk.client.drm.IDrmInitData;
import com.briridor.virtuososdk.client.drm.ILicenseManager;
import com.briridor.virtuososdk.client.drm.LicenseManager;
import com.briridor.virtuososdk.client.drm.UUIDS;
import com.briridor.virtuososdk.client.drm.UnsupportedDrmException;
import com.briridor.virtuososdk.drm.DrmRefreshWorker;
import com.briridor.virtuososdk.drm.KeyFetcher;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import app.download.api.SegmentData;
import app.hls.playlist.Playlist;
import app.hls.playlist.PlaylistNode;
import app.hls.playlist.KeyInfo;
import app.hls.playlist.HlsTags;
import app.download4.PlaylistEntry;
import license.KeyRequestOptions;

/**
 * Supports converting and downloading segmented encrypted files
 *
 */
public class VirtuosoSegmentedFile extends VirtuosoAsset implements IEngVSegmentedFile {

    /**
     * Flags and counters shared between fetchLicenses, parseSegments and the segment helpers;
     * fetchLicenses reads complete and hasAllLicenses, and parseSegments sets complete,
     * unsupportedProtection and protectionUuid.
     */
    public boolean ready = true;
    public byte[] dataBuffer = null;
    public long audioBitrate = 0L;
    public long durationSeconds = -1L;
    public int height = -1;
    public List<SegmentData> pendingSegments = null;
    public SegmentedFileState state2;
    public boolean complete;
    public boolean unsupportedProtection;
    public String protectionUuid;
    public boolean hasAllLicenses;

    /**
     * Return the current download state of this asset.
     * State 4 is reported as 7 while audioBitrate is set, else as 6.
     *
     * @return download state of this asset.
     */
    @Override
    public int getDownloadState()
    {
        // Only state 4 is remapped: to 7 when audioBitrate is positive, otherwise to 6; every
        // other state is returned unchanged.
        int state = this.fileState;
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
        // Nothing is fetched until parseSegments has set complete, and a cached true result skips
        // all work.
        if(!complete) return false;
        if(hasAllLicenses) return true;

        boolean set = false;
        boolean cleared = false;
        try {
            List<ISegment> segments = (ArrayList<ISegment>) getSegments(context);
            int size = segments.size();
            // A final holder is used so the anonymous callback can bump the count; a captured
            // local int could not be assigned from inside it.
            final IntWrapper knt = new IntWrapper();
            ILicenseManager lm = LicenseManager.getLicenseManagerFor(context, this);
            // The low bit of the security level must be set, or no Widevine request is made and
            // those segments stay uncounted.
            boolean haveSecurityKeys = (lm.getSecurityLevel() & 1) > 0;
            for(ISegment s : segments) {
                final SegmentData segment = (SegmentData) s;
                // Segments already in state 10 count toward hasAllLicenses without any request.
                if(segment.getState() == 10) {
                    knt.count++;
                } else {
                    if (segment.getState() == 1) {
                        String key = segment.getSegmentUrl();
                        // Only state 1 segments whose URL equals the Widevine UUID string get a
                        // license request; any other segment not in state 10 keeps hasAllLicenses
                        // false.
                        if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase(UUIDS.DRM_WIDEVINE_UUID.toString()) && haveSecurityKeys) {
                            // Every path below must count this latch down exactly once, or the
                            // await further down blocks this thread.
                            final CountDownLatch lk = new CountDownLatch(1);
                            KeyFetcher kf = null;
                            try {
                                KeyFetcher.Callback2 cb = new KeyFetcher.Callback2() {
                                    public void onProvisioned() {
                                        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                                            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "onProvisioned");
                                        }

                                    }

                                    public void onKeyResponse(String cacheId, byte[] response, Exception exception, int status) {
                                        if (exception != null) {
                                            // Status 100 marks the whole asset as unsupported; any
                                            // other failure status is stored on the segment as its
                                            // retry count.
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
                                            segment.setRetryCount(10);
                                            segment.refresh(context, false);
                                            IntWrapper.increment(knt);
                                        }
                                        lk.countDown();
                                    }
                                };
                                kf = new KeyFetcher(CommonUtil.applicationContext, UUIDS.DRM_WIDEVINE_UUID, lm, cb, null);
                                String path = segment.getKey();
                                if(TextUtils.isEmpty(path)) {
                                    throw new Exception("Unable to retrieve license without path");
                                } else {
                                    if (!path.startsWith("http://") && !path.startsWith("https://")) {
                                        // A non-URL path is treated as key data; a non-null
                                        // certificate for it counts as a license already held, so
                                        // no request is made.
                                        String cert = lm.getCertificate(CommonUtil.applicationContext, path);
                                        if (cert == null) {
                                            final String dl = path;
                                            kf.setInitData(new IDrmInitData() {
                                                @Override
                                                public IDrmInitData.SchemeInitData getSchemeInitData(UUID schemeUuid) {
                                                    // Flag 2 is Base64.NO_WRAP, so the path must be
                                                    // base64 with no line breaks.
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
                                        kf.requestKeys(path, new KeyRequestOptions());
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
                                lk.await();
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            } finally {
                                if (kf != null)
                                {
                                    kf.release();
                                }
                            }
                            // Each fetched segment votes once, so a single pass can set both set
                            // and cleared.
                            if(segment.getState() == 10) {
                                set = true;
                            } else {
                                cleared = true;
                            }
                        }
                    }
                }
            }
            // Exact equality: one segment outside state 10 keeps this false, and an empty segment
            // list gives true.
            hasAllLicenses = knt.count == size;

        }catch (Exception ex){
            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.ERROR)) CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Problem checking Licenses.", ex);
        }
        if(set) {
            applyKeyState(context, true);
        }
        // When both flags are set the false state is applied last.
        if(cleared) {
            applyKeyState(context, false);
        }
        // The refresh worker is rescheduled on every pass that gets past the early returns,
        // whatever the outcome.
        DrmRefreshWorker.triggerReschedule(CommonUtil.applicationContext);

        return hasAllLicenses;

    }

    /**
     * Wrapper class for an int.
     */
    public static final class IntWrapper {
        public int count = 0;
        public static int increment(IntWrapper wrapper) {
            // Post-increment: returns the count before it was raised.
            return wrapper.count++;
        }
    }

    /**
     * Class to represent a fragment
     */
    public static class FragDescriptor {
        public String url;
        public String encMethod;
        public String encData;
        public String rawData;
        public String rawAttribs;
        public String codecs;
        public String fileSubtype;
        public int index;
        public boolean encFragment;
        public long duration;
        public int fileType;
        public boolean isRaw = false;
        public int fastplay = 0;
        public int fpBitRate = 0;
        public int height;
        public long expectedSize = -1;
        public int retryCount = 0;
    }

    /**
     * Turns playlist nodes into descriptors in playlist order. A maxCount of zero or less parses
     * everything; a positive value stops after that many media elements, with key and raw
     * descriptors not counted.
     */
    public final List<FragDescriptor> parseSegments(PlaylistEntry entry, String targetUrl, int maxCount) {

        Playlist playlist = entry.variant;
        // A missing variant gives an empty list; durationSeconds can still only grow.
        List<PlaylistNode> manifest = playlist == null ? new ArrayList<>() : playlist.allElements;

        int encryptIndex = 0;
        List<ISegment> segments = null;
        int drmSupported = 0;
        ArrayList<FragDescriptor> temp = new ArrayList<FragDescriptor>();
        float durationInSeconds = 0.0f;
        KeyInfo previousEncInfo = null;
        for(PlaylistNode elem : manifest) {

            // End-list children become raw descriptors only in a full parse.
            if(elem.isEndList() && maxCount <= 0) {

                PlaylistNode elem2 = null;
                for (PlaylistNode aChildren : elem.getChildren()) {
                    elem2 = aChildren;
                    FragDescriptor f = new FragDescriptor();

                    f.isRaw = true;
                    f.codecs = elem2.getTag();

                    if (elem2.getTag().startsWith("#EXT-X-MAP") && !TextUtils.isEmpty(entry.group)) {
                        // The group is spliced in after the first five characters, e.g. name
                        // "abcdefg" with group "g1" gives "abcdeg1/fg".
                        f.rawData = elem2.getName().substring(0, 5) + entry.group + "/" + elem2.getName().substring(5);
                    } else {
                        f.rawData = elem2.getName();
                    }

                    f.fileType = entry.kind;
                    f.fileSubtype = entry.group;
                    // retryCount carries the index of the media element the descriptor precedes,
                    // so key and raw descriptors share the index of the next segment.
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

            if(elem.isDiscontinuity()) {
                if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "AssetUuid" + this.uuid.toString() + " Manifest Element is encrypted");

                complete = true;

                KeyInfo keyInfo = elem.getProgramTime();

                if (keyInfo != null) {
                    boolean match = false;
                    HlsTags.Key2 key = (HlsTags.Key2) keyInfo;

                    // Keys that equal the previous one in method, URI and IV, with two nulls
                    // counting as equal, add no descriptor.
                    if (previousEncInfo != null) {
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

                            if (key.keyFormat.toLowerCase(Locale.US).contains("urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")) {


                                // Tri-state cache: 0 unknown, 1 supported, -1 not; the license
                                // manager is asked once per parse.
                                if (drmSupported==0) {
                                    drmSupported = (LicenseManager.getLicenseManagerFor(context, this).getSecurityLevel()&1)>0 ? 1 : -1;
                                }

                                if(drmSupported==1) {

                                    protectionUuid = UUIDS.DRM_WIDEVINE_UUID.toString();

                                    // A data URI prefix is stripped, leaving only the inline key
                                    // id.
                                    String keyId = key.keyUri.toString().replace("data:text/plain;base64,", "");
                                    if(!TextUtils.isEmpty(keyId)) {

                                        boolean match2 = false;
                                        // Key ids already stored as segments are not added again,
                                        // so a re-parse adds no duplicate license segment.
                                        for(ISegment segment : segments) {
                                            if (segment.getKey().equals(keyId)) {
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
                                // Any key format other than this Widevine URN marks the asset as
                                // unsupported, and no descriptor is added.
                                unsupportedProtection = true;
                            }


                        } else {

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

                        // Updated only when the key changed, so runs of identical keys yield one
                        // key descriptor.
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
            // The "http" check also covers https; other URLs are joined to targetUrl the same way
            // as key URLs.
            if (!m.startsWith("http")) {
                String baseUrl = targetUrl;
                if (!m.startsWith("/") && !baseUrl.endsWith("/")) {
                    baseUrl = baseUrl + "/";
                }
                m = baseUrl + m;
            }
            f.url = m;
            // Seconds to whole milliseconds, truncated: 6.0065 gives 6006.
            f.duration = (long) (duration * 1000.0f);
            f.fileType = entry.kind;
            f.fileSubtype = entry.group;
            f.retryCount = encryptIndex;
            // Only fileType 2 elements add to the total duration.
            if (f.fileType == 2) durationInSeconds += duration;
            if (!TextUtils.isEmpty(altText)) f.rawData = altText;

            temp.add(f);
            // Counts media elements only, which is what the maxCount limit below compares against.
            encryptIndex++;

            // Stop once maxCount elements have been parsed.
            if (maxCount > 0 && encryptIndex >= maxCount) {
                break;
            }
        }

        // Stored only after a full parse, and only when longer than the current value; the
        // fraction is dropped.
        if(durationInSeconds > this.durationSeconds && maxCount <= 0) this.durationSeconds = (long) durationInSeconds;

        return temp;
    }

    /**
     * Clear all segments of this asset.
     */
    @Override
    public void clearSegments() {
        // Only the in-memory pending list is dropped.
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
        // state2 must be set before this is called.
        state2.failedCount.set(0);
    }
}
