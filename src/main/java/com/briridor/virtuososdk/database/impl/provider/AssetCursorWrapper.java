/*
 * Presents a wrapped asset cursor through a client-chosen projection. The constructor records, for
 * each wrapped column name, its position in the projection and its index in the wrapped cursor,
 * and the getters translate the client's index before reading. Per-column mappers let some reads
 * be rewritten on the fly: the playlist column becomes a generated manifest URL, current and
 * expected sizes depend on the row's content type, and the active-percent column is read as a
 * fraction. isPlayable checks the availability window and file presence, and fillWindow copies
 * rows as strings into a CursorWindow for cross-process delivery.
 */
package com.briridor.virtuososdk.database.impl.provider;

import android.annotation.SuppressLint;
import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;
import android.text.TextUtils;

import com.briridor.virtuososdk.manager.PermissionManager;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.File;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class for implementing a {@link CursorWrapper} implementation 
 * that wraps an asset {@link Cursor} and presents the query results 
 * to the client. The wrapper ensures that any column references are 
 * correctly mapped to the underlying schema regardless of the projection 
 * specified by the client.
 *
 */
@SuppressLint("DefaultLocale")
public class AssetCursorWrapper extends CursorWrapper implements CrossProcessCursor {

	/**
	 * This is the collection of {@link ColumnMapper} that 
	 * deal with the actual column indexes that might not be
	 * the same as the mapped index, because of specified
	 * projection or specific column case handling
	 */
	protected final Map<String, ColumnMapper> columnMappers;
	
	/**
	 * This is a simple map of the actual indices that are in the 
	 * projection and the mapped indices as known by the client 
	 * of this cursor.
	 */
	protected final int[][] columnIndexes;
	
	/**
	 * Client column names in the client's order; its length is the column count reported to
	 * clients, and names are matched exactly and case-sensitively.
	 */
	protected final String[] projection;
	// specific column mappings that we do something with during get
	protected final ColumnMapper playlistColumn;
	/**
	 * Each of these mappers holds one wrapped column's indexes; internal reads such as the expiry
	 * check use actualIndex, so they work even when the column is not projected.
	 */
	protected final ColumnMapper filePathColumn;
	protected final ColumnMapper currentSizeColumn;
	protected final ColumnMapper expectedSizeColumn;
	protected final ColumnMapper subContentTypeColumn;
	protected final ColumnMapper audioBitrateColumn;
	protected final ColumnMapper uuidColumn;
	protected final ColumnMapper contentTypeColumn;
	protected final ColumnMapper completeTimeColumn;
	protected final ColumnMapper startWindowColumn;
	protected final ColumnMapper endWindowColumn;
	protected final ColumnMapper eadColumn;
	protected final ColumnMapper eapColumn;
	protected final ColumnMapper firstPlayTimeColumn;
	protected final ColumnMapper hlsFragmentCompletedCountColumn;
	protected final ColumnMapper reservedColumn;
	protected final ColumnMapper hlsFragmentCountColumn;
	protected final ColumnMapper errorTypeColumn;
	protected final ColumnMapper assetUrlColumn;
	protected final ColumnMapper activePercentColumn;
	protected final ColumnMapper contentLengthColumn;
	protected final ColumnMapper assetDownloadLimitColumn;

	/**
	 * Passed to CommonUtil.createPlaylistPath whenever the playlist column is read as a string.
	 */
	protected final String playlistBaseUrl;
	
	/**
	 * Full projection of the asset columns available to clients.
	 */
	public static final String[] CLIENT_FULL_PROJECTION()
	{
		// A new array is built on each call, so a caller may change the one it receives.
		return new String[]
			{
			"_id", "contentType", "uuid", "assetUrl", 
			"assetId", "contentLength", "mimeType", "creationTime", 
			"modifyTime", "completeTime", "httpStatusCode",
			"hlsFragmentCount", "hlsFragmentCompletedCount", "bitrate",
			"targetDuration", "filePath", "playlist", "errorType", 
			"errorCount", "autoCreated", "subscribed",  "feedUuid",  
			"hlsdownloadEncryptionKeys", "queuePosition", 	"eap",  
			"ead",	 
			"description", "startWindow", "endWindow", "firstPlayTime",
			"customHeaders", "currentSize", "expectedSize",
			"subContentType", "unsupportedProtection", "protected", "hasAllLicenses",
			"protectionUuid", "durationSeconds", "downloadPermissionResponse", 
			"activePercentOfDownloads", "assetDownloadLimit"
			};
		
	}
	
