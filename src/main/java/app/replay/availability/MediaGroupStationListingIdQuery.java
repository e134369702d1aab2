/*
 * The media group listing id lookup narrowed to one station: the media group id goes to the
 * superclass as the key, while the station id is kept in a final field and bound as the second
 * argument.
 */
package app.replay.availability;

import com.ralrevex.orionandroid.dbentities.listing.Listing;

import adultcontent.CursorListExecutable;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.theme2.CursorUtils;

public final class MediaGroupStationListingIdQuery extends CursorListExecutable {
    public final String stationId;

    public MediaGroupStationListingIdQuery(String mediaGroupId, String stationId) {
        super(mediaGroupId);
        this.stationId = stationId;
    }

    @Override // adultcontent.CursorListExecutable
    public String getKeyColumn() {
        return "id_as_string";
    }

    @Override // adultcontent.CursorListExecutable
    public CursorWrapper2 queryCursor(String mediaGroupId) {
        Query query = CursorUtils.newQuery();
        query.table = Listing.TABLE;
        query.columns = new String[]{"id_as_string"};
        query.selection = "program_mediaGroupId = ? AND stationId = ?";
        // Argument order must match the two placeholders, media group first and station second.
        query.selectionArgs(mediaGroupId, this.stationId);
        query.groupBy = "id_as_string";
        return query.first();
    }
}
