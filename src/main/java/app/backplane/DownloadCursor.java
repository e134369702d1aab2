/*
 * Presents a wrapped asset cursor under a fixed projection of column names. The constructor builds
 * columnIndexes once, and it translates each exposed position to the wrapped cursor's index. Most
 * typed getters read through that table. Reads of the current size, expected size, active-percent
 * and playlist columns are rerouted through valueFor, computeFraction and getString, which derive
 * values from other columns of the same row such as content type, fragment counts and sizes.
 * fillWindow copies rows into a CursorWindow for cross-process use and writes the formatted
 * fraction into the active-percent column. isFileReady gates the file path and playlist columns on
 * the asset's time window and, for the file path, on the file existing.
 */
package app.backplane;

import android.annotation.SuppressLint;
import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;
import android.text.TextUtils;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.content.AssetLookup;
import app.util.text.StringHelper;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link DownloadCursor} wraps an asset cursor and exposes a fixed column projection. Most columns are passed through from
 * the wrapped cursor; sizes, download fractions and playlist URLs are computed from other columns of the row.
 */
@SuppressLint("DefaultLocale")
public class DownloadCursor extends CursorWrapper implements CrossProcessCursor {
    /**
     * Each of these holds the wrapped cursor's index in columnIndex and the exposed position in
     * index. Both stay -1 when the wrapped cursor lacks the column, and index falls back to the
     * wrapped index when the column is present but outside the projection.
     */
    public final ColumnInfo filePathColumn;
    public final ColumnInfo eadColumn;
    public final ColumnInfo eapColumn;
    public final ColumnInfo startWindowColumn;
    public final ColumnInfo endWindowColumn;
    public final ColumnInfo firstPlayTimeColumn;
    public final ColumnInfo completeTimeColumn;
    public final ColumnInfo contentTypeColumn;
    public final ColumnInfo playlistColumn;
    public final ColumnInfo assetUrlColumn;
    public final ColumnInfo currentSizeColumn;
    public final ColumnInfo expectedSizeColumn;
    public final ColumnInfo activePercentColumn;
    public final ColumnInfo hlsCompletedColumn;
    public final ColumnInfo hlsCountColumn;
    public final ColumnInfo audioBitrateColumn;
    public final ColumnInfo uuidColumn;
    public final ColumnInfo subContentTypeColumn;
    public final ColumnInfo contentLengthColumn;
    public final ColumnInfo downloadLimitColumn;
    public final ColumnInfo errorTypeColumn;
    /**
     * Passed unchanged to createPlaylistPath whenever getString builds a playlist value.
     */
    public final String manifestKey;
    /**
     * column names as present within the inner wrapped cursor.
     */
    public final Map<String, ColumnInfo> columnMap;
    /**
     * Maps the column index of the columns as defined in the providing class to the column index within
     * the wrapped cursor. The first level is the position.
     */
    public final int[][] columnIndexes;
    /**
     * This is the caller's array, stored and returned by getColumnNames without copying; its
     * length fixes the exposed column count.
     */
    public final String[] columnNames;