	/**
	 * Constructor
	 * @param cursor The original cursor being wrapped
	 * @param playlistBaseUrl The base URL being used to construct any dynamic manifest requests
	 * @param projection The columns requested by the client, in the client's order
	 */
	public AssetCursorWrapper(Cursor cursor, String playlistBaseUrl, String[] projection) {
		super(cursor);
		this.playlistBaseUrl = playlistBaseUrl;
		this.columnMappers = new HashMap<String, ColumnMapper>();
		// Array.newInstance with dimensions {n, 1} builds an n-by-1 int array; slot [i][0] will
		// hold the wrapped-cursor index for projection position i.
		int[] dims = { projection.length, 1 };
		this.columnIndexes = (int[][]) Array.newInstance(int.class, dims);
		this.projection = projection;
		// indexOf returns the first match, so a name listed twice in the projection maps only to
		// its first position.
		List<String> mappedColumns = Arrays.asList(projection);

		// A special mapper keeps -1 for both indexes when the wrapped cursor has no column of that
		// name.
		this.filePathColumn = new ColumnMapper(-1, -1);
		this.eadColumn = new ColumnMapper(-1, -1);
		this.eapColumn = new ColumnMapper(-1, -1);
		this.startWindowColumn = new ColumnMapper(-1, -1);
		this.endWindowColumn = new ColumnMapper(-1, -1);
		this.firstPlayTimeColumn = new ColumnMapper(-1, -1);
		this.completeTimeColumn = new ColumnMapper(-1, -1);
		this.contentTypeColumn = new ColumnMapper(-1, -1);;
		this.playlistColumn = new ColumnMapper(-1, -1);
		this.assetUrlColumn = new ColumnMapper(-1, -1);
		this.currentSizeColumn = new ColumnMapper(-1, -1);
		this.reservedColumn = new ColumnMapper(-1, -1);
		this.hlsFragmentCompletedCountColumn = new ColumnMapper(-1, -1);
		this.expectedSizeColumn = new ColumnMapper(-1, -1);
		this.hlsFragmentCountColumn = new ColumnMapper(-1, -1);
		this.errorTypeColumn = new ColumnMapper(-1, -1);
		this.audioBitrateColumn = new ColumnMapper(-1, -1);
		this.uuidColumn = new ColumnMapper(-1, -1);
		this.subContentTypeColumn = new ColumnMapper(-1, -1);
		this.activePercentColumn = new ColumnMapper(-1, -1);
		this.contentLengthColumn = new ColumnMapper(-1, -1);
		this.assetDownloadLimitColumn = new ColumnMapper(-1, -1);
		
		// The order of the underlying cursor's columns may differ from
		// the client's projection, so map each column by name.
		for (String name: cursor.getColumnNames()) {

			// Example: projection {"uuid", "filePath"} over a cursor with uuid at 1 and filePath
			// at 15 gives columnIndexes[0][0] = 1 and columnIndexes[1][0] = 15; a wrapped column
			// such as _id gets cIdx -1.
			int cIdx = mappedColumns.indexOf(name);
			int aIdx = cursor.getColumnIndex(name);
			columnMappers.put(name, new ColumnMapper(cIdx, aIdx));

			// Wrapped columns outside the projection get no slot here, so clients cannot reach
			// them by index.
			if (cIdx >= 0) { 
				columnIndexes[cIdx][0] = aIdx;
			}
			
			if (name.equals("filePath"))
			{
				filePathColumn.actualIndex = aIdx;
				// For a column outside the projection, the mapped index falls back to the wrapped
				// cursor's index. The same rule applies to the special columns below, except
				// playlist, current size, expected size and active percent, which stay -1 when
				// not projected.
				// columnIndexOf therefore returns that index instead of -1.
				filePathColumn.mappedIndex = (cIdx==-1) ? aIdx : cIdx;

			}
			else if (name.equals("ead"))
			{
				eadColumn.actualIndex = aIdx;
				eadColumn.mappedIndex = (cIdx==-1) ? aIdx : cIdx;

			}
			else if (name.equals("eap"))
			{
				eapColumn.actualIndex = aIdx;
				eapColumn.mappedIndex = (cIdx==-1) ? aIdx : cIdx;

			}
			else if (name.equals("startWindow"))
			{
				startWindowColumn.actualIndex = aIdx;
				startWindowColumn.mappedIndex = (cIdx==-1) ? aIdx : cIdx;

			}
			else if (name.equals("endWindow"))
			{
				endWindowColumn.actualIndex = aIdx;
				endWindowColumn.mappedIndex = (cIdx==-1) ? aIdx : cIdx;

			}
			else if (name.equals("firstPlayTime"))
			{
				firstPlayTimeColumn.actualIndex = aIdx;
				firstPlayTimeColumn.mappedIndex = (cIdx==-1) ? aIdx : cIdx;

			}
			else if (name.equals("completeTime"))
			{
				// saved so expiry can be checked whether or not the projection
				// includes the complete time
				completeTimeColumn.actualIndex = aIdx;
				completeTimeColumn.mappedIndex = (cIdx==-1) ? aIdx : cIdx;

			}
			else if (name.equals("contentType"))
			{
				contentTypeColumn.actualIndex = aIdx;
				contentTypeColumn.mappedIndex = (cIdx==-1) ? aIdx : cIdx;

			}
			else if (name.equals("playlist"))
			{
				playlistColumn.actualIndex = aIdx;
				playlistColumn.mappedIndex = cIdx;

			}
			else if (name.equals("assetUrl"))
			{
				assetUrlColumn.actualIndex = aIdx;
				assetUrlColumn.mappedIndex = (cIdx==-1) ? aIdx : cIdx;

			}
			else if (name.equals("uuid"))
			{
				uuidColumn.actualIndex = aIdx;
				uuidColumn.mappedIndex = (cIdx==-1) ? aIdx : cIdx;

			}
			else if (name.equals("audio_bitrate"))
			{
				audioBitrateColumn.actualIndex = aIdx;
				audioBitrateColumn.mappedIndex = (cIdx==-1) ? aIdx : cIdx;

			}
			else if (name.equals("currentSize"))		
			{
				currentSizeColumn.actualIndex = aIdx;
				currentSizeColumn.mappedIndex = cIdx;

			}
			else if (name.equals("expectedSize"))
			{
				expectedSizeColumn.actualIndex = aIdx;
				expectedSizeColumn.mappedIndex = cIdx;

			}
			else if (name.equals("hlsFragmentCompletedCount"))
			{
				hlsFragmentCompletedCountColumn.actualIndex = aIdx;
				hlsFragmentCompletedCountColumn.mappedIndex = (cIdx==-1) ? aIdx : cIdx;

			}	
			else if (name.equals("hlsFragmentCount"))
			{
				hlsFragmentCountColumn.actualIndex = aIdx;
				hlsFragmentCountColumn.mappedIndex = (cIdx==-1) ? aIdx : cIdx;

			}	
			else if (name.equals("errorType"))
			{
				errorTypeColumn.actualIndex = aIdx;
				errorTypeColumn.mappedIndex = (cIdx==-1) ? aIdx : cIdx;

			}
			else if (name.equals("subContentType"))
			{
				subContentTypeColumn.actualIndex = aIdx;
				subContentTypeColumn.mappedIndex = (cIdx==-1) ? aIdx : cIdx;

			}
			else if (name.equals("activePercentOfDownloads"))
			{
				activePercentColumn.actualIndex = aIdx;
				activePercentColumn.mappedIndex = cIdx;

			}
			else if (name.equals("contentLength"))
			{
				contentLengthColumn.actualIndex = aIdx;
				contentLengthColumn.mappedIndex = (cIdx==-1) ? aIdx : cIdx;

			}
			else if (name.equals("assetDownloadLimit"))
			{
				assetDownloadLimitColumn.actualIndex = aIdx;
				assetDownloadLimitColumn.mappedIndex = (cIdx==-1) ? aIdx : cIdx;
			}
		}
	}


