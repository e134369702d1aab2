package com.briridor.virtuososdk.interfaces.toolkit;

import android.content.Context;
import android.text.TextUtils;
import com.briridor.virtuososdk.client.drm.ILicenseManager;
import com.briridor.virtuososdk.client.drm.LicenseManager;
import com.briridor.virtuososdk.client.drm.UUIDS;
import com.briridor.virtuososdk.drm.DrmRefreshWorker;
import com.briridor.virtuososdk.exceptions.AssetCreationFailedException;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.ArrayList;
import java.util.List;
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

/**
 * Represents an adaptive bitstream asset such as an HLS playlist (a single bitstream broken up into different segments for different bitrates/etc).
 */
public class VirtuosoSegmentedFile extends VirtuosoAsset implements IEngVSegmentedFile
{
    /**
     * Returned by isReady(). It starts true and is not changed in this class.
     */
    public boolean ready = true;
    public boolean complete = false;
    /**
     * Set by parseManifest when content is protected by something other than Widevine.
     */
    public boolean unsupportedProtection = false;
    public long targetDuration  = 0;
    /**
     * Stays -1 until parseManifest stores the summed duration in seconds.
     */
    public long durationSeconds = -1;
    public String protectionUuid;
    public SegmentedFileState state2;
    // percent tracking for segmented files.
    public CommonUtil.AtomicDouble progress = new CommonUtil.AtomicDouble(0.0);

    /**
     * One planned entry. Raw entries mirror a manifest element: codecs holds its element name,
     * encData its text and rawAttribs its attributes. Non-raw entries are files to download from
     * url. height is the entry's own position and index is its parent's height, forming the tree
     * MPD, period, adaptation set, representation, segment base, then init and segment-url
     * elements. Type 7 entries use height -1 and sit outside that tree.
     */
    public static class FragDescriptor {
        public String      url;
        public String      rawData;
        public String      codecs;
        public String      rawAttribs;
        public String      encData;
        public String      encMethod;
        public String      fileSubtype;
        public boolean     isRaw = false;
        public boolean     encFragment;
        public int         index;
        public int         fileType;
        public int         fastplay = 0;
        public int         fpBitRate = 0;
        public int         height;

        public long        duration;
        /**
         * -1 means the size is not known.
         */
        public long        expectedSize = -1;
        public int         retryCount = 0;
    }

