/*
 * Fetches viewing progress for a RequestFilter and maps each entry to a bookmark entity. An
 * unpurchased session, a null search result or an empty one all give an empty list. Exceptions
 * from the search request or the mapper propagate out of executeChecked.
 */
package app.bookmarks.vp;

import app.filter.RequestFilter;
import bookmark.mapping.BookmarkEntityMapper;
import app.progress.ViewingProgress;
import bookmarks3.BookmarkSearchRequest;
import app.session5.SessionState;
import app.task.ThrowingTask;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

public class VpBookmarksExecutable extends ThrowingTask {
    public final RequestFilter request;

    public VpBookmarksExecutable(RequestFilter filter) {
        request = filter;
    }

    @Override
    public Object executeChecked() throws Exception {
        Object resultOfExecution;
        // Checked first, so no search request is built for an unpurchased session.
        if (!SessionState.getInstance().isPurchased()) {
            resultOfExecution = EmptyList.INSTANCE;
        } else {
            BookmarkSearchRequest searchRequest = new BookmarkSearchRequest(request);
            ViewingProgress[] result = searchRequest.runIfEnabled();
            if (result == null) {
                resultOfExecution = EmptyList.INSTANCE;
            } else if (result.length == 0) {
                resultOfExecution = EmptyList.INSTANCE;
            } else {
                BookmarkEntityMapper bookmarkEntityMapper = new BookmarkEntityMapper();
                // One entity per progress record, in the same order, with a single mapper reused
                // for all of them.
                List bookmarkEntityList = new ArrayList(result.length);
                for (ViewingProgress aResult : result) {
                    bookmarkEntityList.add(bookmarkEntityMapper.invoke(aResult));
                }
                resultOfExecution = bookmarkEntityList;
            }
        }
        return resultOfExecution;
    }
}
