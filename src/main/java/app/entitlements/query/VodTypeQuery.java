/*
 * Reads the vod_type column of the media item row whose real_id equals the description's media
 * item id and converts it with VodTypeReader, returning VodType.NULL when no type is found.
 */
package app.entitlements.query;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.model.VodType;

public final class VodTypeQuery extends ThrowingTask {
    public final MediaItemDescription mediaItemDescription;

    public VodTypeQuery(MediaItemDescription mediaItemDescription) {
        super();
        this.mediaItemDescription = mediaItemDescription;
    }

    @Override
    public Object executeChecked() {
        Query query = CursorUtils.query();
        query.table = MediaItem.TABLE;
        query.columns = new String[]{"vod_type"};
        query.selection = "real_id = ?";
        query.selectionArgs(mediaItemDescription.getMediaItemId());
        VodType type = null;
        // The cursor wrapper is closed after reading; a null cursor skips both the read and the
        // close.
        try (CursorWrapper2 cursor = query.first()) {
            if (cursor != null) {
                type = (VodType) new VodTypeReader(cursor).invoke(cursor);
            }
        }
        // A missing cursor, no row, or a null from the reader all collapse to VodType.NULL, so
        // callers never receive null.
        return type == null ? VodType.NULL : type;
    }
}