	/**
	 * Checks whether the file path or playlist column at the given index is
	 * playable: the asset must be inside its availability window and, for the
	 * file path, the file must exist. Other valid columns return true.
	 */
	protected boolean isPlayable(int idx)
	{
		// super.getColumnCount() counts the wrapped cursor's columns, not the projection length
		// returned by the override below.
		if (idx != -1 && idx < super.getColumnCount())
		{
			if ((idx == filePathColumn.mappedIndex) || (idx == playlistColumn.mappedIndex))
			{
				long completeTime = super.getLong(completeTimeColumn.actualIndex);
				long eavailableDate = super.getLong(eadColumn.actualIndex);
				long eactivePeriod = super.getLong(eapColumn.actualIndex);
				long endWindow = super.getLong(endWindowColumn.actualIndex);
				long firstPlayTime = super.getLong(firstPlayTimeColumn.actualIndex);
				
				// Times are compared in seconds, as now is milliseconds divided by 1000. Example:
				// now 1000, start 900, expiry 1000 gives false, because the expiry bound is
				// exclusive while the start bound is inclusive.
				long expiryDate = PermissionManager.effectiveExpiry(eavailableDate,eactivePeriod, endWindow, completeTime, firstPlayTime);
				long now = System.currentTimeMillis()/1000L;
				long startWindow = super.getLong(startWindowColumn.actualIndex);
				
				if (startWindow > now || expiryDate <= now)
				{
					CnCLogger.Log.i("File outside of window e: %s, n: %s, s: %s", expiryDate, now, startWindow);
					return false;
				}
				if (idx == filePathColumn.mappedIndex) {
					String filePath = super.getString(filePathColumn.actualIndex);	
					boolean retval = true;
					// An empty or null path counts as playable; only a non-empty path has to exist
					// on disk.
					if (!TextUtils.isEmpty(filePath))
					{
						File f = new File(filePath);
						retval = f.exists();
					}

					return retval;
				}
			}
			// Reached for the playlist column inside its window and for any other in-range column.
			return true;
		}
		return false;
	}
	