    /**
     * Builds the download plan from a parsed MPD. It fills expectedSize and durationSeconds, then
     * streams descriptors to addMediaSegments in batches. onSegProcessed must be a
     * ManifestParser.ParseCallback, or the casts below throw ClassCastException.
     */
    @Override
    public void parseManifest(Mpd _mpd, int _widthLimit, int _bitRateLimit, String period, final IEngVSegmentedFile.SegmentProgressCallback onSegProcessed) throws AssetCreationFailedException
    {
        expectedSize = 0;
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

        // Milliseconds to seconds, so 60000 becomes 60. pdur and durationSeconds below are in
        // seconds.
        sumDur /= 1000;
        expectedSize = 0;
        // try and determine the expected size
        for(Period amp : _mpd.periods)
        {
            // period duration in seconds, or the whole duration when the period has none
            long pdur = amp.duration;
            // A period without its own duration is charged the whole asset duration.
            if(pdur == 0)
                pdur = sumDur;
            else
                pdur /= 1000;

            for(AdaptationSetNode adap : amp.adaptationSets)
            {
                for(Representation rep : adap.representations)
                {
                    // content types: 2 video, 3 audio, 5 text
                    switch(adap.contentType)
                    {
                        // Estimates bytes as bits per second / 8 * seconds. Example: 2000000 bps
                        // over 60 s adds 15000000. Audio is counted twice and text is a flat 512
                        // bytes per second (60 s adds 30720). Other content types add nothing.
                        case 2:
                            expectedSize += rep.bandwidth / 8 * pdur;
                            break;

                        case 3:
                            expectedSize += rep.bandwidth / 8 * pdur * 2;
                            break;

                        case 5:
                            expectedSize += pdur * 512;
                            break;
                    }
                }
            }
        }
        durationSeconds = sumDur;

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

            // cachadd holds the running total returned by addMediaSegments. Adding it to the list
            // size keeps heights counting on across batch flushes.
            pdDesc.height = cachadd + fragList.size();
            // A period's parent is the MPD entry, which sits at height 0.
            pdDesc.index = 0;
            fragList.add(pdDesc);
            // we need to add to the duration expected by the period element duration
            sumDur += amp.duration;
            // iterate the adaptation sets
            for(AdaptationSetNode adap : amp.adaptationSets)
            {
                boolean csi = adap.hasContentProtection();
                boolean csidex = adap.hasWidevineProtection();
                String csiPssh = adap.findPssh();
                // Video folders are named by period index alone. Other types get a suffix: period
                // 1 audio in language "en" becomes "1/audio-en".
                String pn = "" + pdindex;
                if(adap.contentType != 2)
                {
                     pn = new StringBuilder().append(pn).append("/")
                            .append(adap.contentType == 3?"audio":(adap.contentType==5?"text":"unknown"))
                            .append(TextUtils.isEmpty(adap.language)?"":"-"+adap.language)
                            .toString();
                }

                String adPath = pn + "TEMPLATED_CNC_SUBFOLDER";
                FragDescriptor apDesc = new FragDescriptor();
                apDesc.isRaw = true;
                apDesc.encFragment = false;
                apDesc.rawAttribs = adap.attributes;
                apDesc.rawData = adap.renderBaseUrls();
                apDesc.encData = adap.text;
                apDesc.codecs = adap.elementName;
                apDesc.height = cachadd + fragList.size();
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
                    rep.segmentBase.mediaUrl = rep.codecs;
                    rep.segmentBase.startNumber = rep.bandwidth;

                    FragDescriptor ssDesc = new FragDescriptor();
                    ssDesc.isRaw = true;
                    ssDesc.encFragment = false;
                    ssDesc.rawAttribs = rep.segmentBase.attributes;
                    ssDesc.rawData = rep.segmentBase.renderChildren(true, null);
                    ssDesc.encData = rep.segmentBase.text;
                    ssDesc.codecs = rep.segmentBase.elementName;
                    ssDesc.height = (cachadd + fragList.size());
                    ssDesc.index = aafDesc.height;
                    fragList.add(ssDesc);
                    InitializationNode ini = rep.segmentBase.initialization;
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
                        // Falls back to the Initialization element's own URL only when the segment
                        // base yields no initialization URL.
                        if(ini != null && TextUtils.isEmpty(adStatFmt)) {
                            drmUrl = ini.resolvedUrl();
                            if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
                                CnCLogger.Log.log(CnCLogLevel.DEBUG, "Should use : " + drmUrl);
                            }
                        } else {
                            drmUrl = adStatFmt;
                        }

                        ILicenseManager lm = LicenseManager.getLicenseManagerFor(CommonUtil.applicationContext, this);
                        // A DRM entry is queued only when bit 0 of the security level is set.
                        // Without it, complete and protectionUuid are still set, but no type 7
                        // entry is added.
                        if(!TextUtils.isEmpty(drmUrl) && (lm.getSecurityLevel() & 1) > 0) {
                            // Play it
                            FragDescriptor drmDesc = new FragDescriptor();
                            drmDesc.isRaw = true;
                            drmDesc.fileType = 7;
                            drmDesc.url = drmUrl;
                            drmDesc.height = -1;
                            drmDesc.rawData = UUIDS.STRING_UUID.toString();
                            // retryCount on queued entries carries a running sequence counter.
                            // Video, audio and text each keep their own counter, and everything
                            // else shares retryCount.
                            drmDesc.retryCount = retryCount++;
                            drmAvailable = true;
                            otherSegs.add(drmDesc);
                        }
                    } else if(csi || rep.hasContentProtection()) {
                        if(CnCLogger.Log.shouldLog(CnCLogLevel.WARN)) {
                            CnCLogger.Log.log(CnCLogLevel.WARN, "Content uses unsupported protection 1 drm_supported:" + true);
                        }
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
                        frDesc.fileType = 6;
                        if(rep.segmentBase instanceof SegmentTemplate) {
                            if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
                                CnCLogger.Log.log(CnCLogLevel.DEBUG, "isTemplated");
                            }
                            frDesc.fileSubtype = adPath + buildTemplatedPath(rep.segmentBase.getMediaTemplate(), adStatFmt);
                        } else {
                            frDesc.fileSubtype = adPath;
                        }

