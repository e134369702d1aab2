/*
 * Answers whether a media item is a preview or trailer. It reads the item's mediaType from the
 * MediaItem table by real_id and maps it through PreviewCursorMapper, and a missing cursor or row
 * yields false.
 */
package app.playback3;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import kotlin.io.CloseableKt;

public final class IsPreviewMediaItemTask extends ThrowingTask {
    public final String mediaItemId;

    public IsPreviewMediaItemTask(String mediaItemId) {
        super();
        this.mediaItemId = mediaItemId;
    }

    @Override
    public Object executeChecked() {
        Query newQuery = CursorUtils.newQuery();
        newQuery.table = MediaItem.TABLE;
        newQuery.columns = new String[]{"mediaType"};
        newQuery.selection = "real_id = ?";
        newQuery.selectionArgs(this.mediaItemId);
        CursorWrapper2 first = newQuery.first();
        boolean isPreview = false;
        if (first != null) {
            PreviewCursorMapper previewCursorMapper = new PreviewCursorMapper(first);
            Object mapped;
            try {
                // closeFinally runs on both the failure and the success path, so the cursor is
                // closed either way, and a failure is rethrown after closing.
                mapped = previewCursorMapper.invoke(first);
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(first, throwable);
                throw throwable;
            }
            CloseableKt.closeFinally(first, null);
            Boolean bool = (Boolean) mapped;
            // A null from the mapper, meaning no first row, leaves the default false.
            if (bool != null) {
                isPreview = bool;
            }
        }
        return Boolean.valueOf(isPreview);
    }
}
