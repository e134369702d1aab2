/*
 * Base task that fetches viewing progress for a list of ids. Subclasses only build the
 * RequestFilter; this class runs the bookmark search and maps each returned entry with
 * BookmarkEntityMapper. An empty list comes back when the session is not purchased, there is no
 * network, the ids are null or empty, or the search returns null.
 */
package app.media.tasks;

import app.util.CommonExtensionsKt;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import app.progress.ViewingProgress;
import bookmarks3.BookmarkSearchRequest;
import bookmark.mapping.BookmarkEntityMapper;
import app.filter.RequestFilter;
import kotlin.collections.EmptyList;
import app.task.ThrowingTask;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaItemsTask extends ThrowingTask {

    public final List<String> itemIds;

    public MediaItemsTask(final List<String> itemIds) {
        this.itemIds = itemIds;
    }

    @Override
    public Object executeChecked() throws Exception {
        if (!SessionState.getInstance().isPurchased() || !CommonExtensionsKt.isNetworkConnected(CursorUtils.getApplicationContext())) {
            return EmptyList.INSTANCE;
        }
        if (itemIds != null && !itemIds.isEmpty()) {
            ViewingProgress[] response = new BookmarkSearchRequest(buildRequest(itemIds)).runIfEnabled();
            List progressItems = null;
            if (response != null) {
                BookmarkEntityMapper bookmarkEntityMapper = new BookmarkEntityMapper();
                ArrayList arrayList = new ArrayList(response.length);
                int i = -1;
                int i2 = response.length;
                // The pre-increment loop visits indexes 0 to length-1 in response order; an empty
                // response yields an empty ArrayList rather than EmptyList.INSTANCE.
                while (++i < i2) {
                    arrayList.add(bookmarkEntityMapper.invoke(response[i]));
                }
                progressItems = arrayList;
            }
            return progressItems == null ? EmptyList.INSTANCE : progressItems;
        }
        return EmptyList.INSTANCE;
    }

    public abstract RequestFilter buildRequest(final List<String> itemIds);
}
