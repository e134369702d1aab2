/*
 * Selects id_as_string for listing rows whose parentId matches the key passed to queryCursor.
 */
package app.replay.availability;

import com.ralrevex.orionandroid.dbentities.listing.Listing;

import adultcontent.CursorListExecutable;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.theme2.CursorUtils;

public class ParentListingIdQuery extends CursorListExecutable {
    public ParentListingIdQuery(String mediaGroupId) {
        super(mediaGroupId);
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
        // There is no groupBy here, unlike the media group queries, so a listing id stored in
        // several rows is returned once per row.
        query.selection = "parentId = ?";
        query.selectionArgs(parentId);
        return query.first();
    }
}
