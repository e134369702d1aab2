package com.briridor.virtuososdk.interfaces.toolkit;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import app.download4.PlaylistEntry;
import app.smooth.manifest.Chunk;
import app.smooth.manifest.QualityLevel;
import app.smooth.manifest.StreamIndex;
import app.util2.AppUtils;
import com.briridor.virtuososdk.client.IAssetPermission;
import com.briridor.virtuososdk.database.impl.provider.FileSegment;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

public class VirtuosoSegmentedFile extends VirtuosoAsset implements IEngVSegmentedFile {

	public boolean ready = true;

	// the manifest, when it is stored uncompressed.
	public String assetIdentifier = "";
    public byte[] dataBuffer = null;

	public static class FragDescriptor {

        public String url;
        public String rawUrl;
        public String rawData;
        public String rawAttribs;
        public String codecs;
        public String baseUrl;
        public String localPath;
        public long duration;
        public int fileType;
        public int index;
        public int sequence;
        public boolean encFragment;
        public boolean isRaw = false;
        /**
         * 0 means not set; buildFragDescriptors uses 1 for the main track and 2 for fast-play
         * copies.
         */
        public int fastplay = 0;
        public int fpBitRate = 0;
        /**
         * -1 marks the size as unknown until a positive value is set.
         */
        public long expectedSize = -1;
        public int retryCount = 0;
	}
	
	public SegmentedFileState state2;
	public String filePath;
	public String hlsVersion;
	public String playlistType;
	public boolean complete;
	public boolean unsupportedProtection;
	public String protectionUuid;
	public boolean hasAllLicenses;

	public String hlsCodecs;
	public long bitrate = 0;
	public long audioBitrate = 0;
	public long targetDuration = 0;
	public long durationSeconds = -1;
	public int width = -1;
	public int height = -1;
	public CommonUtil.AtomicDouble segmentProgress = new CommonUtil.AtomicDouble(0.0);
    
    
    /** Download state information class used internally by SDK.*/
    final public static class SegmentedFileState
    {
    	/** Number of intermediate or segment files that must be downloaded to locally cache the asset. */
        public int fragmentCount;
        /** Number of video segment files. */
        public int attempts; 
        /** Number of intermediate files that were successfully downloaded. */
        public AtomicInteger completedFragmentCount;
        /** Number of video segment files that were successfully downloaded. */
        public AtomicInteger completedCount;
        public CommonUtil.AtomicDouble downloadedBytes;
        /** Number of segments that failed. */
        public AtomicInteger failedCount;
        public CommonUtil.AtomicDouble downloadPercent;
        public CommonUtil.AtomicDouble durationTotal;
        
        public SegmentedFileState() {
        	fragmentCount = 0;
        	attempts = 0; 
        	completedFragmentCount = new AtomicInteger(0);
        	completedCount = new AtomicInteger(0);
        	downloadedBytes = new CommonUtil.AtomicDouble();
        	failedCount = new AtomicInteger(0);
        	downloadPercent = new CommonUtil.AtomicDouble();
        	durationTotal = new CommonUtil.AtomicDouble();

        }
    }
    
    public static class SegmentSizeStats 
    {
        public HashMap<Integer, SizeData> sizeDataByKey;
        public double average;
        public long totalBytes = 0;
        public long lastBytes = -1;
        /**
         * One permit with fair ordering gives mutual exclusion where waiting threads acquire in
         * arrival order.
         */
        public final Semaphore lock = new Semaphore(1, true);
        public boolean dirty = false;
        public int count = 0;

        public class SizeData
        {
            public int samples;
            public double average;
            public double deviation;
            public double averageExcluded;
            public double current;
            public int completed;
            public int count;
            public int total;

            public SizeData( int count, int total)
            {
                this.count = count;
                this.total = total;
            }

            @Override
            public String toString()
            {
                StringBuilder b = new StringBuilder("FT: ");
                b.append( count );
                b.append( " tot: ");
                b.append( total );
                b.append( " comp: ");
                b.append( completed );
                b.append( " avg: ");
                b.append( average );
                b.append( " avgEx: ");
                b.append( averageExcluded );
                b.append( " cur: ");
                b.append( current );

                return new String( b.toString() );
            }
        }
    }