    /**
     * Only the names matched in the loop below get real indexes in the ColumnInfo fields. Every
     * other column is reached solely through columnIndexes and columnMap, and defaultColumns() is
     * the usual value for the projection argument.
     */
    public DownloadCursor(Cursor hold, String manifestToLoad, String[] defaultColumns) {
        super(hold);
        this.manifestKey = manifestToLoad;
        columnMap = new HashMap<>();
        // Each row has a single cell, so columnIndexes[pos][0] is the wrapped index for exposed
        // position pos.
        columnIndexes = new int[defaultColumns.length][1];
        for (int[] slot : columnIndexes) {
            slot[0] = -1;
        }

        this.columnNames = defaultColumns;

        filePathColumn = new ColumnInfo(-1,-1);
        eadColumn = new ColumnInfo(-1,-1);
        eapColumn = new ColumnInfo(-1,-1);
        startWindowColumn = new ColumnInfo(-1,-1);
        endWindowColumn = new ColumnInfo(-1,-1);
        firstPlayTimeColumn = new ColumnInfo(-1,-1);
        completeTimeColumn = new ColumnInfo(-1,-1);
        contentTypeColumn = new ColumnInfo(-1,-1);
        playlistColumn = new ColumnInfo(-1,-1);
        assetUrlColumn = new ColumnInfo(-1,-1);
        currentSizeColumn = new ColumnInfo(-1,-1);
        hlsCompletedColumn = new ColumnInfo(-1,-1);
        expectedSizeColumn = new ColumnInfo(-1,-1);
        hlsCountColumn = new ColumnInfo(-1,-1);
        errorTypeColumn = new ColumnInfo(-1,-1);
        audioBitrateColumn = new ColumnInfo(-1,-1);
        uuidColumn = new ColumnInfo(-1,-1);
        subContentTypeColumn = new ColumnInfo(-1,-1);
        activePercentColumn = new ColumnInfo(-1,-1);
        contentLengthColumn = new ColumnInfo(-1,-1);
        downloadLimitColumn = new ColumnInfo(-1,-1);

        //map each column from the query to the column name in the expected location. This enables
        //us to interact with the column names and have them line up during "fillWindow"
        //If the column isn't found then it will retain -1, which is also invalid in the wrapped cursor
        final List<String> toMap = Arrays.asList(defaultColumns);
        for (String columnName : hold.getColumnNames()) {
            // indexOf returns the first match, so a name repeated in the projection maps only its
            // first position. For example, "uuid" against defaultColumns() gives 2, while a
            // wrapped name absent from the projection gives -1.
            int pos = toMap.indexOf(columnName);
            int wrappedIndex = hold.getColumnIndex(columnName);
            // columnMap is keyed by the wrapped cursor's names and is what getColumnIndex
            // consults, so a name present only in the projection is not found there.
            columnMap.put(columnName, new ColumnInfo(pos,wrappedIndex));
            if(pos >=0) {
                columnIndexes[pos][0] = wrappedIndex;
            }
            if (columnName.equals("filePath")) {
                filePathColumn.columnIndex = wrappedIndex;
                // When the column is outside the projection, index takes the wrapped index so the
                // getter comparisons and isFileReady still have a value to match.
                filePathColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("ead")) {
                eadColumn.columnIndex = wrappedIndex;
                eadColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("eap")) {
                eapColumn.columnIndex = wrappedIndex;
                eapColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("startWindow")) {
                startWindowColumn.columnIndex = wrappedIndex;
                startWindowColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("endWindow")) {
                endWindowColumn.columnIndex = wrappedIndex;
                endWindowColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("firstPlayTime")) {
                firstPlayTimeColumn.columnIndex = wrappedIndex;
                firstPlayTimeColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("completeTime")) {
                completeTimeColumn.columnIndex = wrappedIndex;
                completeTimeColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("contentType")) {
                contentTypeColumn.columnIndex = wrappedIndex;
                contentTypeColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("playlist")) {
                playlistColumn.columnIndex = wrappedIndex;
                playlistColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("assetUrl")) {
                assetUrlColumn.columnIndex = wrappedIndex;
                assetUrlColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("uuid")) {
                uuidColumn.columnIndex = wrappedIndex;
                uuidColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("audio_bitrate")) {
                audioBitrateColumn.columnIndex = wrappedIndex;
                audioBitrateColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("currentSize")) {
                currentSizeColumn.columnIndex = wrappedIndex;
                currentSizeColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("expectedSize")) {
                expectedSizeColumn.columnIndex = wrappedIndex;
                expectedSizeColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("hlsFragmentCompletedCount")) {
                hlsCompletedColumn.columnIndex = wrappedIndex;
                hlsCompletedColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("hlsFragmentCount")) {
                hlsCountColumn.columnIndex = wrappedIndex;
                hlsCountColumn.index = pos == -1 ? wrappedIndex : pos;
            }else if (columnName.equals("errorType")) {
                errorTypeColumn.columnIndex = wrappedIndex;
                errorTypeColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("subContentType")) {
                subContentTypeColumn.columnIndex = wrappedIndex;
                subContentTypeColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("activePercentOfDownloads")) {
                activePercentColumn.columnIndex = wrappedIndex;
                activePercentColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("contentLength")) {
                contentLengthColumn.columnIndex = wrappedIndex;
                contentLengthColumn.index = pos == -1 ? wrappedIndex : pos;
            } else if (columnName.equals("assetDownloadLimit")) {
                downloadLimitColumn.columnIndex = wrappedIndex;
                downloadLimitColumn.index = pos == -1 ? wrappedIndex : pos;
            }
        }
    }

