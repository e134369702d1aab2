/*
 * Looks up the stored group type for a media group id, then fetches that group's bookmarks through
 * VpBookmarksExecutable and returns the first one. A "show" or "series" type picks one
 * RequestFilter, and any other type or a missing row picks the other; the two filters put the id
 * list in different constructor slots. The query cursor is closed on both the success and failure
 * paths before the bookmark task runs.
 */
package app.bookmarks.vp;

import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.filter.RequestFilter;
import app.bookmarks.model.Bookmark;
import app.theme2.CursorUtils;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

public class BookmarkGroupTypeLookup extends ThrowingTask {

    public final String mediaGroupId;
    public final String sourceName;

    public BookmarkGroupTypeLookup(String mediaGroupId, String sourceName2) {
        this.mediaGroupId = mediaGroupId;
        this.sourceName = sourceName2;
    }

    @Override
    public Object executeChecked() {
        String id = mediaGroupId;
        Query query = CursorUtils.query();
        query.table = MediaGroup.TABLE;
        query.columns = new String[]{"groupType"};
        query.selection = "real_id = ?";
        query.selectionArgs(id);
        // A null cursor is treated the same as a non-show group, so an unknown id still runs the
        // non-show bookmark request.
        CursorWrapper2 cursor = query.first();
        boolean isShow;
        if (cursor == null) {
            isShow = false;
        } else {
            try {
                String type = CommonExtensionsKt.getNullableStringByName(cursor, "groupType");
                // A missing type counts as neither show nor series.
                if (type == null) {
                    type = "";
                }
                // Matching is case-sensitive, and both "show" and "series" lead to the show
                // request.
                isShow = "show".equals(type) || "series".equals(type);
            } catch (Throwable t) {
                // The original failure is rethrown after the cursor is closed with it as the
                // cause, so an error while closing is added to it instead of hiding it.
                try {
                    throw t;
                } finally {
                    CloseableKt.closeFinally(cursor, t);
                }
            }
            CloseableKt.closeFinally(cursor, null);
        }

        ThrowingTask task;
        if (isShow) {
            List ids = CollectionsKt.listOf(mediaGroupId);
            String source = sourceName;
            Integer n = 1;
            // Show groups pass the id list in the sixth slot, with a count of 1 and the "SHOW"
            // tag.
            RequestFilter request = new RequestFilter(
                    null,
                    source,
                    null,
                    null,
                    null,
                    ids,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    n,
                    "SHOW",
                    4061
            );
            task = new VpBookmarksExecutable(request);
        } else {
            List ids = CollectionsKt.listOf(mediaGroupId);
            String source = sourceName;
            // Other groups pass the id list in the fourth slot and leave every other optional slot
            // null.
            RequestFilter request = new RequestFilter(
                    null,
                    source,
                    null,
                    ids,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    16373);
            task = new VpBookmarksExecutable(request);
        }

        // The chosen task runs synchronously, and a null or empty list gives a default Bookmark
        // instead of null.
        List list = (List) task.execute();
        // an empty bookmark stands in when nothing was found
        return (list == null || list.isEmpty())
                ? new Bookmark(null, 0L, 0L, false, 0L, false, null, 0, 255)
                : (Bookmark) list.get(0);
    }
}
