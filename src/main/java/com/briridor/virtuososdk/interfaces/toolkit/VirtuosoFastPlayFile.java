/*
 * Tracks a segmented download in which only segments with a nonzero fastplay flag (and, for
 * counting and downloading, isRaw=0) take part. The constructor loads the file from a cursor and
 * then calls initSegmentState, which walks those segments and fills segmentState with totals and
 * completed counts. nextSegment refills a buffer of at most BUFFER_SIZE pending rows from the
 * content provider, skipping ids the caller has already loaded, and hands them out one at a time.
 * processSegment updates the counters as segments finish, and getExpectedSize extrapolates a total
 * size from progress2 and those counters. clearSegments releases the cursor and buffer that
 * nextSegment keeps between calls.
 */
package com.briridor.virtuososdk.interfaces.toolkit;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.briridor.virtuososdk.client.IAssetPermission;
import com.briridor.virtuososdk.client.ISegment;
import com.briridor.virtuososdk.database.impl.provider.FileSegment;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.download3.FastPlayFileSegment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.download.api.Marker;
import app.download.api.SegmentData;

/**
 * Segmented file for FastPlay content; only segments flagged for fastplay are tracked.
 */

public class VirtuosoFastPlayFile extends VirtuosoSegmentedFile {
    /**
     * Written by setAvailable and copied into available only when the object is constructed; it
     * has no initializer, so a value stored while super(cursor) runs is kept.
     */
    public boolean fastPlayReady;

    /**
     * Fixed permission returned by getPermission: permitted, unrestricted, response 200, error 0,
     * level 1, and no per-device downloads or asset state.
     */
    public static class PermanentPermission implements IAssetPermission
    {
        @Override
        public boolean isPermitted()
        {
            return true;
        }

        @Override
        public boolean isRestricted()
        {
            return false;
        }

        @Override
        public int getResponseCode()
        {
            return 200;
        }

        @Override
        public int getErrorCode()
        {
            return 0;
        }

        @Override
        public int getPermissionLevel()
        {
            return 1;
        }

        @Override
        public List<IAssetDownloadsPerDevice> getDownloadsPerDevice() {
            // A new list is returned on each call, so changes a caller makes to it are not seen by
            // other callers.
            return new ArrayList<>();
        }

        @Override
        public boolean hasAssetState() {
            return false;
        }

        @Override
        public int getAssetState() {
            return 0;
        }
    }

    /**
     * Constructs our FF file from the given cursor object.
     *
     * @param context context used to load the segment state.
     * @param cursor  cursor to construct the object from.
     */
    public VirtuosoFastPlayFile(Context context, Cursor cursor) {
        super(cursor);
        // Runs after super(cursor) because the segment count query uses state loaded there, such
        // as name and this file as parent; the fields with initializers at the bottom of the class
        // are assigned only after super(cursor) returns.
        initSegmentState(context);
        available = fastPlayReady;
        state = fileType;
    }

    @Override
    public IAssetPermission getPermission() {
        // A new instance is returned each time, and setPermission ignores its argument, so this
        // permission cannot be replaced.
        return new PermanentPermission();
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("currentSize", getCurrentSize());
        values.put("expectedSize", getExpectedSize());
        values.put("contentLength", this.speed);
        values.put("filePath", this.getFilePath());
        // These four columns persist the segmentState counters that initSegmentState computes from
        // the segment rows.
        values.put("hlsFragmentCompletedCount", this.segmentState.completedFragmentCount.get());
        values.put("hlsVideoFragmentCompletedCount", this.segmentState.completedCount.get());
        values.put("hlsFragmentCount", this.segmentState.fragmentCount);
        values.put("hlsVideoFragmentCount", this.segmentState.attempts);
        values.put("httpStatusCode", this.subState);
        values.put("protected", this.complete);
        values.put("unsupportedProtection", this.unsupportedProtection);
        values.put("protectionUuid", this.protectionUuid);
        values.put("hasAllLicenses", this.hasAllLicenses);
        // Stores the raw IEEE bit pattern of the current/expected ratio as a long, e.g. 50/200
        // gives the bits of 0.25.
        values.put("activePercentOfDownloads", Double.doubleToRawLongBits(this.getCurrentSize() / this.getExpectedSize()));
        values.put("fastplay", this.paused);
        values.put("fastPlayReady", this.hidden);
        return values;
    }