    public final class ColumnInfo {
        public int columnIndex;
        public int index;

        /**
         * Arguments run index first, then columnIndex, so new ColumnInfo(pos, wrappedIndex) sets
         * index to the exposed position.
         */
        public ColumnInfo(int index, int columnIndex) {
            this.columnIndex = columnIndex;
            this.index = index;
        }
    }

    /**
     * default columns provides all provided columns defined and exposed by this cursor. This can be used as the last parameter
     * to the {@link DownloadCursor#DownloadCursor(Cursor, String, String[])} constructor.
     *
     * @return array of the column names exposed by this cursor
     */
    public final static String[] defaultColumns() {
        // A new array is built on each call, holding 45 names at positions 0 to 44, so a cursor
        // that keeps it shares it with no other caller.
        return new String[]{
                "_id",                          //0
                "contentType",                  //1
                "uuid",                         //2
                "assetUrl",                     //3
                "assetId",                      //4
                "contentLength",                //5
                "mimeType",                     //6
                "creationTime",                 //7
                "modifyTime",                   //8
                "completeTime",                 //9
                "httpStatusCode",               //10
                "hlsFragmentCount",             //11
                "hlsFragmentCompletedCount",    //12
                "bitrate",                      //13
                "audio_bitrate",                //14
                "targetDuration",               //15
                "filePath",                     //16
                "playlist",                     //17
                "errorType",                    //18
                "errorCount",                   //19
                "autoCreated",                  //20
                "subscribed",                   //21
                "feedUuid",                     //22
                "hlsdownloadEncryptionKeys",    //23
                "queuePosition",                //24
                "eap",                          //25
                "ead",                          //26
                "description",                  //27
                "startWindow",                  //28
                "endWindow",                    //29
                "firstPlayTime",                //30
                "customHeaders",                //31
                "currentSize",                  //32
                "expectedSize",                 //33
                "subContentType",               //34
                "unsupportedProtection",        //35
                "protected",                    //36
                "hasAllLicenses",               //37
                "protectionUuid",               //38
                "durationSeconds",              //39
                "downloadPermissionResponse",   //40
                "activePercentOfDownloads",     //41
                "assetDownloadLimit",           //42
                "fastplay",                     //43
                "fastPlayReady",                //44
        };
    }

    /**
     * computes the download fraction for the given content type
     *
     * @param contentType content type of the current row
     * @return fraction of the downloaded asset as reported by this item
     */
    public final double computeFraction(int contentType) {
        // Content type 1 divides current size by expected size, using contentLength when the
        // expected size is zero or negative; 250 of 1000 bytes gives 0.25.
        if (contentType == 1) {
            // Held as a float so the division below is floating point rather than integer
            // division.
            float expectedSize = super.getLong(expectedSizeColumn.columnIndex);
            if (expectedSize <= 0) {
                expectedSize = super.getLong(contentLengthColumn.columnIndex);
            }
            // If both sizes are non-positive, control falls through and 0 is returned.
            if (expectedSize > 0) {
                return super.getLong(currentSizeColumn.columnIndex) / expectedSize;
            }
        } else if(contentType == 4){
            // Skipped when the wrapped cursor has no such column, which leaves the result at 0.
            if(activePercentColumn.columnIndex > -1) {
                CommonUtil.AtomicDouble ret = new CommonUtil.AtomicDouble();
                // For the active-percent position, valueFor returns the raw stored long whatever
                // the content type.
                long maxInProgress = valueFor(activePercentColumn.index,contentType);
                ret.bits.set(maxInProgress);
                return ret.get();
            }
        }

        // Any other content type reports 0.
        return 0;
    }

