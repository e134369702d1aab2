package com.briridor.virtuososdk.interfaces.toolkit;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import app.download.api.Marker;
import app.download.api.SegmentData;
import app.download4.PlaylistEntry;
import app.smooth.manifest.QualityLevel;
import com.briridor.virtuososdk.client.ISegment;
import com.briridor.virtuososdk.database.impl.provider.FileSegment;
import com.briridor.virtuososdk.drm.DrmRefreshWorker;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import variant.VariantInfo;

public class VirtuosoSegmentedFile extends VirtuosoAsset implements IEngVSegmentedFile
{
	public static final int BUFFER_SIZE = 10;
	
	private static final String COL_EXPECTED_SIZE = "expectedSize";
	private static final String COL_CURRENT_SIZE = "currentSize";
	private static final String COL_MIME_TYPE = "mimeType";
	private static final String COL_ERROR_TYPE = "errorType";
	private static final String COL_FILE_PATH = "filePath";
	private static final String COL_HTTP_CODE = "httpStatusCode";
	private static final String COL_ASSET_URL = "assetUrl";
	private static final String COL_CONTENT_LEN = "contentLength";
	
	private static final String COL_IS_RAW = "isRaw";
	public boolean ready = true;
	public String assetIdentifier = "";
	public String hlsVersion;
	public String playlistType;
	public String hlsCodecs;
	public String filePath;
    public byte[] dataBuffer = null;
    public long startOffset = 0;
    public long audioBitrate = 0;
    public long targetDuration = 0;
    /**
     * Completed, failed and byte counters are atomic for updates across threads. fragmentCount and
     * attempts are plain ints updated with +=.
     */
    public static final class SegmentedFileState
    {
    	public int fragmentCount = 0;
    	public int attempts = 0;
    	public AtomicInteger completedFragmentCount = new AtomicInteger(0);
    	public AtomicInteger completedCount = new AtomicInteger(0);
    	public CommonUtil.AtomicDouble downloadedBytes = new CommonUtil.AtomicDouble();
    	public AtomicInteger failedCount = new AtomicInteger(0);
    	public CommonUtil.AtomicDouble downloadPercent = new CommonUtil.AtomicDouble();
    	public CommonUtil.AtomicDouble durationTotal = new CommonUtil.AtomicDouble();
    }
    
    public SegmentedFileState state2;
    
    public long durationSeconds = -1;

    public int width = -1;
    public int height = -1;
     
    public List<SegmentData> pendingSegments = null;
    
    public boolean complete;
    
    public boolean unsupportedProtection = false;
    
    public boolean hasAllLicenses = true;

    public CommonUtil.AtomicDouble progress = new CommonUtil.AtomicDouble(0.0);

	//caches the existing segment items so we do not need to query for them every time we add fragments.
    public HashMap<String, ExistingSegmentState> existingSegments = null;
	
    public String protectionUuid;
    
    // State of a segment that is already stored in the database
    public static final class ExistingSegmentState
    {
    	public double expectedSize;
    	public double currentSize;
    	public String checksum;
    	public int errorType;
    	public int fileSize;
    	public double contentLength;
    	public String filePath;
    }