	/**
	 * The plain getters translate the client index through getSourceIndex; an index outside the
	 * projection throws ArrayIndexOutOfBoundsException from that lookup.
	 */
	public byte[] getBlob(int arg0) {
		return super.getBlob(getSourceIndex(arg0));
	}

	public double getDouble(int arg0)
	{
		// Current size goes through getLong so its value depends on the row's content type; the
		// active-percent column returns the fraction from computeFraction, widened to double,
		// instead of the stored long.
		if (arg0==currentSizeColumn.mappedIndex) return this.getLong(arg0);	// potentially intercept current size
		else if (arg0==activePercentColumn.mappedIndex) {
			return (Float) computeFraction(super.getInt(contentTypeColumn.actualIndex));
		}
		return super.getDouble(this.getSourceIndex(arg0));
	}

	public float getFloat(int arg0) {
		if (arg0==currentSizeColumn.mappedIndex) return this.getLong(arg0);	// potentially intercept current size
		else if (arg0==activePercentColumn.mappedIndex) {
			return computeFraction(super.getInt(contentTypeColumn.actualIndex));
		}
		return super.getFloat(this.getSourceIndex(arg0));
	}

	/**
	 * Content type 1 divides current size by expected size, falling back to content length when
	 * expected size is not positive: 250 of 1000 bytes gives 0.25. Content type 4 decodes the
	 * stored active-percent bits. Any other type, a non-positive divisor or an absent column
	 * leaves 0. The unchecked generic return lets callers take it as Float or as an unboxed float.
	 */
	@SuppressWarnings("unchecked")
	private <T> T computeFraction(int content) {
		Float val = new Float(0);
		if (content == 1) {
			float expected = super.getLong(expectedSizeColumn.actualIndex);
			if (expected <= 0) expected = super.getLong(contentLengthColumn.actualIndex);
			if (expected > 0) {
				val = super.getLong(currentSizeColumn.actualIndex) / expected;
			}
		} else if (content == 4) {
			if (activePercentColumn.getActual() >= 0) {
				// the stored value holds the raw bits of the fraction
				CommonUtil.AtomicDouble ad = new CommonUtil.AtomicDouble();
				ad.bits.set(this.getLong(activePercentColumn.mappedIndex, content));
				val = ad.floatValue();
			}
		}
		return (T) val;
	}