    /**
     * Formats with %f and the default locale, so 0.25 becomes "0.250000" and the decimal separator
     * follows that locale.
     */
    public String fractionAsString() {
        CnCLogger logger = CnCLogger.Log;
        if (logger.r(CommonUtil.CnCLogLevel.F)) {
            logger.D(CommonUtil.CnCLogLevel.F, "Fraction complete requested as string");
        }
        return String.format("%f", computeFraction(super.getInt(contentTypeColumn.columnIndex)));
    }

    /**
     * gives you the value that we think should be reported given the situation and state of the download
     * <p>
     * For the expected size column of content type 4 the total size is estimated from the fragment counts.
     *
     * @param expectedIndex index of the column in <b>providers</b> dictionary
     * @param contentType content type of the current row
     * @return the value to report for the column
     */
    public long valueFor(int expectedIndex, int contentType) {
        CnCLogger logger = CnCLogger.Log;

        // For current size, content types 1 and 4 return the stored value directly. Other types
        // fall to the pass-through read at the end, which gives the same stored value when the
        // column is in the projection.
        if (expectedIndex == currentSizeColumn.index) {
            if (contentType == 1) {
                long currentSize = super.getLong(currentSizeColumn.columnIndex);
                if (logger.r(CommonUtil.CnCLogLevel.D)) {
                    logger.D(CommonUtil.CnCLogLevel.D, "Not downloading using current value: %s", currentSize);
                }
                return currentSize;
            }
            if (contentType == 4) {
                long currentSize = super.getLong(currentSizeColumn.columnIndex);
                if (logger.r(CommonUtil.CnCLogLevel.D)) {
                    logger.D(CommonUtil.CnCLogLevel.D, "Returning current size based on database val from downloader: %s", currentSize);
                }
                return currentSize;
            }

        } else if (expectedIndex == expectedSizeColumn.index) {
            // Content type 4 estimates the total as bytes per completed fragment times the
            // fragment count: 30,000,000 bytes over 10 of 40 fragments gives 120,000,000. Other
            // content types use the stored expected size through the final pass-through.
            if(contentType == 4) {
                // getLong recurses into valueFor with the current-size position, which for type 4
                // returns the stored current size.
                double currentSize =  getLong(currentSizeColumn.index);
                long complete = super.getLong(hlsCompletedColumn.columnIndex);
                long totalParts = super.getLong(hlsCountColumn.columnIndex);
                // With no completed fragments the estimate is 0 rather than a division by zero.
                long approx = (long) (complete > 0 ? currentSize / complete * totalParts : 0.0);
                if (logger.r(CommonUtil.CnCLogLevel.D)) {
                    logger.D(CommonUtil.CnCLogLevel.D, "Returning expected size based on database calculations: %s", approx);
                }
                //This is just to be safe, since we really dont know at this point.
                if (approx <= 0) {
                    // Replaces the estimate only when the stored expected size is positive;
                    // otherwise the non-positive estimate is returned.
                    long  expected = super.getLong(columnIndexes[expectedIndex][0]);
                    if(expected > 0){
                        approx =expected;
                    }
                }
                return approx;
            }

        } else if(expectedIndex == activePercentColumn.index){
            // Returned raw for every content type; computeFraction and getDouble turn it into a
            // fraction.
            long potential = super.getLong(activePercentColumn.columnIndex);
            if (logger.r(CommonUtil.CnCLogLevel.D)) {
                logger.D(CommonUtil.CnCLogLevel.D, "Fraction Complete actual value: %s", potential);
            }
            return potential;

        }
        // Pass-through read. expectedIndex must lie between 0 and columnNames.length - 1 here,
        // since it indexes columnIndexes directly.
        return super.getLong(columnIndexes[expectedIndex][0]);
    }

