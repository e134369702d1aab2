package com.briridor.virtuososdk.interfaces.toolkit;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.briridor.virtuososdk.client.ISegment;
import com.briridor.virtuososdk.database.impl.provider.FileSegment;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.download.api.Marker;
import app.download.api.SegmentData;
import app.smooth.manifest.Chunk;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;

public class VirtuosoSegmentedFile extends VirtuosoAsset implements IEngVSegmentedFile {
    public long audioBitrate = 0L;
    public long bytesDownloaded = 0L;
    public long durationSeconds = -1L;
    public int cachedSegmentCount = -1;
    public List<SegmentData> segmentList = null;
    public SegmentSizeStats sizeStats = new SegmentSizeStats();
    public SegmentedFileState fileState;
    public boolean encrypted;
    public boolean unsupportedProtection;
    public String protectionUuid;
    public boolean manifestParsed;

    @Override
    public long getTotalBytes()
    {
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

    @Override
    public void updateExpectedSize()
    {

        // Load the refresh interval for the size statistics once
        if (sizeStats.lastBytes < 0)
            sizeStats.lastBytes = CommonUtil.getComponents().settings.getSegmentStatsRefreshInterval();

        // Start from the current expected size
        if (sizeStats.averageSize <= 0)
            sizeStats.averageSize = expectedSize;

        double downloadRatio = settings.getDownloadedSize()/expectedSize;
        // The cast avoids integer division, which would give 0 until every segment completes.
        double progressRatio = (double)getCompletedSegmentCount()/getTotalSegmentCount();

        double newSize;
        estimate:
        {
        // Check if i need to refresh my segment statistics
       if (sizeStats.totalBytes == 0 || sizeStats.totalBytes < (System.currentTimeMillis() - (sizeStats.lastBytes >0? sizeStats.lastBytes : 10000L)) ||
               (downloadRatio>.95 && progressRatio<.6 && ++sizeStats.sampleCount>10) || downloadRatio>1)
       {
           // Do not hang around if another thread is already doing the work
           if (!sizeStats.lock.tryAcquire())
           {
               // Another thread holds the refresh; this call keeps the current expected size and
               // skips the clamp below.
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
                           // Reusing the existing entry keeps step 2 values from the previous
                           // refresh when the new query has no row for this type.
                           SegmentSizeStats.SizeData list = sizeStats.sizeDataByKey.get(fileType);
                           if (null==list)
                           {
                              list = sizeStats.new SizeData(fileType, cur.getInt(1));
                           }
                           else
                           {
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
                       sizeStats.lock.release();
                       newSize = expectedSize;
                       break estimate;
                   }
               }

               // Step 2: check average sizes per file type and status code
               //
                   try {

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

                               // Rows with other status codes are stored back unchanged.
                               SegmentSizeStats.SizeData data = sizeStats.sizeDataByKey.get(cur.getInt(0));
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
                       boolean complete = true;
                       Collection<SegmentSizeStats.SizeData> sizes = sizeStats.sizeDataByKey.values();

                           double overallCurrent = 0;
                           for (SegmentSizeStats.SizeData list : sizes)
                           {
                               double calculatedCur;
                               // start from what is already downloaded for this type
                               calculatedCur = list.current;

                               // fragments of this type still to be downloaded
                               int pending = list.total - list.completed - list.minSize;

                               if (pending > 0)
                               {
                                   // A single pending fragment is sized from the status 2 average
                                   // rather than the completed average.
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
                                   calculatedCur += list.minSize * list.averageExcluded;
                               }

                               if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
                                   CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, " calculated size: " + Math.max(calculatedCur, 0) + " for filetype: " + list.count);

                               // deviation stores the estimated bytes for this type, clamped at
                               // zero; 1 or less marks the type as having measured nothing.
                               list.deviation = Math.max(calculatedCur, 0);

                               if (list.deviation<=1)
                                  complete = false; // measured zero

                               overallCurrent += Math.max(calculatedCur, 0);

                           }

                           // The missing-type check runs only until dirty is set; after the first
                           // accepted estimate, later refreshes accept partial totals without it.
                           if (!complete && !sizeStats.dirty)
                           {
                               int fragCt = fileState.fragmentCount;
                               double downloadPercent = settings.getDownloadedSize()/expectedSize;
                               int primaryTypesOnTrackCt = 0;
                               boolean majorityHaveDeviation = true;

                               // With more than one weighted type missing the estimate is
                               // rejected; with exactly one, its share decides; with none,
                               // majorityHaveDeviation stays true and the estimate is accepted.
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
                                           // Only weights 1 and 2 reach the share test; a missing
                                           // weight 4 type always rejects the estimate.
                                           if (typeRelevance<3 && (typeRelevance<=2 || list.total!=1))
                                           {
                                               // Example: 5 fragments of this type out of 100 gives
                                               // 0.05, under .1, so its absence is tolerated.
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
                               sizeStats.dirty = majorityHaveDeviation;
                               if (!majorityHaveDeviation)
                               {
                                   CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG);
                                   // A rejected estimate leaves averageSize and the refresh time
                                   // unchanged, so the next call refreshes again.
                                   overallCurrent = 0; // don't update the current total as we're just estimating
                               }
                          }

                           if (overallCurrent>0)
                           {
                               CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG);

                               // we have an updated number for this one
                               sizeStats.averageSize = overallCurrent;
                               // Only an accepted estimate restarts the refresh interval.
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
            sizeStats.averageSize  = sizeStats.averageSize - ((sizeStats.averageSize - expectedSize) / 2);
            CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG);
        }

        newSize 		= sizeStats.averageSize;
        }

        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "update expected size setting cur: "+this.expectedSize+" to new: "+newSize);