	public int getInt(int arg0) {
		// The long is narrowed to int, so a size above Integer.MAX_VALUE wraps.
		if (arg0==currentSizeColumn.mappedIndex) return (int)this.getLong(arg0);	// potentially intercept current size
		int value = super.getInt(this.getSourceIndex(arg0));
		return value;
	}

	/**
	 * type is the row's content type value. For current size, types 1 and 4 return the stored
	 * value directly; other types fall through to the same wrapped column via getSourceIndex.
	 */
	public long getLong(final int arg0, final int type) {
		long value = 0;
		if (arg0 == currentSizeColumn.mappedIndex) {
			if (type == 1) {
				value = super.getLong(currentSizeColumn.actualIndex);
				CnCLogger.Log.i("Not downloading using current value: %s", value);
				return value;
			} else if (type == 4) {
				value = super.getLong(currentSizeColumn.actualIndex);
				CnCLogger.Log.i("Returning current size based on database val from downloader: %s", value);
				return value;
			}
		} else if (arg0 == expectedSizeColumn.mappedIndex) {
			if (type == 4) {
				// When current size is not projected its mapped index is -1, and getLong(-1) lands
				// in the current-size branch above, so this reads the stored current size in both
				// cases.
				double current = this.getLong(currentSizeColumn.mappedIndex);
				long completed = super.getLong(hlsFragmentCompletedCountColumn.actualIndex);
				long total = super.getLong(hlsFragmentCountColumn.actualIndex);
				double expected = 0;
				if (completed > 0) {
					// Extrapolates total bytes from the fragments done so far: 3,000,000 bytes
					// after 30 of 120 fragments gives 12,000,000. With no completed fragments the
					// estimate stays 0.
					expected = (current / (double)completed) * total;
				}
				value = (long) expected;
				CnCLogger.Log.i("Returning expected size based on database calculations: %s", value);
				// A non-positive estimate falls back to the stored expected size when that is
				// positive; otherwise the non-positive estimate is returned.
				if (value <= 0) {
					long stored = super.getLong(this.getSourceIndex(arg0));
					if (stored > 0) return stored;
				}
				return value;
			}
		} else if (arg0 == activePercentColumn.mappedIndex) {
			// Returns the raw stored long; getDouble, getFloat and fillWindow return the computed
			// fraction instead.
			value = super.getLong(activePercentColumn.actualIndex);
			CnCLogger.Log.d("Fraction Complete actual value: %s", value);
			return value;
		}
		value = super.getLong(this.getSourceIndex(arg0));
		return value;
	}

	public long getLong(int arg0) {
		long value = 0;
		// The content type is read from the wrapped cursor on every call, so the result follows
		// the current row.
		int type = super.getInt(contentTypeColumn.actualIndex);
		value = getLong(arg0, type);
		return value;
	}

	public short getShort(int arg0) {
		// Narrowed to short, so larger sizes wrap.
		if (arg0==currentSizeColumn.mappedIndex) return (short)this.getLong(arg0);	// potentially intercept current size
		short value = super.getShort(this.getSourceIndex(arg0));
		return value;
	}

	@Override
	public String getString(int arg0) {

		String original = super.getString(this.getSourceIndex(arg0));
		String result = original;
		// playlist requests get a dynamic manifest URL
		if (playlistColumn.mappedIndex == arg0)
		{
			CnCLogger.Log.d("Getting playlist for file: " + original);
			int subType = super.getInt(subContentTypeColumn.actualIndex);
			long audioBitrate = super.getLong(audioBitrateColumn.actualIndex);
			String uuid = super.getString(uuidColumn.actualIndex);
			CnCLogger.Log.d("Asset Id is: " + uuid + " and audio bitrate for file is: " + audioBitrate);

			// Sub content type 4 is replaced by 6 or 7 depending on whether a positive audio
			// bitrate is stored; other sub types pass through unchanged.
			if(subType == 4)
			{
				if(audioBitrate <= 0)
				{
					result = CommonUtil.createPlaylistPath("", original, playlistBaseUrl, uuid, 6);
				}
				else 
				{
					result = CommonUtil.createPlaylistPath("", original, playlistBaseUrl, uuid, 7);
				}
			}
			else
			{
				result = CommonUtil.createPlaylistPath("", original, playlistBaseUrl, uuid, subType);
			}

			CnCLogger.Log.d(this.getClass().getName(), "Generated dynamic manifest URL: " + result);
		}

		return result;
	}

