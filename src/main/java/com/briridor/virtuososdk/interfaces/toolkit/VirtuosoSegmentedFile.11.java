package com.briridor.virtuososdk.interfaces.toolkit;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import com.briridor.virtuososdk.database.impl.provider.FileSegment;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.download.api.ManifestEntry;
import app.download.api.SegmentData;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import app.content.AssetLookup;

public class VirtuosoSegmentedFile extends VirtuosoAsset implements IEngVSegmentedFile
{
    public static final int BUFFER_SIZE = 8192;
    public boolean ready = true;
    public String playlistType;

    public byte[] dataBuffer = null;
    public String filePath;
    public long totalSize = 0L;
    public String assetIdentifier = "";
    public long audioBitrate = 0L;
    public long targetDuration = 0L;
    public long durationSeconds = -1L;
    public int width = -1;
    public int height = -1;
	public SegmentedFileState state2;


    public static class FragDescriptor{
        public boolean isRaw = false;

        public int height;

        public int segmentIndex = 0;

        public int index;

        public int fileType;

        public String fileSubtype;

        public boolean encFragment;

        public String url;

        public String rawAttribs;
        
        public String codecs;

        public long duration;
        
        public String encMethod;

        public int fastplay = 0;

        public int fpBitRate = 0;

        public long expectedSize = -1L;
    
        public String rawData;
    
        public String encData;
    }

    /**
     * One instance is shared by all segments of a file and updated from several threads, hence the
     * atomics. downloadedBytes accumulates progress fractions from recalculateProgress, not byte
     * counts.
     */
    public static final class SegmentedFileState{
        public int fragmentCount = 0;
        public int attempts = 0;
        public AtomicInteger completedFragmentCount = new AtomicInteger(0);
        public AtomicInteger completedCount = new AtomicInteger(0);
        public CommonUtil.AtomicDouble downloadedBytes = new CommonUtil.AtomicDouble();
        public AtomicInteger failedCount = new AtomicInteger(0);
        public CommonUtil.AtomicDouble downloadPercent = new CommonUtil.AtomicDouble();
        public CommonUtil.AtomicDouble durationTotal = new CommonUtil.AtomicDouble();
    }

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
            authority = file.mName;
            // state and progress are the parent's objects, not copies, so all segments of one file
            // add into the same counters.
            state = file.state2;
            this.progress = file.currentSize;
            assetUrl = cursor.getString(cursor.getColumnIndex("assetUrl"));
            filePath = cursor.getString(cursor.getColumnIndex("filePath"));
            segmentId = cursor.getInt(cursor.getColumnIndex("_id"));
            expectedSize = cursor.getLong(cursor.getColumnIndex("expectedSize"));
            contentLength = cursor.getLong(cursor.getColumnIndex("contentLength"));
            currentSize = cursor.getLong(cursor.getColumnIndex("currentSize"));
            errorType = (int)cursor.getLong(cursor.getColumnIndex("errorType"));
            // Boolean columns hold 1 for true; any other value reads as false.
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
            // Stored as the raw bit pattern of a double in a long column; toContentValues writes
            // it with doubleToRawLongBits, and both sides must use matching conversions.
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
            authority = file.mName;
            state = file.state2;
            this.progress = file.currentSize;
            assetUrl = fragDescriptor.url;
            duration = fragDescriptor.duration;
            pending = !fragDescriptor.isRaw;
            encFragment = fragDescriptor.encFragment;
            encData  = fragDescriptor.encData;
            encMethod = fragDescriptor.encMethod;

            isRaw = fragDescriptor.isRaw;

