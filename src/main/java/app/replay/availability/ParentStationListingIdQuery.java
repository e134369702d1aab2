/*
 * Selects listing ids of rows under a given parentId that also belong to one station; the parent
 * id is the superclass key and the station id is a final field set at construction.
 */
package app.replay.availability;

import com.ralrevex.orionandroid.dbentities.listing.Listing;

import adultcontent.CursorListExecutable;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.theme2.CursorUtils;

public final class ParentStationListingIdQuery extends CursorListExecutable {
    public final String stationId;

    public ParentStationListingIdQuery(String parentId, String stationId) {
        super(parentId);
        this.stationId = stationId;
    }

    @Override // adultcontent.CursorListExecutable
    public String getKeyColumn() {
        return "id_as_string";
    }

    @Override // adultcontent.CursorListExecutable
    public CursorWrapper2 queryCursor(String parentId) {
        Query query = CursorUtils.newQuery();
        query.table = Listing.TABLE;
        query.columns = new String[]{"id_as_string"};
        // Without a groupBy, duplicate ids across rows are not merged.
        query.selection = "parentId = ? AND stationId = ?";
        query.selectionArgs(parentId, this.stationId);
        return query.first();
    }
}
