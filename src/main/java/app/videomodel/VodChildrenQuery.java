/*
 * Lists the real_id values of the media items under one parent whose vod_type is TVOD or SVOD. The
 * parent id passed to the constructor comes back as the query argument, and real_id serves as the
 * key column.
 */
package app.videomodel;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.model.VodType;

import adultcontent.CursorListExecutable;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;

public class VodChildrenQuery extends CursorListExecutable {

    public VodChildrenQuery(String q) {
        super(q);
    }

    @Override
    public CursorWrapper2 queryCursor(String q) {
        Query query = CursorUtils.query();
        query.table = MediaItem.TABLE;
        query.columns = new String[]{"real_id"};
        // The VodType values are written into the SQL as quoted literals; only the parent id is a
        // bound argument.
        query.selection = StringHelper.newBuilder("parentId = ? AND vod_type IN ('")
                .append(VodType.TVOD).append("', '").append(VodType.SVOD).append("')")
                .toString();
        query.selectionArgs(q);
        return query.first();

    }

    @Override
    public String getKeyColumn(){
        return "real_id";
    }
}
