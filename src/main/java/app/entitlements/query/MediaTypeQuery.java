package app.entitlements.query;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.model.MediaType;

import app.kotlin.internal.Intrinsics;
import app.query.Query;
import app.cursor2.CursorWrapper2;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import app.util2.AppUtils;

public final class MediaTypeQuery extends ThrowingTask {
    public final MediaItemDescription mediaItemDescription;

    public MediaTypeQuery(MediaItemDescription mediaItemDescription) {
        Intrinsics.checkNotNullParameter(mediaItemDescription, "mediaItemDescription");
        this.mediaItemDescription = mediaItemDescription;
    }

    @Override
    public Object executeChecked() {
        Query query = CursorUtils.newQuery();
        query.table = MediaItem.TABLE;
        query.columns = new String[]{"mediaType"};
        query.selection = "real_id = ?";
        CursorWrapper2 buildWithArgs = StringHelper.buildWithArgs(query, new Object[]{this.mediaItemDescription.getMediaItemId()}, 1);
        MediaType mediaType = null;
        if (buildWithArgs != null) {
            MediaTypeCursorReader mediaTypeCursorReader = new MediaTypeCursorReader(buildWithArgs);
            Object result;
            // The cursor is closed on both paths, and a read failure is rethrown after closing.
            try {
                result = mediaTypeCursorReader.invoke(buildWithArgs);
            } catch (Throwable th) {
                AppUtils.closeWithSuppressed(buildWithArgs, th);
                throw th;
            }
            AppUtils.closeWithSuppressed(buildWithArgs, null);
            mediaType = (MediaType) result;
        }
        return mediaType == null ? MediaType.OTHER : mediaType;
    }
}
