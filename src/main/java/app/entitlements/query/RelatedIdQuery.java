/*
 * Fetches the relatedId column of the media item row whose real_id equals the description's media
 * item id. The value is read with RelatedIdReader, and null is returned when no cursor or no row
 * is found.
 */
package app.entitlements.query;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;

public final class RelatedIdQuery extends ThrowingTask {
    public final MediaItemDescription mediaItemDescription;

    public RelatedIdQuery(MediaItemDescription mediaItemDescription) {
        super();
        this.mediaItemDescription = mediaItemDescription;
    }

    @Override
    public Object executeChecked() {
        Query query = CursorUtils.query();
        query.table = MediaItem.TABLE;
        query.columns = new String[]{"relatedId"};
        query.selection = "real_id = ?";
        query.selectionArgs(mediaItemDescription.getMediaItemId());
        String relatedId = null;
        // The cursor wrapper is closed after reading, and a null result from first() leaves
        // relatedId null.
        try (CursorWrapper2 cursor = query.first()) {
            if (cursor != null) {
                relatedId = (String) new RelatedIdReader(cursor).invoke(cursor);
            }
        }
        return relatedId;
    }
}