	/**
	 * Values are written in a fixed order, and the reading side must take them back in exactly the
	 * same order and types. Adding, removing or reordering a line here without a matching change
	 * there shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
		writeStringToParcel( dest, filePath );
		dest.writeInt( state2.fragmentCount );
		dest.writeInt( state2.attempts );
		dest.writeInt( state2.completedFragmentCount.get() );
		dest.writeInt( state2.completedCount.get() );
		dest.writeLong( bitrate );
		dest.writeLong( audioBitrate );
		// The manifest buffer is built lazily from the base URL on first write and kept, so later
		// writes send the same bytes.
		if (dataBuffer == null) {
			try {
				dataBuffer = compress(getBaseUrl());
			} catch (IOException ignore) {}
		}
		// The length goes ahead of the bytes so the reader can size its array before reading them.
		dest.writeInt(dataBuffer.length);
		dest.writeByteArray(dataBuffer);
		dest.writeLong( targetDuration );
		dest.writeInt( ready ? 1 : 0 );
		writeStringToParcel( dest,hlsVersion );
		writeStringToParcel( dest,playlistType );
		writeStringToParcel( dest,hlsCodecs );
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeInt( complete ? 1 : 0 );
		dest.writeInt( unsupportedProtection ? 1 : 0 );
		dest.writeInt( hasAllLicenses ? 1 : 0 );
		writeStringToParcel( dest,protectionUuid );
		dest.writeLong( durationSeconds );
		dest.writeInt( state2.failedCount.get() );
		dest.writeLong( state2.downloadedBytes.value.get() );
	}
	

	/**
	 * Adds a raw row (isRaw=1, fileType 10) under this asset's uuid for a sub-manifest that is
	 * already stored at filepath.
	 */
	public final void addSubManifest(PlaylistEntry p, String filepath) {
		Context context = CommonUtil.getSettingsHelper().context;

		ContentValues values = new ContentValues();
		values.put("assetUrl", p.url.toString());
		values.put("expectedSize", -1);
		values.put("currentSize", 0);
		values.put("completeTime", -1);
		values.put("errorType", 0);
		values.put("filePath", filepath);
		values.put("pending", 0);
		values.put("parentUuid", uuid);
		values.put("duration", 0);
		values.put("enc_fragment", 0);
		values.put("isRaw", 1);
		values.put("fileType", 10);
		values.put("rawParent", -1);
		values.put("containsAd", 0);

		// The timestamp is in whole seconds. creationTime and completeTime both get it, so the
		// sub-manifest row counts as already complete. The later put replaces the -1 given to
		// completeTime above.
		long curTime = (long) (System.currentTimeMillis() / 1000);
		values.put("creationTime", curTime);
		values.put("completeTime", curTime);

		// A null URI means the insert failed. This is only logged at debug level and never thrown.
		Uri uri = context.getContentResolver().insert(FileSegment.SegmentColumns.CONTENT_URI(name), values);
		if (uri == null) {
			if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
				CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Failed to add submanifest for fastplay");
			}
		}
	}

	public final int updateFastPlayDescriptors( List<FragDescriptor> fastPlayFrags) {
		// First find the matching segment here and update the fastplay flag and bitrate
		ContentResolver resolver = CommonUtil.getSettingsHelper().context.getContentResolver();
		Uri uri = FileSegment.SegmentColumns.CONTENT_URI(name);
		int total = 0;
		for (FragDescriptor fd: fastPlayFrags) {
			String where;
			String [] whereArgs;
			String rawUrl = fd.rawUrl;
			// The row is matched differently per kind. Encrypted fragments also need enc_data,
			// because the same URL can appear with different key data. Plain fragments match on
			// URL with isRaw=0.
			if (!fd.isRaw) {
				if (fd.encFragment) {
					where = "parentUuid=? AND enc_fragment=1 AND assetUrl=? AND enc_data=?";
					whereArgs = new String[] {uuid, rawUrl, fd.rawData};
				} else {
					where = "parentUuid=? AND isRaw=0 AND assetUrl=?";
					whereArgs = new String[] {uuid, rawUrl};
				}

			} else {
				// Among raw entries, only fileType 7 is updated; every other raw descriptor is
				// skipped.
				if (fd.fileType != 7) {
					continue;
				}
				where = "parentUuid=? AND isRaw=1 AND assetUrl=?";
				whereArgs = new String[] {uuid, rawUrl};
			}
			ContentValues vals = new ContentValues();
			vals.put("fastplay", fd.fastplay);
			vals.put("fpBitRate", fd.fpBitRate);
			// An expectedSize of -1 means unknown, so only a positive size overwrites the stored
			// value.
			if (fd.expectedSize > 0) {
				vals.put("expectedSize", fd.expectedSize);
			}
			int updated = resolver.update(uri, vals, where, whereArgs);
			total += updated;
			if (updated != 1) {
				if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
					CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Fastplay segment update matched more than one segment!");
				}
			}
		}
		// Observers of the fast-play URI are notified only when at least one row changed, and the
		// count of changed rows is returned.
		if (total > 0) {
			String s = "content://" + name + "/assets/fastplay";
			Uri notify = Uri.parse(s);
			resolver.notifyChange(notify, null);
		}
		return total;
	}

	@Override
	public int getDownloadedCount() {
		return this.state2.completedCount.get();
	}

	@Override
	public void deleteSegments(Context aContext, String aSelection,
			String[] aArgs) {
        // A null context is rejected before any work, and the exception is not caught by the block
        // below.
        if(aContext == null)
            throw new IllegalArgumentException("Invalid Context");

        ContentResolver cr = aContext.getContentResolver();

        try{
            // Deletion is scoped to this asset's uuid under its authority's segment URI. Counts
            // are recomputed only when rows were actually removed, but progress is refreshed
            // either way.
            int num = cr.delete(Uri.parse(FileSegment.SegmentColumns.CONTENT_URI(name)+"/parent/"+uuid), aSelection, aArgs);
            if(num > 0) {
	            state2.fragmentCount = countFragments(aContext, "isRaw=0", null);
	            state2.attempts = countFragments(aContext, "isRaw=0 AND fileType=2", null);
            }
            refreshProgress();
        }
        catch (Exception e){
            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.ERROR))
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "failed removing segments", e);
        }
		
	}

	@Override
	public int countFragments(Context aContext, String aSelection,
			String[] aArgs) {
        if(aContext == null)
            throw new IllegalArgumentException("Invalid Context");

        int rval = 0;

        ContentResolver cr = aContext.getContentResolver();

        Cursor c = null;

        try{


             // The result is the row count of the query. On any failure, including a null cursor,
             // it stays 0, and the cursor is always closed in finally.
             c = cr.query(Uri.parse(FileSegment.SegmentColumns.CONTENT_URI(name)+"/parent/"+uuid),null, aSelection, aArgs, null);
             rval = c.getCount();
            }
        catch (Exception e){
            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.ERROR))
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "problem retrieving fragments for [" + uuid + "]", e);
        }
        finally{
            if(c != null && !c.isClosed())
                c.close();
        }		
        return rval;
	}

	/**
	 * Preconditions: smsQls runs parallel to smsStreams, each inner list holds at least two
	 * quality levels, and each stream has at least count chunks. Otherwise the get calls throw
	 * IndexOutOfBoundsException.
	 */
	public final void buildFragDescriptors( List<StreamIndex> smsStreams, List<List<QualityLevel>> smsQls, long mainBitRate,
							   List<FragDescriptor> intermediates, List<FragDescriptor> fastPlayList, int count) {
		// Each stream is handled independently, with its fast-play bitrates chosen from its own
		// quality list.
		for( int s=0; s<smsStreams.size(); s++ )
		{
			StreamIndex si = smsStreams.get(s);
			List<QualityLevel> ql = smsQls.get(s);
			long fpl = ql.get(0).bitrate;
			long fpl2 = ql.get(1).bitrate;
			// A fast-play track that matches the main bitrate, or that repeats the first fast-play
			// track, is disabled with -1 so no chunk gets two identical descriptors. Example:
			// levels 300000 and 300000 with main 1000000 give fpl=300000 and fpl2=-1, so each
			// chunk yields one main and one fast-play descriptor.
			if (fpl == mainBitRate) fpl = -1;
			if (fpl2 == mainBitRate || fpl2 == fpl) fpl2 = -1;
			for( int i = 0; i < count; i++ )
			{
				Chunk c = si.chunks.get(i);
				FragDescriptor fd = createFragDescriptor( c, mainBitRate );
				// Main-track descriptors are marked fastplay=1 and go to intermediates.
				// Lower-bitrate copies are marked fastplay=2 and go to fastPlayList.
				fd.fpBitRate = (int)mainBitRate;
				fd.fastplay = 1;
				intermediates.add( fd );

				// are we on the FastPlay track?
				if (fpl > 0) {
					fd = createFragDescriptor( c, fpl );
					fd.fpBitRate = (int)fpl;
					fd.fastplay = 2;
					fastPlayList.add( fd );
				}
				if (fpl2 > 0) {
					fd = createFragDescriptor( c, fpl2 );
					fd.fpBitRate = (int)fpl2;
					fd.fastplay = 2;
					fastPlayList.add( fd );
				}
			}
		}
	}

    /**
     * Base construction gives an empty VOD asset with manifest version "3" and no size or speed
     * yet.
     */
    public VirtuosoSegmentedFile( int subtype )
    {
    	super( 4, subtype );
        expectedSize = 0;
        speed = -1;
        currentProgress.set(0.0);
        playlistType = "VOD";
        hlsVersion = "3";
        state2 = new SegmentedFileState();
    	
    }

    /**
     * An asset id is mandatory. Such an asset starts not ready and with manifest version "2".
     */
    public VirtuosoSegmentedFile( String aAssetId, String aInfo, int subtype)
    {
    	this( subtype );
        if (TextUtils.isEmpty(aAssetId))
            throw new IllegalArgumentException("aAssetId must be provided");
        assetId = aAssetId;
        metadata = aInfo;
        ready = false;
        hlsVersion = "2"; // update the manifest version
        state2 = new SegmentedFileState();
    }
    
	/**
	 * state2 is created before readFromParcel runs, so it is non-null while the parcel is read.
	 */
	public VirtuosoSegmentedFile(Parcel src) {
    	state2 = new SegmentedFileState();
		readFromParcel(src);
	}

	/* C'tor that builds the object from a database cursor row. */
    public VirtuosoSegmentedFile( Cursor cursor )
    {
        // Several fields below take columns whose names differ from their own. The column each
        // field is read from decides what it holds, so keep every pairing exactly as written.
        this(cursor.getInt(cursor.getColumnIndex("subContentType")));
        state2 = new SegmentedFileState();
        setAssetId(cursor.getString(cursor.getColumnIndex("assetId")));
        setCurrentSize(cursor.getLong(cursor.getColumnIndex("currentSize")));
        setExpectedSize(cursor.getLong(cursor.getColumnIndex("expectedSize")));
        speed = cursor.getLong(cursor.getColumnIndex("contentLength"));
        metadata = cursor.getString(cursor.getColumnIndex("description"));
        assetUrl = cursor.getString( cursor.getColumnIndex("assetUrl"));
        state = (int) cursor.getLong(cursor.getColumnIndex("errorType"));
        filePath = cursor.getString( cursor.getColumnIndex("filePath"));
        uuid = cursor.getString( cursor.getColumnIndex("uuid"));
        short pending = cursor.getShort(cursor.getColumnIndex("pending"));
        setAvailable(pending == 1);
        id = cursor.getInt(cursor.getColumnIndex("_id"));
        completionTime = cursor.getLong(cursor.getColumnIndex("completeTime"));
        name = cursor.getString( cursor.getColumnIndex("clientAuthority"));

        hlsVersion = cursor.getString(cursor.getColumnIndex("hlsVersion"));
        playlistType = cursor.getString(cursor.getColumnIndex("playlistType"));

        state2.fragmentCount = cursor
                .getInt(cursor.getColumnIndex("hlsFragmentCount"));
        state2.attempts = cursor
                .getInt(cursor.getColumnIndex("hlsVideoFragmentCount"));
        priorityLevel = cursor
                .getInt(cursor.getColumnIndex("hlsRetryCount"));
        state2.completedFragmentCount.set(cursor
                .getInt(cursor.getColumnIndex("hlsFragmentCompletedCount")));
        state2.completedCount.set(cursor
                .getInt(cursor.getColumnIndex("hlsVideoFragmentCompletedCount")));
        bitrate = cursor.getLong(cursor.getColumnIndex("bitrate"));
        audioBitrate = cursor.getLong(cursor.getColumnIndex("audio_bitrate"));
        targetDuration = cursor.getLong(cursor.getColumnIndex("targetDuration"));
        durationSeconds = cursor.getLong(cursor.getColumnIndex("durationSeconds"));
        // determine if the data was compressed or not
        try {
        	byte[] data = cursor.getBlob(cursor.getColumnIndex("manifest_string"));
        	// Compressed manifests are stored as gzip data, recognised by the 0x1F 0x8B magic
        	// header. Anything else is read back as a string. A null or one-byte blob throws, and
        	// the catch leaves dataBuffer null and assetIdentifier empty.
        	boolean ok = (data[0] == (byte) 0x1F && data[1] == (byte) 0x8B);
        	if (ok) {
        		dataBuffer = data;
        	} else {
        		assetIdentifier = cursor.getString(cursor.getColumnIndex("manifest_string"));
        	}
        } catch (Exception e) {
        	if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.ERROR)) {
        		CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Could not recover manifest in asset refresh");
            }
        }

        int keyRefresh = cursor.getInt(
                cursor.getColumnIndex("hlsdownloadEncryptionKeys"));
        // ready is true only when the stored flag is exactly 1.
        ready = keyRefresh == 1;

        transitionTarget = cursor
                .getInt(cursor.getColumnIndex("contentState"));

        setErrorCount(cursor
                .getLong(cursor.getColumnIndex("errorCount")));

        lastStartTime = cursor
                .getLong(cursor.getColumnIndex("startWindow"));
        maxSize = cursor
                .getLong(cursor.getColumnIndex("endWindow"));
        setLastPlayTime(cursor
                .getLong(cursor.getColumnIndex("eap")));
        setLastUpdateTime(cursor
                .getLong(cursor.getColumnIndex("ead")));

        playStartTime = cursor
                .getLong(cursor.getColumnIndex("firstPlayTime"));

        headers = cursor.getString(cursor.getColumnIndex("customHeaders"));
        setSubState(cursor
                .getInt(cursor.getColumnIndex("httpStatusCode")));

        networkType = cursor.getString(cursor
                .getColumnIndex("feedUuid"));

        int autoCreated = cursor.getInt(cursor
                .getColumnIndex("autoCreated"));
        watched = autoCreated == 1;
        
        int subscribed = cursor.getInt(cursor
                .getColumnIndex("subscribed"));
        interrupted = subscribed == 1;

        priorityLevel = cursor
                .getInt(cursor.getColumnIndex("hlsRetryCount"));

        hlsCodecs = cursor.getString(cursor.getColumnIndex("hlsCodecs"));
        width = cursor.getInt(cursor.getColumnIndex("width"));
        height= cursor.getInt(cursor.getColumnIndex("height"));

        state2.failedCount.set(cursor
                .getInt(cursor.getColumnIndex("segmentErrorCount")));

        permissionCode = cursor
                .getInt(cursor.getColumnIndex("downloadPermissionCode"));

        this.errorCode = cursor
                .getInt(cursor.getColumnIndex("assetDownloadLimit"));
        retries = cursor.getInt(cursor.getColumnIndex("adSupport"));
        complete = cursor.getInt(cursor.getColumnIndex("protected")) == 1;
        unsupportedProtection = cursor.getInt(cursor.getColumnIndex("unsupportedProtection")) == 1;
        protectionUuid = cursor.getString(cursor.getColumnIndex("protectionUuid"));
        hasAllLicenses = cursor.getInt(cursor.getColumnIndex("hasAllLicenses")) == 1;
        
        String encodedResponse = cursor.getString(cursor
                .getColumnIndex("downloadPermissionResponse"));

        // The permission is rebuilt from a Base64 string stored in the row.
        permission = (IAssetPermission) AppUtils.deserializeFromBase64(encodedResponse);
        
        state2.downloadedBytes.value.set(cursor.getLong(cursor
                .getColumnIndex("activePercentOfDownloads")));
        
        paused = cursor.getInt(cursor.getColumnIndex("fastplay")) == 1;
        hidden = cursor.getInt(cursor.getColumnIndex("fastPlayReady")) == 1;
        deletable = cursor.getInt(cursor.getColumnIndex("addedToQueue")) == 1;
    }

}