    @Override
    public void setTransitionTarget(int value) {
        //do nothing
    }

    @Override
    public int getTransitionTarget() {
        return 0;
    }

    @Override
    public String getUrl() {
        // There is no single URL for this file; segments are fetched individually through
        // nextSegment.
        return null;
    }

    @Override
    public int countFailed(ContentResolver cr) {
        // The resolver is only checked, not used; the result comes from the in-memory counter.
        if(null == cr)
            throw new IllegalArgumentException("Invalid cr");
        return segmentState.completedFragmentCount.get();
    }

    @Override
    public int getDownloadedCount() {
        return segmentState.completedCount.get();
    }

    @Override
    public double getExpectedSize(){
        // When fileType is 10, progress2 already holds the expected size and is returned as is.
        if(10 == fileType){
            return progress2.get();
        }
        int completedCount = segmentState.completedCount.get();
        // With no completed fragments there is no average to scale, so 0 is returned instead of
        // dividing by zero.
        if(completedCount == 0)
            return 0;
        double percent = progress2.get();
        // Extrapolates from the average size per completed fragment, e.g. progress2=3000 with 3
        // completed and attempts=10 gives 1000 per fragment and an expected 10000.
        double avg = percent / completedCount;
        if(CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)){
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "cur("+ percent + ") comp(" + completedCount + ") exp(" + avg * segmentState.attempts + ")");
        }
        return avg * segmentState.attempts;
    }

    @Override
    public void resetSegments(){
        // Creates the buffer lazily and leaves an existing list untouched; clearSegments is what
        // sets it back to null.
        if(pendingSegments2 == null)
            pendingSegments2 = new ArrayList<SegmentData>(BUFFER_SIZE);
    }

    @Override
    public List<ISegment> getSegmentsForDownload(Context context) {
        // Uses the same filter as querySegments(context): non-raw segments flagged for fastplay.
        List<ISegment> ensureEq = querySegments(context, "isRaw=0 AND fastplay!=0", null);
        return ensureEq;
    }

    @Override
    public SegmentData nextSegment(Context context, Set<Integer> loadedSegments) {
        // The provider is queried only when the buffer is empty or absent; otherwise the next
        // buffered segment is simply returned.
        if(pendingSegments2 == null || pendingSegments2.isEmpty()) {
            // The cursor from the previous refill is closed before a new query replaces it.
            if(this.segmentCursor != null){
                if(!segmentCursor.isClosed())
                    segmentCursor.close();
                segmentCursor = null;
            }
            // A null context is only rejected on the refill path; while segments are buffered it
            // is never used.
            if(null == context)
                throw (new IllegalArgumentException("Invalid Context"));
            ContentResolver cr = context.getContentResolver();

            if(pendingSegments2 == null)
                resetSegments();

            if(pendingSegments2.size() > 0) {
                if(CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "ERROR ERROR ERROR FastPlay Cache should be empty!!!!!!!!!! ");
                }
                pendingSegments2.clear();
            }

            //get cursor and process
            try {
                // The LIMIT clause rides in the sort-order argument, so at most BUFFER_SIZE rows
                // come back, ordered by errorType ascending and then by _id.
                String limit = "errorType ASC, _id ASC LIMIT 0, " + BUFFER_SIZE;
                // Selects non-raw fastplay segments that are still pending and whose errorType is
                // not 10.
                String sl = "isRaw=0 AND fastplay!=0 AND errorType<>10 AND pending=1";
                // The URI scopes the query to the segments whose parent is this file's uuid.
                Uri uri = Uri.parse(FileSegment.SegmentColumns.CONTENT_URI(name) + "/parent/" + uuid);
                segmentCursor = cr.query(uri, null, sl, null, limit);
                if(segmentCursor != null && segmentCursor.moveToFirst()){
                    do {
                        VirtuosoFileSegment segment = new FastPlayFileSegment(segmentCursor, this);
                        // Segments already in the caller's loaded set are dropped, so a refill can
                        // yield fewer than BUFFER_SIZE segments, or none, even when rows matched.
                        if(loadedSegments.contains(segment.segmentId)){
                            if(CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.FINE)) {
                                CnCLogger.Log.log(CommonUtil.CnCLogLevel.FINE, "segment : " + segment.segmentId + " for [" + uuid + "] already loaded!! discarding...");
                            }
                        } else {
                            pendingSegments2.add(segment);
                        }
                    }while(segmentCursor.moveToNext());
                }
            }catch(Exception e){
                // A failure is logged and swallowed: whatever was buffered before it is still
                // handed out, and the cursor stays open until the next refill or clearSegments.
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, "problem refreshCursor for [" + uuid + "]", e);
            }

            // recount the file state when more segments are pending than it knows of
            if(!pendingSegments2.isEmpty() && pendingSegments2.size() > segmentState.fragmentCount){
                // initSegmentState replaces segmentState with fresh counts from the provider, so
                // in-memory counters such as failedCount start again from zero.
                initSegmentState(context);
            }
        }
        SegmentData segment = null;
        if(!pendingSegments2.isEmpty()) {
            // Segments leave the buffer in query order; a null return means nothing is pending
            // after a refill.
            segment = pendingSegments2.remove(0);
            if(CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.FINE) && CnCLogger.Log.shouldLogDetail(CommonUtil.CnCLogLevel.FINE)) {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.FINE, "Fastplay sending segment with ID [" + segment.getId() + "]");
            }
        }
        return segment;
    }

    /**
     * Queries the segments associated with this file.
     *
     * @param context context used for the query
     * @return the segments associated with this file
     */
    @Override
    public List<ISegment> querySegments(Context context) {
        return querySegments(context, "isRaw=0 AND fastplay!=0", null);
    }

    @Override
    public boolean processSegment(Context context, SegmentData segment) {
        // Only live segments change the counters; other segments are just refreshed.
        if(segment.isLive()) {
            if(!segment.isComplete()){
                int type = segment.getType();
                if(type == 2){
                    // Type 2 segments count toward completedCount in both branches; only
                    // incomplete live segments are then passed on to the superclass.
                    segmentState.completedCount.getAndIncrement();
                }
                super.processSegment(context, segment);
            } else {
                // A live segment that is already complete is marked unencrypted and is not passed
                // to the superclass.
                segment.setEncrypted(false);
                int type = segment.getType();
                if(type == 2) {
                    segmentState.completedCount.getAndIncrement();
                }
            }
        }
        // The result of refresh is returned whichever branch ran.
        return segment.refresh(context, false);
    }

    @Override
    public long getErrorCount() {
        // Shares fastPlayIndex with getPriorityLevel; setErrorCount does not change it, but
        // setPriorityLevel does.
        return fastPlayIndex;
    }

    @Override
    public int getSegmentErrorCount() {
        return segmentState.failedCount.get();
    }

    @Override
    public int getSegmentCount2() {
        return segmentState.fragmentCount;
    }

    @Override
    public int getPriorityLevel() {
        return fastPlayIndex;
    }

    @Override
    public int getPendingCount() {
        return segmentState.completedFragmentCount.get();
    }

    @Override
    public double getFillRatio() {
        // The same current/expected ratio whose bits toContentValues stores under
        // activePercentOfDownloads.
        return (this.getCurrentSize() / this.getExpectedSize());
    }

    @Override
    public void setErrorCount(long errors) {
       //do nothing
    }

    @Override
    public void setPriorityLevel(int level) {
        fastPlayIndex = level;
    }

    @Override
    public void setPendingCount(int count) {
        // Sets the counter that both getPendingCount and countFailed return.
        segmentState.completedFragmentCount.set(count);
    }

    @Override
    public void resetSegmentState() {
        // Only the failure counter is reset; fragment and completion counts are kept.
        segmentState.failedCount.set(0);
    }

    @Override
    public void setAvailable(boolean available) {
        fastPlayReady = available;
    }

    @Override
    public void setState2(int state) {
        // fileType backs getState, and a value of 10 makes getExpectedSize return progress2
        // directly.
        fileType = state;
    }

    @Override
    public void setVideoFragmentCompletedCount(int count) {
        this.segmentState.completedCount.set(count);
    }

    @Override
    public void setPermission(IAssetPermission value) {
        //do nothing
    }

    @Override
    public int getState() {
        return fileType;
    }

    @Override
    public void setSubState(int code) {
       //do nothing
    }

    @Override
    public int incrementFailedCount() {
        return segmentState.failedCount.incrementAndGet();
    }

    @Override
    public int getType() {
        // The type is always 10, whatever fileType holds.
        return 10;
    }

    @Override
    public void setMetadata(String value) {
        //do nothing
    }

    @Override
    public void clearSegments() {
        // Releases the refill cursor and drops the buffer; the next nextSegment call recreates the
        // buffer through resetSegments and queries again.
        if(this.segmentCursor != null){
            if(!segmentCursor.isClosed())
                segmentCursor.close();
            segmentCursor = null;
        }
        if(this.pendingSegments2 != null){
            pendingSegments2.clear();
            pendingSegments2 = null;
        }

    }

    /**
     * Cursor from the latest refill in nextSegment, left open until the next refill or
     * clearSegments.
     */
    public Cursor segmentCursor = null;
    /**
     * Buffer of segments waiting to be handed out, in query order; null before the first refill
     * and after clearSegments.
     */
    public List<SegmentData> pendingSegments2 = null;
    public int fileType = 0;
    public int fastPlayIndex = 0;
    /**
     * Accumulated progress that getExpectedSize either returns directly or averages over completed
     * fragments.
     */
    public CommonUtil.AtomicDouble progress2 = new CommonUtil.AtomicDouble(0.0);
    /**
     * Counters for this file's fastplay segments; initSegmentState replaces the whole object
     * rather than updating it.
     */
    public SegmentedFileState segmentState;


    /**
     * Declared final, so a subclass cannot override this method that the constructor calls.
     */
    public final void initSegmentState(Context context){
        segmentState = new SegmentedFileState();
        SegmentQueryResult result = null;
        try {
            // The query filters only on fastplay; raw segments are skipped inside the loop
            // instead.
            result = new SegmentQueryResult(this, context, name, "fastplay!=0", null);
            while(result.hasRows) {
                ISegment temp = result.next();
                // A null row ends the walk early even if hasRows is still true.
                if(temp == null)
                    break;
                VirtuosoFileSegment neg = (VirtuosoFileSegment)temp;
                if(neg.isRaw){
                       continue;
                }
                // fragmentCount and attempts count every non-raw fastplay segment, and both
                // completed counters count the non-pending ones; e.g. 5 segments with 2 done gives
                // 5, 5, 2 and 2.
                segmentState.fragmentCount++;
                segmentState.attempts++;
                if(!neg.pending){
                    segmentState.completedFragmentCount.incrementAndGet();
                    segmentState.completedCount.incrementAndGet();
                }
            }
        } catch (Exception e) {
            // On failure segmentState keeps the partial counts gathered so far.
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Issue fetching segments on FP file state initialisation: " + e.getMessage());
        } finally{
            if(result != null)
                result.close();
        } 
    }
}