    /**
     * Checks whether the file path or playlist column is usable: the current time must be inside the asset's window and,
     * for the file path, the file must exist. Other valid columns are always ready.
     *
     * @param index column index to check
     * @return true if the column can be used
     */
    public boolean isFileReady(int index) {

        // The upper bound admits both exposed indexes and the wrapped indexes used by columns
        // outside the projection.
        if (index == -1 || index >= Math.max(getColumnCount(), super.getColumnCount())) {
            return false;
        }
        // Only the file path and playlist columns are gated; any other index within the bounds
        // counts as ready.
        if (index == filePathColumn.index || index == playlistColumn.index) {
            long complete = super.getLong(completeTimeColumn.columnIndex);
            // Expiry comes from AssetLookup.expiryTime using the row's ead, eap, end window,
            // completion and first-play values. It is compared with the current time in whole
            // seconds.
            long eatmp = AssetLookup.expiryTime(super.getLong(eadColumn.columnIndex),
                    super.getLong(eapColumn.columnIndex),
                    super.getLong(endWindowColumn.columnIndex),
                    complete,
                    super.getLong(firstPlayTimeColumn.columnIndex));
            long nowtmp = System.currentTimeMillis() / 1000;
            long sw = super.getLong(startWindowColumn.columnIndex);
            // Ready when the start window has begun and expiry is still ahead. Start 100, now 150
            // and expiry 200 passes, while expiry 150 fails because the upper comparison is
            // strict.
            if (sw <= nowtmp && eatmp > nowtmp) {
                boolean ret = true;
                if (index == filePathColumn.index) {
                    // A null or empty path leaves ret true; a non-empty path must exist on disk.
                    String captain = super.getString(filePathColumn.columnIndex);
                    if (!TextUtils.isEmpty(captain)) {
                        ret = new File(captain).exists();
                    }
                }
                return ret;
            } else {
                CnCLogger logger = CnCLogger.Log;
                if (logger.r(CommonUtil.CnCLogLevel.L)) {
                    logger.D(CommonUtil.CnCLogLevel.L, "File outside of window e: %s, n: %s, s: %s", eatmp, nowtmp, sw);
                }
                return false;
            }
        }

        return true;
    }