        // never report less than what is already downloaded
        if (newSize<settings.getDownloadedSize())
                  newSize = settings.getDownloadedSize()*1.02;

        expectedSize =  newSize;
    }

    public double getFillRatio()
    {
        double result = 0.0;
        // Status 10 counts as full, -2 as empty and -1 as barely started; other states use the
        // byte ratio, guarded against a zero expected size.
        if (10 == downloadStatus)
        {
            result = 1.0;
        }
        else if (-2 == downloadStatus)
        {
            result = 0.0;
        }
        else if (-1 == downloadStatus)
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
        return !this.unsupportedProtection;
    }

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

        return new SegmentQueryResult(this, ctx, applicationKey, buildSelection(field, pattern), buildSelectionArgs(field, pattern));
    }

    @Override
    public List<ISegment> querySegments(Context ctx, String selection, String[] selectionArgs)
    {
        if (null==ctx)
            throw new IllegalArgumentException("Invalid Context");

        List<ISegment> list = new ArrayList<ISegment>();
        ContentResolver r = ctx.getContentResolver();
        Cursor c = null;
        try
        {
          // segments are read in pages of 1000
          int offset = 0;

          String limit = "0, 1000";

          // Ordering by segIndx then _id keeps the pages stable, so LIMIT offset, count neither
          // skips nor repeats rows.
          c = r.query(Uri.parse(FileSegment.SegmentColumns.CONTENT_URI(applicationKey)+"/parent/"+uuid), null, selection, selectionArgs, "segIndx ASC, _id ASC LIMIT 0, 1000");

          // Paging stops at the first empty page. Example: 2500 rows are read at offsets 0, 1000
          // and 2000, and the query at 3000 ends the loop.
          while (null!=c && c.getCount()>0)
          {
            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.INFO))
                 CnCLogger.Log.log(CommonUtil.CnCLogLevel.INFO,"retrieving paged fragment results: ["+c.getCount()+", "+limit+"]");

            if (c.moveToFirst())
            {
              do
              {
                list.add(new VirtuosoFileSegment(c, this));
              }
              while (c.moveToNext());
            }

            offset+=1000;
            limit = offset + ", 1000";

            // Each page cursor is closed before the next query replaces it.
            c.close();
            c = r.query(Uri.parse(FileSegment.SegmentColumns.CONTENT_URI(applicationKey)+"/parent/"+uuid), null, selection, selectionArgs, "segIndx ASC, _id ASC LIMIT "+limit);
          }
        }
        catch (Exception e)
        {
            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.ERROR))
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "problem retrieving fragments for ["+uuid+"]",e);
        }
        finally
        {
          if (null!=c && !c.isClosed())
            c.close();
        }
        return list;
    }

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
    values.put("containsAd", 2);
    values.put("fastplay", segment.fastplay);
    values.put("fpBitRate", segment.fpBitRate);
    // Raw segments are written with pending set to 0.
    if (segment.isRaw)
        values.put("pending", 0);
        int fileType = segment.fileType;
        // Copying the stored sizes, path and response details keeps download progress when a
        // segment row is rewritten.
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

        // Fills the {bitrate} and {start time} placeholders of the chunk URL template.
        result.url = chunk.url.replace("{bitrate}", Long.toString(bandwidth));
        result.url = result.url.replace("{start time}", Long.toString(chunk.startTime));
        // Example: a chunk duration of 2 is stored as 2000.
        result.duration = chunk.duration*1000L;
        result.fileType = chunk.trackType;

        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
        {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Created HSS Fragment : "+result.url);
        }

        return result;
    }


   /**
    * Stored values of a segment row, carried over when the row is rewritten.
    */
   public static final class ExistingSegmentState
    {
        public double expectedSize;
        // current size
        public double currentSize;
        // file path
        public String filePath;
        // mime type of the download
        public String mimeType;

        public double contentLength;

        public int errorType;

        public int httpStatusCode;
    }

    /**
     * Segmented File Fragment Descriptor
     */
    public static class FragDescriptor
    {
        public String url;
        public String rawData;
        public String encData;
        public long duration;
        public boolean isRaw=false;
        public int fileType;
        public String rawAttribs;
        public int index;
        public int height;
        public boolean encFragment;
        public String encMethod;
        public String codecs;
        public String fileSubtype;
        public long expectedSize = -1;
        public int fastplay = 0;
        public int fpBitRate = 0;
        public int retryCount = 0;
    }

    /**
     * Refresh state for the size estimate of one segmented file, shared between threads through a
     * single fair permit.
     */
    public static class SegmentSizeStats{
        public HashMap<Integer, SizeData> sizeDataByKey;
        /**
         * Per file type counts and sizes; count holds the file type key.
         */
        public class SizeData{
            public int count;
            /**
             * total is all segments of the type, completed those with status 10, minSize those
             * with status 2.
             */
            public int total;
            public int minSize;
            /**
             * averageExcluded is the average size of status 2 segments, current the bytes of
             * completed ones, and deviation the estimated bytes for the type.
             */
            public double averageExcluded;
            public double current;
            public int completed;
            public double average;
            public double deviation;


            public SizeData(int count, int total) {
                this.count = count;
                this.total = total;

            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder("FT: ").append(count).append(" tot: ").append(total);
                builder.append(" comp: ").append(completed).append(" avg: ").append(average).append(" avgEx: ").append(averageExcluded).append(" cur: ").append(current);
                return builder.toString();
            }
        }

        /**
         * Timestamp in ms of the last accepted refresh; 0 forces a refresh.
         */
        public long totalBytes = 0;
        /**
         * Refresh interval in ms; -1 means it is not yet loaded from settings.
         */
        public long lastBytes = -1;
        public int sampleCount = 0;
        public final Semaphore lock = new Semaphore(1, true);
        /**
         * Set once an estimate has been accepted, which disables the missing-type check.
         */
        public boolean dirty = false;
        public double averageSize;
    }
}
