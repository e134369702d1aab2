package com.briridor.virtuososdk.interfaces.toolkit;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import com.briridor.virtuososdk.client.ISegment;
import com.briridor.virtuososdk.database.impl.provider.FileSegment;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.download.api.ManifestEntry;
import app.download.api.Marker;
import download.SegmentCursor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implementation of the abstract asset class for types using segmented downloads.
 */
public class VirtuosoSegmentedFile extends VirtuosoAsset implements IEngVSegmentedFile
{

	public static final int BUFFER_SIZE = 8192;

	public int mpdFragmentCount = -1; 
	
	public static final class ExistingSegmentState
	{
		public String filePath;
		public String checksum;
		public int errorType;
		public double contentLength;
		public double expectedSize;
		public int fileSize;
		public double currentSize;
	}
	
	/*
	 * Counters shared amongst download threads.
	 */
	public static final class SegmentedFileState
	{
		/**
		 * fragmentCount and attempts are plain ints, while the other counters are atomic so
		 * several download threads can update them.
		 */
		public int fragmentCount = 0;
		public int attempts = 0;
		public AtomicInteger completedFragmentCount = new AtomicInteger(0);
		public AtomicInteger completedCount = new AtomicInteger(0);
		public CommonUtil.AtomicDouble downloadedBytes  = new CommonUtil.AtomicDouble();
		public AtomicInteger failedCount = new AtomicInteger(0);
		public CommonUtil.AtomicDouble downloadPercent  = new CommonUtil.AtomicDouble();
		public CommonUtil.AtomicDouble durationTotal = new CommonUtil.AtomicDouble();
	}
	
	public byte[] dataBuffer = null;

	public long byteCount = 0L;
	
	/*
	 * Simple holder for fragment specific data
	 */
	public static class FragDescriptor
	{
		public String url;
		public String rawData;
		public String encMethod;
		public String encData;
		public boolean isRaw = false;
		public boolean encFragment;
		public long duration;
		public int fileType;
		public String fileSubtype;
		public int index;
		public String codecs;
		public int height;
		public String rawAttribs;
		public int fastplay = 0;
		public int fpBitRate = 0;
		public long expectedSize = -1;
		public int retryCount = 0;
	}
	
	/**
	 * Pages through a file's segment rows using only the listed columns, turning each row into a
	 * ManifestEntry.
	 */
	public static class PlaybackInfoQueryResult implements SegmentCursor
	{
		public static String[] projectionColumns =
		{
				"filePath", "assetUrl", "_id", "errorType", "contentLength", "mimeType", "fileSubtype", "enc_fragment", "fastplay", "containsAd"
		};
		public int[] columnIndices = new int[10];
		public VirtuosoSegmentedFile parentFile;
		public ContentResolver resolver;
		public Cursor cursor;
		public String selection;
		public String[] selectionArgs;
		public String ownerId;
		public int rowOffset = 0;
		public int totalCount = -1;
		public boolean hasRows = false;
		
		/**
		 * A failure in the first query is logged, not thrown. hasRows stays false and the cursor
		 * may be null, so next() then returns null.
		 */
		public PlaybackInfoQueryResult(VirtuosoSegmentedFile parent, Context context, String owner, String sql, String[] args)
		{
			parentFile = parent;
			selection = sql;
			selectionArgs = args;
			ownerId = owner;
			resolver = context.getContentResolver();
			try
			{
				queryNextPage();
			}
			catch (Exception e)
			{
				CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "problem retrieving fragments for [" + parent.uuid + "]", e);
				hasRows = false;
			}
		}
		
		public final void queryNextPage()
		{
			// Only one page's cursor is open at a time; the previous one is closed before the next
			// query.
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
				cursor=null;
			}
			// Pages hold at most 1000 rows. Once a positive total is known, the last page is cut
			// to the remainder: a total of 2500 at offset 2000 gives 500, and at offset 2500 it
			// gives 0, so no query runs. A total of 0 or the default -1 counts as unknown, and
			// full pages are asked for.
			int page = 1000;
			if (totalCount > 0)
				page =  totalCount - rowOffset < 1000 ? totalCount - rowOffset : 1000;
			
			if (page > 0)
			{
				// The LIMIT clause travels in the sort order argument. Sorting by segIndx then _id
				// gives a fixed order, so successive offsets neither repeat nor skip rows.
				cursor = resolver.query(Uri.parse(FileSegment.SegmentColumns.CONTENT_URI(ownerId) + "/parent/" + parentFile.uuid), projectionColumns, selection, selectionArgs, String.format("segIndx ASC, _id ASC LIMIT %1d, %2d",rowOffset, page));
				// The offset moves on whether or not the page came back with rows.
				rowOffset += page;
			}
			else
				cursor = null;
			