    @Override
    public void fillWindow(int position, CursorWindow window) {
        // position equal to getCount() is accepted and yields a cleared window with no rows,
        // because the first moveToNext fails.
        if (position < 0 || position > getCount()) {
            return;
        }
        // The reference keeps the window alive while it is filled and is released in the finally
        // block on every path.
        window.acquireReference();
        try {
            // Positioned one row early so the first moveToNext lands on position.
            moveToPosition(position - 1);
            window.clear();
            window.setStartPosition(position);
            final int columnNum = columnNames.length;
            window.setNumColumns(columnNum);
            // Stops when rows run out or the window cannot allocate another row.
            while (moveToNext() && window.allocRow()) {
                for (int i = 0; i < columnNum; i++) {
                    // getString supplies the generated path for the playlist column; other columns
                    // come from the mapped wrapped index.
                    String field = getString(i);

                    if(activePercentColumn.index == i){
                        //report the download fraction for this column
                        field = fractionAsString();
                    }

                    if (field != null) {
                        // A failed put means the row did not fit, so the partly written row is
                        // freed and the column loop ends.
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
        } catch (IllegalStateException e) {
        } finally {
            window.releaseReference();
        }
    }

    @Override
    public CursorWindow getWindow() {
        // Returning null tells CrossProcessCursor callers there is no prebuilt window, so they
        // allocate one and call fillWindow.
        return null;
    }

    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        // Accepts every move without loading anything.
        return true;
    }

    @Override
    public byte[] getBlob(int columnIndex) {
        // The exposed index is translated through columnIndexes; isNull and the pass-through
        // branches of the other getters use the same translation.
        return super.getBlob(columnIndexes[columnIndex][0]);
    }

    @Override
    public int getColumnCount() {
        // Counts exposed columns, which can differ from the wrapped cursor's count; isFileReady
        // checks against the larger of the two.
        return columnNames.length;
    }

    @Override
    public int getColumnIndex(String columnName) {
        ColumnInfo info = columnMap.get(columnName);
        // Returns the exposed position. It is -1 both for names the wrapped cursor lacks and for
        // wrapped names outside the projection.
        return info != null ? info.index : -1;
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) {
        int ret = getColumnIndex(columnName);
        if (ret==-1) {
            throw new IllegalArgumentException(StringHelper.concatStrings("Invalid Column ", columnName));
        }
        return ret;
    }

    @Override
    public String getColumnName(int columnIndex) {
        // Out-of-range indexes give null instead of throwing.
        if (columnIndex < 0 || columnIndex >= columnNames.length) {
            return null;
        }
        return columnNames[columnIndex];
    }

    @Override
    public String[] getColumnNames() {
        return columnNames;
    }

    @Override
    public double getDouble(int columnIndex) {
        // Current size goes through valueFor and the active-percent column through
        // computeFraction; everything else is read from the mapped wrapped column.
        if (columnIndex == currentSizeColumn.index) {
            return getLong(columnIndex);
        } else if(columnIndex == activePercentColumn.index){
            return computeFraction(super.getInt(contentTypeColumn.columnIndex));
        }
        return super.getDouble(columnIndexes[columnIndex][0]);
    }

    @Override
    public float getFloat(int columnIndex) {
        if (columnIndex == currentSizeColumn.index) {
            return getLong(columnIndex);
        } else if(columnIndex == activePercentColumn.index){
            return (float) computeFraction(super.getInt(contentTypeColumn.columnIndex));
        }
        return super.getFloat(columnIndexes[columnIndex][0]);
    }

    @Override
    public int getInt(int columnIndex) {
        if (columnIndex == currentSizeColumn.index) {
            // The cast keeps only the low 32 bits, so a size of 3,000,000,000 bytes comes back
            // negative.
            return (int) getLong(columnIndex);
        }
        return super.getInt(columnIndexes[columnIndex][0]);
    }


    @Override
    public long getLong(int columnIndex) {
        // Every long read goes through valueFor with the row's content type, including the
        // pass-through columns, so expected size and active percent get their special handling
        // here.
        return valueFor(columnIndex, super.getInt(contentTypeColumn.columnIndex));
    }

    @Override
    public short getShort(int columnIndex) {
        if (columnIndex == currentSizeColumn.index) {
            // The short cast keeps the low 16 bits, so sizes above 32,767 wrap.
            return (short) getLong(columnIndex);
        }
        return super.getShort(columnIndexes[columnIndex][0]);
    }

    @Override
    public String getString(int columnIndex) {
        // Read for every column; for the playlist column this stored value becomes the input path
        // to createPlaylistPath.
        String ret =  super.getString(columnIndexes[columnIndex][0]);
        if(playlistColumn.index == columnIndex) {

            // The sub content type, audio bitrate and uuid of the same row choose and parametrize
            // the generated path.
            int subType = super.getInt(subContentTypeColumn.columnIndex);
            long audioBitrate = super.getLong(audioBitrateColumn.columnIndex);
            String assetId = super.getString(uuidColumn.columnIndex);
            CnCLogger logger = CnCLogger.Log;
            if (logger.r(CommonUtil.CnCLogLevel.F)) {
                logger.D(CommonUtil.CnCLogLevel.F, StringHelper.concatStrings("Getting playlist for file: ",ret));
                logger.D(CommonUtil.CnCLogLevel.F, "Asset Id is: " + assetId + " and audio bitrate for file is: " + audioBitrate);
            }
            // sub content type 4 selects a manifest variant depending on whether an audio bitrate is set
            if (subType == 4) {
                if(audioBitrate <=0) {
                    // A non-positive bitrate passes 6 as the type argument and a positive one
                    // passes 7; other sub types are passed through unchanged.
                    ret = CommonUtil.createPlaylistPath("", ret, manifestKey,assetId, 6);
                } else {
                    ret = CommonUtil.createPlaylistPath("", ret, manifestKey,assetId, 7);

                }
            } else {
                ret = CommonUtil.createPlaylistPath("", ret, manifestKey,assetId, subType);
            }
            if (logger.r(CommonUtil.CnCLogLevel.D)) {
                logger.D(CommonUtil.CnCLogLevel.D, DownloadCursor.this.getClass().getName(), StringHelper.concatStrings("Generated dynamic manifest URL: ", ret));
            }
        }

        return ret;
    }



    @Override
    public boolean isNull(int columnIndex) {
        // Checks the stored wrapped column, so a derived value such as the generated playlist path
        // is reported null exactly when its stored source is null.
        return super.isNull(columnIndexes[columnIndex][0]);
    }
}