                        frDesc.isRaw = false;
                        frDesc.encFragment = false;
                        frDesc.url = adStatFmt;
                        // Links the init download to its Initialization element when there is one.
                        // Otherwise index stays 0.
                        if(initHeight > -1) {
                            frDesc.index = initHeight;
                        }
                        frDesc.retryCount = retryCount++;
                        otherSegs.add(frDesc);
                    }

                    // The period's length in milliseconds bounds how many segment URLs are
                    // generated.
                    List<String> segUrls = rep.segmentBase.listSegmentUrls(amp.getDurationMs());
                    // Segment lists keep a raw entry per SegmentUrl element. Other segment bases
                    // only produce download entries.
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
                                frDesc.fileSubtype = adPath + buildTemplatedPath(rep.segmentBase.getMediaTemplate(), segUrl);
                            } else {
                                frDesc.fileSubtype = adPath;
                            }

                            frDesc.isRaw = false;
                            frDesc.encFragment = false;
                            frDesc.url = segUrl;
                            frDesc.index = ssDesc.height;
                            // Video segments go to vidSegs and everything else to otherSegs, so
                            // addMediaSegments receives them separately.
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
                        int count = segUrls.size();
                        ArrayList<String> addedUrls = new ArrayList<>();
                        // Relies on getSegmentUrlItem returning the same items, in the same order,
                        // as listSegmentUrls.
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
                                segDesc.fileSubtype = adPath + buildTemplatedPath(rep.segmentBase.getMediaTemplate(), tsegUrl);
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
                    // A representation-level PSSH counts when Widevine was found on either the
                    // representation or its adaptation set.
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
                    // Flushes mid-adaptation-set so very long segment lists do not build up in
                    // memory. The per-set flush below still runs afterwards.
                    if(pending > 1000)
                    {
                        cachadd += addMediaSegments(fragList,  vidSegs, otherSegs, onSegProcessed);
                        // onSegmentsReady fires once, as soon as more than 10 entries have been
                        // handed off. tilt stops it from firing again.
                        if(!tilt && cachadd > 10) {
                            ((ManifestParser.ParseCallback) onSegProcessed).onSegmentsReady();
                            tilt = true;
                        }
                    }
                }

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

                // Every adaptation set ends with a flush, whatever its size.
                cachadd += addMediaSegments(fragList,  vidSegs, otherSegs, onSegProcessed);
                if(!tilt && cachadd > 10) {
                    ((ManifestParser.ParseCallback) onSegProcessed).onSegmentsReady();
                    tilt = true;
                }
            }
            pdindex++;
        }	// foreach period

        // Flushes whatever is left. If the running total never passed 10, the ready callback fires
        // here instead.
        addMediaSegments(fragList,  vidSegs, otherSegs, onSegProcessed);
        if (!tilt) {
            ((ManifestParser.ParseCallback) onSegProcessed).onSegmentsReady();
        }

        if(CnCLogger.Log.shouldLog(CnCLogLevel.INFO)) {
            CnCLogger.Log.log(CnCLogLevel.INFO, "MPD TargetDuration: " + tgtDur + " , SummedDuration: " + sumDur + expectedSize + " A/V bitrates: " + abr + "/" + vbr);
        }

        // Progress restarts at zero after the plan is rebuilt.
        state2.downloadPercent.set(0.0);

        if(drmAvailable)
        {
            // Licenses are either queued for the background worker or fetched now. If an immediate
            // refresh fails, the file is marked unavailable. The state is set before saveState so
            // the failure is persisted.
            if(CommonUtil.getInstance().settings.isLicenseRefreshImmediate() == false) {
                DrmRefreshWorker.updateFileUuid(CommonUtil.applicationContext, this.uuid);
            } else if(!refreshDrmLicenses(CommonUtil.applicationContext)) {
                setState2(19);
                setAvailable(false);
                saveState();
            }
        }
    }

    /**
     * Returns a query result over the segments of this file
     * @param context the application context.  Cannot be null
     * @param select the where clause to select with
     * @param args unused
     * @return a Marker
     * @throws IllegalArgumentException if the context is null
     */
    @Override
    public Marker querySegments(Context context, String select, String[] args)
    {
        if(context == null) {
            throw new IllegalArgumentException("Invalid Context");
        }
        // args is not forwarded; the query gets null in its place.
        return new SegmentQueryResult(this, context, name, select, null);
    }

    @Override
    public boolean isReady()
    {
        return ready;
    }
}
