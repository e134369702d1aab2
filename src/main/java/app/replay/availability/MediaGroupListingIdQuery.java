/*
 * Looks up the listing ids whose program belongs to a given media group, as a cursor-backed list
 * query whose key column is id_as_string.
 */
package app.replay.availability;

import com.ralrevex.orionandroid.dbentities.listing.Listing;

import adultcontent.CursorListExecutable;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.theme2.CursorUtils;

public class MediaGroupListingIdQuery extends CursorListExecutable {
    public MediaGroupListingIdQuery(String str) {
        super(str);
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
        query.selection = "program_mediaGroupId = ?";
        query.selectionArgs(mediaGroupId);
        // Grouping by id_as_string collapses duplicate rows, so each listing id comes back once
        // even if several rows share it.
        query.groupBy = "id_as_string";
        return query.first();
    }
}
