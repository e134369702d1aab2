package com.briridor.virtuososdk.interfaces.toolkit;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.briridor.virtuososdk.client.AncillaryFile;
import com.briridor.virtuososdk.client.ISegment;
import com.briridor.virtuososdk.database.impl.provider.FileSegment;
import com.briridor.virtuososdk.database.impl.provider.RootManifest;
import com.briridor.virtuososdk.drm.DrmRefreshWorker;
import com.briridor.virtuososdk.exceptions.AssetCreationFailedException;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.download.api.SegmentData;
import app.download.api.Marker;

import app.download4.PlaylistEntry;
import hls.PlaylistProcessor;
import app.download4.PlaylistSelector;
import app.download4.StreamVariant;
import app.download4.MediaRendition;

import manifest.VariantInfo;
import manifest.MediaInfo;

public class VirtuosoSegmentedFile extends VirtuosoAsset implements IEngVSegmentedFile {

    /**
     * Number of segments loaded per download query
     */
    public static final int BUFFER_SIZE = 50;

    public boolean ready = true;

    public String assetIdentifier = "";

    public byte [] dataBuffer = null;

    public long bitrate = 0;
    public long audioBitrate = 0;
    /** target duration of an HLS playlist */
    public long targetDuration = 0;
    /**
     *  summed duration of the segments
     */
    public long durationSeconds = -1;
    /**
     * Width of video. Note: for HLS is defined only if resolution is defined on stream inf.
     */
    public int width = -1;
    /**
     * height of video. See note for width
     */
    public  int height = -1;

    public List<SegmentData> pendingSegments = null;

    public CommonUtil.AtomicDouble runningTotal = new CommonUtil.AtomicDouble(0.0);

    public String playlistType;

    public SegmentedFileState state2;

    /**
     * Keep track of hls codecs field
     */
    public String hlsCodecs;

    public static class FragDescriptor {

        public String url;

        public int fileType;
        public String fileSubtype;

        public int index;

        public String rawData;
        public String encMethod;
        public String encData;
        public boolean encFragment;

        public long duration;

        public boolean isRaw = false;

        public int fastplay = 0;

        public int fpBitRate = 0;

        public int height;
        public String codecs;
        public String rawAttribs;

        public long expectedSize = -1;