			if (cursor!=null && cursor.getCount() > 0)
			{
				hasRows = true;
				// Indices are stored in projection order and next() reads them by position, so the
				// column list and the ManifestEntry argument order must stay aligned.
				for (int x = 0; x < 10;++x)
					columnIndices[x] = cursor.getColumnIndex(projectionColumns[x]);
			}
			else
				hasRows = false;
		}
		
		@Override
		public void setTotalCount(int totalCount)
		{
			this.totalCount = totalCount;
		}
		
		public boolean hasRows()
		{
			return hasRows;
		}

		@Override
		public void close()
		{
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

		@Override
		public   ManifestEntry next()
		{
			ManifestEntry result = null;
			if (cursor != null && cursor.getCount() > 0)
			{
				// A fresh cursor sits before its first row, so the first call needs moveToFirst.
				boolean didMove = cursor.isBeforeFirst() ? cursor.moveToFirst() : cursor.moveToNext();
				if (didMove)
				{
					// enc_fragment is read as a short and is true only when it equals 1.
					result = new ManifestEntry(cursor.getString(columnIndices[0]),
												cursor.getString(columnIndices[1]),
												cursor.getInt(columnIndices[2]),
												cursor.getInt(columnIndices[3]),
												cursor.getDouble(columnIndices[4]),
												cursor.getString(columnIndices[5]),
												cursor.getString(columnIndices[6]),
												cursor.getShort(columnIndices[7])==1,
												cursor.getInt(columnIndices[8]),
												cursor.getInt(columnIndices[9]));
					
				}
				else
				{
					// At the end of a page the next page is fetched and the move is tried again.
					// Iteration stops when a page is empty, which returns null and clears hasRows.
					queryNextPage();
					return next();
				}
			}
			else
				hasRows = false;
			return result;
		}
	}
	
	/*
	 * Query resolver for the segments of a segmented file. It retrieves the segments
	 * in pages as opposed to loading the entire collection up front.
	 */
	public static class SegmentQueryResult implements Marker
	{
		public VirtuosoSegmentedFile parentFile;
		public ContentResolver resolver;
		public Cursor cursor;
		public String selection;
		public String[] selectionArgs;
		public String ownerId;
		public int rowOffset = 0;
		public boolean hasRows = false;
		
		public SegmentQueryResult(VirtuosoSegmentedFile parent, Context context, String owner, String sql, String[] args)
		{
			parentFile = parent;
			selection = sql;
			selectionArgs = args;
			ownerId = owner;
			resolver = context.getContentResolver();
			try
			{
				queryNextPage();
			}
			catch (Exception e)
			{
				CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "problem retrieving fragments for [" + parent.uuid + "]", e);
				hasRows = false;
			}
		}
		
		public final void queryNextPage()
		{
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
				cursor=null;
			}
			// No total is tracked here, so every page asks for 1000 rows and the end is found only
			// when a page comes back empty.
			cursor = resolver.query(Uri.parse(FileSegment.SegmentColumns.CONTENT_URI(ownerId) + "/parent/" + parentFile.uuid), null, selection, selectionArgs, String.format("segIndx ASC, _id ASC LIMIT %1d, %2d",rowOffset, 1000));
			rowOffset += 1000;
			if (cursor!=null && cursor.getCount() > 0)
				hasRows = true;
			else
				hasRows = false;
		}
		
		@Override
		public boolean hasRows()
		{
			return hasRows;
		}

		@Override
		public void close()
		{
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

		@Override
		public   ISegment next()
		{
			if (cursor != null && cursor.getCount() > 0)
			{
				boolean didMove = cursor.isBeforeFirst() ? cursor.moveToFirst() : cursor.moveToNext();
				if (didMove)
				{
					ISegment file = new VirtuosoFileSegment(cursor, parentFile);
					return file;
				}
				else
				{
					// This uses the same paging as the playback query: move to the next page and
					// retry, and an empty page ends iteration with null.
					queryNextPage();
					return next();
				}
			}
			else
				hasRows = false;
			return null;
		}
		
	}
	
	/*
	 * Simple class to provide mutable int semantics
	 * 
	 */
	public static final class IntWrapper
	{
		public int count = 0;
		/**
		 * Returns the value before the increment, so a count of 3 returns 3 and leaves 4.
		 */
		public static int increment(IntWrapper object)
		{
			return object.count++;
		}
	}
	
	/*
	 * Segment view of a fragment descriptor
	 */
	public static class FDWrapper implements ISegment
	{
		/**
		 * Only the URL, encryption flag and segment URL reflect real data; the other getters
		 * return fixed defaults.
		 */
		public FragDescriptor descriptor;
		public String segmentUrl;

		@Override
		public int getId()
		{
			return 0;
		}

		@Override
		public String getUrl()
		{
			return descriptor.url;
		}

		@Override
		public String getOutputPath()
		{
			return null;
		}

		@Override
		public int getFileType()
		{
			return 1;
		}

		@Override
		public boolean getDownloadStarted()
		{
			return false;
		}

		@Override
		public double getSpaceWanted()
		{
			return 0;
		}

		@Override
		public int getErrorType()
		{
			return 0;
		}

		@Override
		public boolean isEncryptedFile() {
			return descriptor.encFragment;
		}

		@Override
		public double getBandwidth() {
			return 0;
		}

		@Override
		public double getPlaylistMinimumVersion() {
			return 0;
		}

		@Override
		public Bundle getSegmentAttributes() {
			return null;
		}

		@Override
		public String getSegmentUrl() {
			return segmentUrl;
		}
		
	}
	
}
