/*
 * Builds the LdvrEditDetails for cancelling or deleting a series, using the series id and station
 * service id stored for a listing or a recording. executeChecked picks the listing query when a
 * listing description exists and the recording query otherwise, binds the ids, and maps the first
 * row through FirstRowMapper2 and SeriesEditCursorMapper. The mapper turns action type 3 or 5 into
 * the series cancel or delete type. A missing cursor or an empty result ends in
 * IllegalStateException.
 */
package app.dvr.recording;

import android.database.Cursor;
import android.net.Uri;

import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.theme2.CursorUtils;
import app.query.Query;
import app.cursor2.CursorWrapper2;
import app.task.ThrowingTask;
import app.recording.types.RecordingActionType;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrEditDetails;

import java.util.Arrays;

public final class SeriesEditTask extends ThrowingTask {
    @Deprecated
    public static final String listingSeriesQuery;
    @Deprecated
    public static final String recordingSeriesQuery;
    public final ItemDescription itemDescription;
    public final int actionType;


    /**
     * A listing description is preferred. Without either description, an IllegalArgumentException
     * carrying the item's text is thrown.
     */
    @Override
    public Object executeChecked() {
        ListingDescription listingDescription = this.itemDescription.getListingDescription();
        RecordingDescription recordingDescription = this.itemDescription.getRecordingDescription();
        Pair selection;
        if (listingDescription != null) {
            Uri uri = CursorUtils.buildUri(listingSeriesQuery, Listing.URI);
            String[] args = {listingDescription.getListingId()};
            selection = new Pair<>(uri, args);
        } else {
            if (recordingDescription == null) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("ItemDescription should contain listingDescription or recordingDescription ", this.itemDescription));
            }

            Uri uri = CursorUtils.buildUri(recordingSeriesQuery, DvrRecording.URI);
            // The recording id is bound twice because the recording query has two placeholders, so
            // it matches either a recordingId or an mre_id.
            String[] args = {recordingDescription.getRecordingId(), recordingDescription.getRecordingId()};
            selection = new Pair<>(uri, args);
        }

        Uri queryUri = (Uri) selection.getFirst();
        String[] queryArgs = (String[]) selection.getSecond();
        Query query = CursorUtils.newQuery();
        query.fromUri(queryUri);
        // Arrays.copyOf hands selectionArgs a copy of the array, which holds the one or two ids
        // chosen above.
        query.selectionArgs(Arrays.copyOf(queryArgs, queryArgs.length));
        CursorWrapper2 cursorWrapper = query.first();

        LdvrEditDetails details = null;
        if (cursorWrapper != null) {
            SeriesEditCursorMapper mapper = new SeriesEditCursorMapper();
            // FirstRowMapper2 maps the first row, or yields null for an empty cursor. In both
            // cases the cursor is closed before the result is used.
            FirstRowMapper2 rowMapper = new FirstRowMapper2(cursorWrapper, mapper);
            Object result;
            try {
                result = rowMapper.invoke(cursorWrapper);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursorWrapper, e);
                throw e;
            }
            CloseableKt.closeFinally(cursorWrapper, null);
            details = (LdvrEditDetails) result;
        }

        // An unsupported action type is only detected inside the mapper. With no matching row,
        // this exception is thrown instead of the action type error.
        if (details == null) {
            throw new IllegalStateException("Cursor is NULL");
        }
        return details;
    }


    public SeriesEditTask(ItemDescription itemDescription, int actionType) {
        Intrinsics.checkNotNullParameter(itemDescription, "itemDescription");
        this.itemDescription = itemDescription;
        this.actionType = actionType;
    }

    static {
        // trimMargin with "|" strips leading whitespace and the bar from each line. LIMIT 0,1
        // returns at most one row.
        StringBuilder listingBuilder = StringHelper.newBuilder("\n            |SELECT \n            |    l.listing_root_id AS SERIES_ID,\n            |    c.station_serviceId AS STATION_SERVICE_ID\n            |FROM ")
                .append(Listing.TABLE).append(" AS l \n            |LEFT JOIN ");
        String channelTable = Channel.TABLE;
        listingSeriesQuery = StringsKt.trimMargin(listingBuilder.append(channelTable)
                .append(" AS c \n            |    ON c.STATION_ID_FROM_CHANNEL = l.stationId \n            |WHERE l.id_as_string = ?\n            |LIMIT 0,1\n        ")
                .toString(), "|");

        // COALESCE uses parentMediaGroupId when recordingShowId is NULL, and the recording's own
        // channelId when no channel row joins. STATION_SERVICE_ID can therefore still be set
        // without a channel match.
        recordingSeriesQuery = StringsKt.trimMargin(StringHelper.newBuilder("\n            |SELECT\n            |   COALESCE(d.recordingShowId, d.parentMediaGroupId) AS SERIES_ID,\n            |   COALESCE(c.station_serviceId, d.channelId) AS STATION_SERVICE_ID\n            |FROM ")
                .append(DvrRecording.TABLE).append(" AS d\n            |LEFT JOIN ").append(channelTable)
                .append(" AS c\n            |   ON c.STATION_ID_FROM_CHANNEL = d.stationId\n            |WHERE d.recordingId = ? OR d.mre_id = ? \n            |LIMIT 0,1\n        ")
                .toString(), "|");
    }

    /**
     * Reads the action type from the enclosing task. 3 maps to CANCEL_SERIES, 5 to DELETE_SERIES,
     * and anything else throws IllegalArgumentException.
     */
    public final class SeriesEditCursorMapper implements Function1 {
        @Override
        public Object invoke(Object o) {
            Cursor it = (Cursor) o;
            Intrinsics.checkNotNullParameter(it, "it");
            String type;
            switch (SeriesEditTask.this.actionType) {
                case 3:
                    type = RecordingActionType.CANCEL_SERIES.getType();
                    break;
                case 5:
                    type = RecordingActionType.DELETE_SERIES.getType();
                    break;
                default:
                    throw new IllegalArgumentException("invalid LdvrActionMessageType value: " + SeriesEditTask.this.actionType);
            }

            // Only the type, SERIES_ID and STATION_SERVICE_ID are filled in. Either column value
            // may be null and is passed on as is.
            return new LdvrEditDetails(type, null, CommonExtensionsKt.getNullableStringByName(it, "SERIES_ID"), CommonExtensionsKt.getNullableStringByName(it, "STATION_SERVICE_ID"), null, null, null, 114, null);
        }
    }
}