    @Override
    public void addUpdateSegmentDescriptors(Context context, VariantInfo variantInfoBaseClass)
    {
        PlaylistEntry variantInfo = (PlaylistEntry)variantInfoBaseClass;
        
        targetDuration = variantInfo.getBandwidth();
        
        String base;
        if (variantInfo.url != null)
        {
        	String s = variantInfo.url.toString();
            // The base is the URL without its last slash and anything after it, for example
            // "a/b/c.m3u8" gives "a/b". A URL with no slash makes substring throw.
            base = s.substring(0, s.lastIndexOf("/"));
        } else
        {
        	base = "";
        }
        assetIdentifier = variantInfo.getCodecs();
        
        List<FragDescriptor> fragments = parseSegments(variantInfo, base, -1);
        ContentResolver resolver = context.getContentResolver();
        
        // The stored segments are queried once and then reused from the cache. If the query fails,
        // the cache is reset to null so the next call queries again.
        if (existingSegments == null)
        {
        	String[] projection = new String[] { COL_ASSET_URL, COL_EXPECTED_SIZE, COL_CURRENT_SIZE, COL_FILE_PATH, COL_ERROR_TYPE, COL_HTTP_CODE, COL_CONTENT_LEN, COL_MIME_TYPE}; 
                    	
        	Cursor cursor = null;
        	try
        	{
        		existingSegments = new HashMap<String, ExistingSegmentState>();
        		cursor = resolver.query(Uri.parse(FileSegment.SegmentColumns.CONTENT_BY_PARENT_URI(authority) + uuid), 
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
                        seg.checksum = cursor.getString(filePathIndx);
                        seg.errorType = cursor.getInt(errorTypeIndx);
                        seg.fileSize = cursor.getInt(httpCodeIndx);
                        seg.contentLength = cursor.getDouble(contentLenIndx);
                        seg.filePath = cursor.getString(mimeTypeIndx);
        				String url = cursor.getString(segAssetUrlIndx);
        				// Rows are keyed by asset URL, so when two rows share a URL the one read
        				// last is kept.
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
        // A failed query leaves the cache null. This empty local map lets the lookups below go
        // ahead, with every fragment treated as new.
        HashMap<String, ExistingSegmentState> knownSegments = existingSegments;
        if (knownSegments == null)
        	knownSegments = new HashMap<String, ExistingSegmentState>();
        int count = fragments.size();
        // Batches hold at most 250 rows. With 600 fragments that all insert, the windows are 0 to
        // 250, 250 to 500 and 500 to 600. With no fragments, endit is 0 and the loop never runs.
        int updateBuffer = 250;
        int endit = Math.min(updateBuffer, count);
        int insertCount = 0;
        int insertVidCount = 0;
        int alreadyCount = 0;
        int alreadyViddCount = 0;
        boolean drmFragsExist = false;
        try
        {	
        	client = resolver.acquireContentProviderClient(authority);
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
        			if (!subList.get(j).isRaw)
        				existing = knownSegments.get(subList.get(j).url);
        			valueArray[j] = toContentValues(subList.get(j), existing);
        			
        			if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
        				CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "AssetUuid" + uuid.toString() + " addSegmentDescriptors: Adding Segment Values: " + valueArray[j].toString(), new Object[0]);
        			// Only non-raw fragments are counted. Those with fileType 2 are also counted
        			// separately and reported as video in the log below.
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
        			// Raw fragments are checked too, so a raw entry of type 7 alone is enough to
        			// trigger the DRM refresh below.
        			if (subList.get(j).fileType == 7)
        				drmFragsExist = true;
        		}
    			
    			int resultCount = client.bulkInsert(FileSegment.SegmentColumns.CONTENT_URI(authority), valueArray);
    			i += resultCount;
       			// Counts are added only after their batch's bulkInsert returns. If a later batch
       			// throws, the earlier batches stay counted and the failing batch adds nothing.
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
        		
        updateProgress();
        
        if (drmFragsExist)
        	DrmRefreshWorker.updateFileUuid(CommonUtil.applicationContext, uuid);

    }
    
    /**
     * Returns a list of two: the highest bitrate first, then the lowest. Ties keep the track seen
     * first. A single track appears twice, and an empty list gives two nulls.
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

    public static class FragDescriptor
    {
    	public boolean isRaw = false;
        public String url;
        public String rawData;
        public String fileSubtype;
        public String encMethod;
        public boolean encFragment;
        public String encData;
        public String rawAttribs;
        public int height;
        public int fastplay = 0;
        public int fpBitRate = 0;
        public long duration;
        public long expectedSize = -1;
        public int fileType;
        public int index;
        public int retryCount = 0;
        public String codecs;
    }

	/**
	 * Builds on the defaults from createAssetValues and overrides some of them for this fragment.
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
		// Raw rows are stored as not pending, which overrides the default of 1.
		if (fragment.isRaw)
			values.put("pending", 0);
		// For DRM entries, the fragment index is stored in the error type column in place of the
		// default.
		if (fragment.fileType == 7)
		{
			values.put(COL_ERROR_TYPE, fragment.index);
		}
		values.put("fastplay", fragment.fastplay);		
		values.put("fpBitRate", fragment.fpBitRate);		
		// The expected size is overridden only for fastplay fragments with a known positive size.
		// Otherwise it keeps the default of -1.
		if (fragment.fastplay != 0 && fragment.expectedSize > 0)
		{
			values.put(COL_EXPECTED_SIZE, fragment.expectedSize);
		}
		// The segIndx column takes the retry count and not the fragment index.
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
		// This is cleared before anything else, so it stays false if the refresh or the fetch
		// fails.
		hasAllLicenses=false;
		try
		{
			// Each segment gets a retry count of 1 and is refreshed. If this loop throws, the
			// error is logged and licenses are still fetched.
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
		// Fields are read in a fixed order, and the writing side must write them in exactly this
		// order.
		super.readFromParcel(parcel);
		filePath = readNullableString(parcel);
		state2.fragmentCount = parcel.readInt();
		state2.attempts = parcel.readInt();
		state2.completedFragmentCount.set(parcel.readInt());
		state2.completedCount.set(parcel.readInt());
		startOffset = parcel.readLong();
		audioBitrate = parcel.readLong();
		// The length is read first so the array can be sized before readByteArray fills it.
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
		// The double is restored from its raw long bits and is not converted from a number.
		state2.downloadedBytes.bits.set(parcel.readLong());
	}

	@Override
	public synchronized SegmentData nextSegment(Context context, Set<Integer> allowed) 
	{
		// The buffer is refilled only once it is empty. This method is synchronized, so two
		// callers cannot take the same entry.
		if ((pendingSegments == null || pendingSegments.isEmpty()))
		{
			if (pendingSegments == null)
				pendingSegments = new ArrayList<SegmentData>(BUFFER_SIZE);
			fillPending(context, allowed);
			// While nothing is pending and state is -1, this polls every 500 ms. An interrupt is
			// logged and the wait goes on.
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
					CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Failed to delay on waiting for parsing to complete during request for next segment", new Object[0]);
				}			
				fillPending(context, allowed);
				updateDownloadStatus(context);
			}		
		}
		// Segments are taken from the head of the buffer. The method returns null when nothing
		// could be filled.
		return !pendingSegments.isEmpty() ? pendingSegments.remove(0) : null;
	}

	@Override
	public Marker querySegments(Context context) { 
		// Raw rows and rows with fastplay 2 are excluded.
		return createQueryResult(context, "isRaw=0 AND fastplay!=2", null);
	}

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
       	// Only the totals are updated here. Completed counts are left as they are.
       	state2.fragmentCount += insertCount;
       	state2.attempts += insertVidCount;
        if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
        	CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "AssetUuid" + uuid.toString() + " addSegmentDescriptors: Added total frags " + insertCount + " of which video are " + insertVidCount);
		return segments;
	}
	
	/**
	 * These are the defaults for a new row: no completion time, size 0, expected size -1, and
	 * pending set to 1.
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
		// Live segments are marked unencrypted, and each live segment of type 2 adds one to
		// completedCount before the refresh.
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

}