        public int retryCount = 0;
    }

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
        // Asset creation fails unless every ancillary file is inserted; an empty list expects zero
        // insertions.
        if(insertFragments(frags, true, null) != frags.size()) {
            throw new AssetCreationFailedException(uuid, "Could not add ancilliary fragments to asset");
        }
    }


    public final void notifyAssetChanged() {
        CommonUtil.getSettingsHelper().assetListener.onAssetUpdated(this);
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
    public Marker querySegments(Context ctx, int startIndex, boolean isRaw) {
        if( ctx == null ) {
            throw new IllegalArgumentException("Invalid Context");
        }
        // The single argument fills the rawParent placeholder; isRaw picks raw or non-raw rows.
        String where = "rawParent=? AND isRaw" + (isRaw?" =1":"=0");

        return new SegmentQueryResult(this, ctx,
                root,
                where,
                new String[]{"" + startIndex});
    }

    /**
     * Get the base url
     * @return the base url
     */
    @Override
    public String getBaseUrl() {
        // The decompressed value is cached in assetIdentifier. Once it is non-empty, dataBuffer is
        // not read again. A decompression error leaves the previous value, and null is returned as
        // "".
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


    @Override
    public void populateFromPlaylist(VariantInfo info,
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
        ArrayList<FragDescriptor> frags = (ArrayList<FragDescriptor>) parseSegments(pe, trUrl, -1);

        Object ext = pe.payload;
        String group = null;
        String language = null;
        String subFolder = null;
        int type = 2;
        // Resolution is read only for a StreamVariant with no group. "1280x720" gives width 1280
        // and height 720. Any other number of parts leaves both unchanged, and a non-numeric part
        // throws NumberFormatException out of this method.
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
        // Bits per second become bytes per second; a bitrate of Integer.MAX_VALUE is replaced by a
        // fixed 51200 bytes per second. For example, 2,000,000 bps gives 250,000 B/s, so 600
        // seconds gives an estimate of 150,000,000 bytes before extras and margin.
        long outRate = this.bitrate == Integer.MAX_VALUE ? 51200L : this.bitrate / 8;
        // The size is estimated only when the entry kind is 2. For other kinds expectedSize keeps
        // its earlier value, which is still scaled below.
        if(pe.kind == 2) {
            this.expectedSize = this.durationSeconds * outRate;
            List<MediaInfo> media = selState.pendingMedia;
            if (media != null && media.size() > 0) {
                for (MediaInfo m : selState.pendingMedia) {
                    if (m.getType() == 4 || m.getType() == 5) {
                        // 1024 bytes per second for types 4 and 5
                        this.expectedSize += (this.durationSeconds * 1024L);
                    } else if (m.getType() == 3) {
                        // Each pending type 3 media adds 64000 bytes per second. For 600 seconds
                        // that is 38,400,000 bytes per rendition, on top of the video estimate.
                        this.expectedSize += (this.durationSeconds * 64000L);
                    }
                }
            }
        }
        // A 20% margin is added for every kind. Example: 150,000,000 plus one type 3 rendition
        // (38,400,000) gives 188,400,000, which becomes 226,080,000.
        this.expectedSize *= 1.2;
        if(CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG)) {
            CnCLogger.Log.log(CnCLogLevel.DEBUG, "AssetUuid" + uuid.toString() + " HLS TargetDuration: " + this.targetDuration + " , SummedDuration: " + this.durationSeconds);
        }

        // The context is checked before any database write, so a missing context fails before the
        // root manifest or fragments are inserted.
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
            // A root manifest row is written only when a group is known. Type stays 2 unless the
            // payload is a MediaRendition. An insert failure is logged and fragment insertion
            // still goes ahead.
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
                    cr.insert(RootManifest.RootManifestColumns.CONTENT_URI(root), v);
                } catch (Exception e) {
                    if(CnCLogger.Log.shouldLog(CnCLogLevel.ERROR)) {
                        CnCLogger.Log.log(CnCLogLevel.ERROR, "Root Manifest insertion failed", e);
                    }
                }
            }
        }
        // All fragments must be inserted; any shortfall fails asset creation.
        int inserted = insertFragments(frags, true, callback);
        if(inserted != frags.size()) {
            throw new AssetCreationFailedException(uuid, "Could not add fragments to asset");
        }
        // When a duration is known, the callback must be a non-null
        // PlaylistProcessor.ParseCallback, or the cast or call throws.
        if(durationSeconds > 0)
            ((PlaylistProcessor.ParseCallback) callback).onDurationKnown();
        boolean drmRequired = false;
        // A single fragment of file type 7 makes the whole asset need DRM licenses.
        for(FragDescriptor d : frags) {
            if(d.fileType == 7) {
                drmRequired = true;
                break;
            }
        }
        if (drmRequired) {
            // Inline refresh runs now, and a failure marks the asset state 19, unavailable, and
            // notifies the listener. Otherwise the refresh is handed to the background worker.
            if(CommonUtil.getSettingsHelper().drmSettings.refreshLicensesInline()) {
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
        // pendingSegments must already be non-null here, since it starts as null. A leftover batch
        // is only logged and is then cleared below.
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
                // Rows are ordered by error type first, so rows with a lower errorType come before
                // rows with a higher one; the limit is the growing window size.
                String limit = "errorType ASC, segIndx ASC, _id ASC LIMIT 0, " + (BUFFER_SIZE * multiplier);
                download = cr.query(Uri.parse(FileSegment.SegmentColumns.CONTENT_URI(root) + "/parent/" + uuid),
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
                            VirtuosoFileSegment s = new VirtuosoFileSegment(download, this);
                            pendingSegments.add(s);
                        }
                    } while(download.moveToNext() && pendingSegments.size() < BUFFER_SIZE);
                    // The window grows only when every returned row was an already errored id. It
                    // goes 50, 100, ... up to 400 rows. At multiplier 8 the loop stops even if
                    // everything was rejected, leaving pendingSegments empty.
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
    public synchronized SegmentData getNextSegment(Context ctx) {
        return nextSegment(ctx, new HashSet<Integer>());
    }



    @Override
    public String getLocalPath() {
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

    /**
     * The action is prefixed with root, so only receivers registered for this root's action get
     * it.
     */
    public final void sendLicenseUpdateBroadcast(Context context, boolean fail) {
        Bundle b = new Bundle();
        b.putParcelable("notification_file", this);
        b.putBoolean("did_fail", fail);
        CommonUtil.BroadcastHelper.sendBroadcastWithContext(
                root + "." + "virtuoso.intent.action.ASSET_LICENSE_UPDATE", b, context, VirtuosoContentBox.ClientMessageReceiver.class);
    }

    public final void addFastPlayFragments(List<FragDescriptor> fastplayInitialFragments,
                                      List<FragDescriptor> ovps,
                                      SegmentProgressCallback callback) throws AssetCreationFailedException {
        // Each list is cleared only after all its entries succeed. On failure the exception is
        // thrown first, so the caller's list is left intact.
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
    public ISegment findSegment(Context ctx, String selection, String[] selectionArgs) {
        // ctx must not be null. Only the first match by _id is returned. The result is null when
        // nothing matches or the query fails.
        Cursor cursor = null;
        VirtuosoFileSegment segment = null;
        ContentResolver cr = ctx.getContentResolver();
        try {
            cursor = cr.query(Uri.parse(FileSegment.SegmentColumns.CONTENT_URI(root) + "/parent/" + uuid),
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

    /**
     * Works out the folder part of ref relative to base. Parts are compared position by position,
     * not only as a leading prefix. Example: base "a/b/c", ref "a/b/d/e.ts" gives common "a/b/",
     * remainder "d/e.ts", subfolder "d". Equal inputs give "". An empty base keeps the whole ref,
     * so "x/y/f.ts" gives "x/y".
     */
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
            // replace removes every occurrence of the common base, not just a leading one.
            String without_base = ref.replace(base, "");
            int idx = -1;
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
}