            // Raw-entry columns reuse descriptor fields: rawId takes height, rawTag takes codecs
            // and rawParent takes index. getPriority and getState read rawId and rawParent back.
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
        public double getCurrentSize() {
            if (TextUtils.isEmpty(filePath)){ // if no file path use the current known size
                return currentSize;
            }
            // A path on record means the disk is used as the truth. File.length() gives 0 for a
            // missing file, which also lowers the parent's shared progress through setCurrentSize.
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
            // resolveFilePath gives null unless exactly one asset matches the uuid, so filePath
            // can be cleared here.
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
            // getLocalPath returns only the part before "TEMPLATED_CNC_SUBFOLDER", so a templated
            // subtype is stored truncated.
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
                // The row is chosen by this segment's own segmentId, not by the item's id.
                // Failures are logged and swallowed, and this object keeps the copied values even
                // when the row is not saved.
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

        /**
         * containsAd doubles as a state marker: setHidden sets 1, which isCached reports and
         * markComplete passes on. setPaused sets 2, which isDownloaded reports. The argument is
         * not stored.
         */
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
            // Only #EXT-X-MAP entries are rewritten. "(segmentId+1)-" goes after the first "/", or
            // after 5 characters when there is no "/". Examples for segmentId 4: "abc/init.mp4"
            // becomes "abc/5-init.mp4", "initfile" becomes "initf5-ile", and "a.mp4" becomes
            // "5-a.mp4". Any other tag, or a null tag, returns rawData unchanged.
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

        /**
         * filePath is derived from the URL, id, parent path and flags. Calling this before the row
         * has an id builds the path with segmentId -1.
         */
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

        /**
         * Works by delta: only the change since the last call goes into the shared
         * state.downloadedBytes, so repeated calls for the same segment never count it twice.
         * Example: size 500 of 1000 gives 0.5; with a weight of 0.1 that is 0.05; if 0.02 was
         * already applied, only 0.03 is added.
         */
        public final void recalculateProgress(){
            // New segments carry expectedSize -1 and may also hold 0, so a non-positive expected
            // size yields 0 here instead of dividing.
            double fractionOfSegment = this.expectedSize <= 0 ? 0.0 : this.currentSize/this.expectedSize; //Fraction is in the range of 0 to 1. Percentage is from 0 to 100
            double fractionOfParent = VirtuosoSegmentedFile.calculateProgress(this.state);
            double onePercentOfSegment = 0.0;

            if(this.state.durationTotal.get() > 0d){
                onePercentOfSegment = this.state.durationTotal.get();
            }
            else if(this.state.fragmentCount != 0) {
                onePercentOfSegment = (VirtuosoSegmentedFile.calculateProgress(this.state)/100);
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

        /**
         * Synchronized because progress is the parent file's shared counter, updated by every
         * segment of that file. Positive changes under 0.00001 are skipped without moving
         * this.currentSize, so they still count once the gap grows past the threshold. Decreases
         * always apply.
         */
        public final synchronized void setCurrentSize(double currentSize){ // positive increments below 0.00001 are ignored
            double sizeIncrement = currentSize - this.currentSize;
            if(sizeIncrement < 0.00001 && sizeIncrement > 0){
                return;
            }
            // The shared total is clamped at zero, but this segment still takes the new size.
            if(progress.addAndGet(sizeIncrement) < 0){
                progress.setValue(0.0);
            }
            this.currentSize = currentSize;
        }


        /**
         * fastPlay above 0 also makes isValid true; a value of exactly 2 makes isComplete true.
         */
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

        /**
         * urlOnly writes just assetUrl and customHeaders. The full form leaves out duration, the
         * enc_* columns and segIndx; only copyInto writes those.
         */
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
                // completeTime stays -1 until reset(), so an incomplete segment never overwrites
                // the stored value.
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

        /**
         * A null context throws. Database failures are logged and give false, as does an update
         * that touches no row.
         */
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

        /**
         * Zero or more than one asset with this fileKey returns null, not the stored path.
         */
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

        /**
         * Marks the segment finished: completeTime in epoch seconds, errorType 10, not pending,
         * started. Each call increments completedFragmentCount again.
         */
        @Override
        public void reset()
        {
            this.completeTime = System.currentTimeMillis()/1000;
            this.errorType = 10;
            this.pending = false;
            this.started = true;

            // The size is set to the expected size first so that recalculateProgress credits this
            // segment in full. expectedSize 0 passes this check; only the -1 default is skipped.
            if(this.expectedSize > -1L){
                this.setCurrentSize(this.expectedSize);
            }
            this.state.completedFragmentCount.incrementAndGet();
            recalculateProgress();
        }
    }
}
