/*
 * Builds stream information per listing through four queries that hand ids from one stage to the
 * next. The listings query gives listing _id and station ids, and a channel query for those
 * stations follows. Video rows are then matched first by listing_id and then by channel_id for the
 * given assetType. Intermediate maps carry ids between stages, and streamInfoMap gathers the
 * output, which is returned even when some queries yield no cursor. Every cursor that is opened
 * gets closed, and any thrown error is passed to the close call.
 */
package adultcontent;

import app.collections.SetFactory;
import app.cursor2.CursorWrapper2;
import app.kotlin.internal.Intrinsics;
import app.model.media.ItemStreamInformation;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;
import app.util4.DefaultValueMap;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.video.Video;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import unnamed.CursorMapListMapper;

public final class ListingStreamInfoLoader extends ThrowingTask {
    public final Set<String> listingIds;

    public final String assetType;

    @Override
    public Object executeChecked() {

        Query query;
        CursorWrapper2 cursor;
        List rows;
        // Output map, built with ItemStreamInformation(null, null, 3) as its default; every normal
        // path returns it.
        DefaultValueMap streamInfoMap = new DefaultValueMap(new ItemStreamInformation(null, null, 3));
        // linkedHashMap2 maps listing _id to id_as_string. linkedHashMap is filled by the channel
        // stage, and its keys become channel_id values. linkedHashMap3 maps stationId to listing
        // id_as_string values.
        LinkedHashMap<String, String> linkedHashMap2 = new LinkedHashMap<>();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        LinkedHashMap<String, List<String>> linkedHashMap3 = new LinkedHashMap<>();
        // Quotes each id and joins them with commas, so ids a and b become "a","b" inside the IN (
        // %s ) clause below.
        String join = SetFactory.joinToString(this.listingIds, "\",\"", "\"", "\"", 0, null, null, 56);

        query = CursorUtils.newQuery();
        query.table = Listing.TABLE;

        query.columns = new String[]{"_id", "stationId", "id_as_string"};
        query.selection = Intrinsics.stringPlus("id_as_string", String.format(" IN ( %s )", Arrays.copyOf(new Object[]{join}, 1)));
        // Grouping by id_as_string keeps one row per listing id.
        query.groupBy = "id_as_string";
        CursorWrapper2 listingCursor = query.first();
        // Without a listing cursor there is nothing to look up, so the untouched output map is
        // returned.
        if (listingCursor == null) {
            return streamInfoMap;
        }
        try {
            int columnIndex = listingCursor.cursor.getColumnIndex("id_as_string");
            int columnIndex2 = listingCursor.cursor.getColumnIndex("_id");
            int columnIndex3 = listingCursor.cursor.getColumnIndex("stationId");

            // Fills linkedHashMap2 and linkedHashMap3 from each listing row. The column indices
            // are looked up once, before the loop.
            CommonExtensionsKt.forEachRow(listingCursor, new ListingCursorMapper(listingCursor, columnIndex, columnIndex2, columnIndex3, linkedHashMap3, linkedHashMap2));
            query = CursorUtils.newQuery();
            query.table = Channel.TABLE;

            query.columns = new String[]{"_id", "STATION_ID_FROM_CHANNEL"};
            // The stationId keys gathered from the listings, including an empty-string key for
            // null stations, become the channel filter.
            query.selection = Intrinsics.stringPlus("STATION_ID_FROM_CHANNEL", String.format(" IN ( %s )", Arrays.copyOf(new Object[]{SetFactory.joinToString(linkedHashMap3.keySet(), "\",\"", "\"", "\"", 0, null, null, 56)}, 1)));
            cursor = query.first();
            if (cursor != null) {
                CursorMapListMapper mapper = new CursorMapListMapper(0, linkedHashMap3, linkedHashMap);
                Object mapped;
                try {
                    mapped = mapper.invoke(cursor);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        AppUtils.closeWithSuppressed(cursor, th);
                    }
                }
                AppUtils.closeWithSuppressed(cursor, null);
                rows = (List) mapped;
            }
            String joinListings = SetFactory.joinToString(linkedHashMap2.keySet(), "\",\"", "\"", "\"", 0, null, null, 56);
            query = CursorUtils.newQuery();

            String videoTable = Video.TABLE;
            query.table = videoTable;
            query.columns = new String[]{"streamingUrl", "listing_id"};
            // Video rows are matched on listing _id values, the keys of linkedHashMap2. The ids
            // are inlined in the selection, while assetType is bound as a parameter.
            query.selection = "listing_id" + String.format(" IN ( %s )", Arrays.copyOf(new Object[]{joinListings}, 1)) + " AND assetType = ?";
            query.selectionArgs(new Object[]{this.assetType});
            cursor = query.first();
            if (cursor != null) {
                CursorMapListMapper mapper = new CursorMapListMapper(1, streamInfoMap, linkedHashMap2);
                Object mapped;
                try {
                    mapped = mapper.invoke(cursor);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        AppUtils.closeWithSuppressed(cursor, th);
                    }
                }
                AppUtils.closeWithSuppressed(cursor, null);
                rows = (List) mapped;
            }
            String join2 = SetFactory.joinToString(linkedHashMap.keySet(), "\",\"", "\"", "\"", 0, null, null, 56);

            query = CursorUtils.newQuery();
            query.table = videoTable;
            query.columns = new String[]{"streamingUrl", "channel_id"};
            // Same shape as the listing_id query, but filtered by the channel ids collected in the
            // Channel stage.
            query.selection = "channel_id" + String.format(" IN ( %s )", Arrays.copyOf(new Object[]{join2}, 1)) + " AND assetType = ?";
            query.selectionArgs(new Object[]{this.assetType});
            cursor = query.first();
            if (cursor != null) {
                CursorMapListMapper mapper = new CursorMapListMapper(2, linkedHashMap, streamInfoMap);
                Object mapped;
                try {
                    mapped = mapper.invoke(cursor);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        AppUtils.closeWithSuppressed(cursor, th);
                    }
                }
                AppUtils.closeWithSuppressed(cursor, null);
                rows = (List) mapped;
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                AppUtils.closeWithSuppressed(listingCursor, th);
            }
        }
        AppUtils.closeWithSuppressed(listingCursor, null);
        return streamInfoMap;
    }


    public ListingStreamInfoLoader(Set<String> listingIds, String assetType) {
        Intrinsics.checkNotNullParameter(listingIds, "listingIds");
        Intrinsics.checkNotNullParameter(assetType, "assetType");
        this.listingIds = listingIds;
        this.assetType = assetType;
    }
}