	public boolean isNull(int arg0) {
		// Nullness is checked on the stored column, without any of the rewrites the getters apply.
		return super.isNull(this.getSourceIndex(arg0));
	}

	@Override
	public int getColumnCount() {
		return this.projection.length;
	}
	
	/**
	 * The entries come from the constructor's loop, not from the special mappers, so this yields
	 * -1 for any name that is not both in the wrapped cursor and in the projection.
	 */
	protected int columnIndexOf(String columnName) {
		ColumnMapper cm = columnMappers.get(columnName);
		return (cm!=null) ? cm.getMapped() : -1;
	}
	
	protected int getSourceIndex(int index) {

		// There is no range check: index must be from 0 to projection.length - 1.
		return columnIndexes[index][0];
	}
	

	@Override
	public int getColumnIndex(String columnName) {
		return columnIndexOf(columnName);
	}

	@Override
	public int getColumnIndexOrThrow(String columnName)
			throws IllegalArgumentException {
		int idx = getColumnIndex(columnName);
		if (idx == -1) {
			throw new IllegalArgumentException("Invalid Column " + columnName);
		}
		return idx;
	}

	@Override
	public String getColumnName(int index) {
		if (index >= 0 && index < projection.length) {
			return projection[index];
		}
		return null;
	}

	@Override
	public String[] getColumnNames() {
		return projection;
	}

	@Override
	public CursorWindow getWindow() {
		// No prefilled window is offered, so a cross-process reader has to call fillWindow, which
		// goes through this class's getters.
		return null;
	}


	@Override
	public boolean onMove(int oldPosition, int newPosition) {
		// Every move is accepted; no per-row state has to be loaded.
		return true;
	}

	@Override
	public void fillWindow(int position, CursorWindow window) {
		// A position equal to getCount is accepted and yields an empty window, since moveToNext
		// then fails at once.
		if (position < 0 || position > getCount()) {
			return;
		}
		window.acquireReference();
		try {
			// Steps back one row so the first moveToNext lands on position.
			moveToPosition(position - 1);
			window.clear();
			window.setStartPosition(position);
			int columnNum = getColumnCount();
			window.setNumColumns(columnNum);
			while (moveToNext() && window.allocRow()) {
				for (int i = 0; i < columnNum; i++) {
					// Each value is written as a string through the overridden getString, so
					// playlist URLs are rewritten while size columns are copied as stored.
					String field = getString(i);
					if (activePercentColumn.mappedIndex == i) {
						CnCLogger.Log.d("Fraction complete requested as string");
						Float val = (Float) computeFraction(super.getInt(contentTypeColumn.actualIndex));
						// %f gives six decimals, so 0.25 becomes 0.250000; the decimal separator
						// follows the default locale.
						field = String.format("%f", val);
					}
					if (field != null) {
						// A value that does not fit frees the partly written row and stops filling
						// columns for that row.
						if (!window.putString(field, getPosition(), i)) {
							window.freeLastRow();
							break;
						}
					} else {
						if (!window.putNull(getPosition(), i)) {
							window.freeLastRow();
							break;
						}
					}
				}
			}
		} catch (IllegalStateException e){
		} finally {
			// Released in every case, including when an IllegalStateException ends the fill early,
			// leaving the rows written so far.
			window.releaseReference();
		}
	}



	/**
	 * Pairs a column's position in the client projection (mappedIndex) with its index in the
	 * wrapped cursor (actualIndex); -1 in either means absent. Note the constructor takes the
	 * mapped index first.
	 */
	protected final class ColumnMapper {
		private int actualIndex = -1;
		private int mappedIndex = -1;
		
		public ColumnMapper(int mIdx, int actIdx) {
			this.actualIndex = actIdx;
			this.mappedIndex = mIdx;
		}
		
		public final int getActual() {
			return actualIndex;
		}
		
		public final int getMapped() {
			return mappedIndex;
		}
	}
}
