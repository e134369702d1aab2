/*
 * Loads a StationDescription either from the local channel table or, when only a listing is known,
 * through that listing's station id. A station description is matched by the first non-empty of
 * its station id, service id and channel id. Each of these queries the channel table, and the
 * first row is mapped with StationCursorMapper. A listing is first resolved by ListingResolver and
 * its id is matched against three listing columns. The stationId from that row is then loaded
 * through FirstStationCursorReader, which runs a nested StationLoadTask.
 */
package app.quamerio;

import unnamed.CursorFirstRowMapper;
import app.cursor2.CursorWrapper2;
import app.util.text.StringHelper;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;

import kotlin.jvm.internal.Intrinsics;

public final class StationLoadTask extends ThrowingTask {
    public final ItemDescription itemDescription;

    public StationLoadTask(ItemDescription itemDescription) {
        Intrinsics.checkNotNullParameter(itemDescription, "itemDescription");
        this.itemDescription = itemDescription;
    }

    /**
     * Wraps the station alone in an ItemDescription, so executeChecked takes the station branch.
     */
    public StationLoadTask(StationDescription stationDescription) {
        this(new ItemDescription(stationDescription));
    }

    @Override
    public Object executeChecked() {
        ItemDescription itemDescription = this.itemDescription;
        StationDescription stationDescription = itemDescription.getStationDescription();
        ListingDescription listingDescription = itemDescription.getListingDescription();
        StationDescription foundStation = null;
        // A station description takes precedence over a listing description when both are present.
        if (stationDescription != null) {
            // Only the first non-empty id is used: with a station id set, the service id and
            // channel id are ignored even when the station id finds no row.
            if (stationDescription.getStationId().length() > 0) {
                Query query = CursorUtils.newQuery();
                query.table = Channel.TABLE;
                query.columns = new String[]{"STATION_ID_FROM_CHANNEL", "station_serviceId", "channel_id"};
                query.selection = "STATION_ID_FROM_CHANNEL = ?";
                query.selectionArgs(stationDescription.getStationId());
                CursorWrapper2 cursor = query.first();
                if (cursor != null) {
                    CursorFirstRowMapper rowMapper = new CursorFirstRowMapper(0, cursor, StationCursorMapper.INSTANCE);
                    Object result;
                    // the cursor is closed whether or not reading it fails
                    try {
                        result = rowMapper.invoke(cursor);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            AppUtils.closeFinally(cursor, th);
                        }
                    }
                    AppUtils.closeFinally(cursor, null);
                    foundStation = (StationDescription) result;
                }
            } else if (stationDescription.getStationServiceId().length() > 0) {
                Query query = CursorUtils.newQuery();
                query.table = Channel.TABLE;
                query.columns = new String[]{"STATION_ID_FROM_CHANNEL", "station_serviceId", "channel_id"};
                query.selection = "station_serviceId = ?";
                query.selectionArgs(stationDescription.getStationServiceId());
                CursorWrapper2 cursor = query.first();
                if (cursor != null) {
                    CursorFirstRowMapper rowMapper = new CursorFirstRowMapper(1, cursor, StationCursorMapper.INSTANCE);
                    Object result;
                    try {
                        result = rowMapper.invoke(cursor);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            AppUtils.closeFinally(cursor, th);
                        }
                    }
                    AppUtils.closeFinally(cursor, null);
                    foundStation = (StationDescription) result;
                }
            } else {
                // Used only when both the station id and the service id are empty; with all three
                // empty the request is rejected.
                if (!(stationDescription.getChannelId().length() > 0)) {
                    throw new IllegalArgumentException("StationId or StationServiceId or ChannelId should not be empty");
                }
                Query query = CursorUtils.newQuery();
                query.table = Channel.TABLE;
                query.columns = new String[]{"STATION_ID_FROM_CHANNEL", "station_serviceId", "channel_id"};
                query.selection = "channel_id = ?";
                query.selectionArgs(stationDescription.getChannelId());
                CursorWrapper2 cursor = query.first();
                if (cursor != null) {
                    CursorFirstRowMapper rowMapper = new CursorFirstRowMapper(2, cursor, StationCursorMapper.INSTANCE);
                    Object result;
                    try {
                        result = rowMapper.invoke(cursor);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            AppUtils.closeFinally(cursor, th);
                        }
                    }
                    AppUtils.closeFinally(cursor, null);
                    foundStation = (StationDescription) result;
                }
            }
            // A null cursor or no matching row from any of the three queries ends here.
            if (foundStation != null) {
                return foundStation;
            }
            throw new IllegalStateException("Station not found in database");
        }
        if (listingDescription != null) {
            // The listing is resolved first so that a usable listing id is available even when the
            // given description holds other ids.
            ListingDescription resolvedListing = (ListingDescription) new ListingResolver(listingDescription, null, true).execute();
            if (!(resolvedListing.getListingId().length() > 0)) {
                throw new IllegalStateException("ListingId is empty");
            }
            String listingId = resolvedListing.getListingId();
            Query query = CursorUtils.newQuery();
            query.table = Listing.TABLE;
            query.columns = new String[]{"stationId"};
            // The resolved listing id is bound to all three placeholders, so it may match the
            // row's own id, its CRID or its source id.
            query.selection = "id_as_string = ? OR scCridImi = ? OR LISTING_SOURCE_ID = ?";
            CursorWrapper2 cursor = StringHelper.buildWithArgs(query, new Object[]{listingId, listingId, listingId}, 1);
            if (cursor != null) {
                FirstStationCursorReader firstStationCursorReader = new FirstStationCursorReader(cursor);
                Object result;
                try {
                    result = firstStationCursorReader.invoke(cursor);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        AppUtils.closeFinally(cursor, th);
                    }
                }
                AppUtils.closeFinally(cursor, null);
                foundStation = (StationDescription) result;
            }
            // This is null when the cursor is null or empty; a row whose station is not in the
            // channel table throws earlier, from the nested load.
            if (foundStation != null) {
                return foundStation;
            }
            throw new IllegalStateException("Listing could not be loaded");
        }
        // An item with neither a station nor a listing description cannot be turned into a
        // station.
        throw new UnsupportedOperationException(Intrinsics.stringPlus("Station load not implemented by ", this.itemDescription));
    }
}
