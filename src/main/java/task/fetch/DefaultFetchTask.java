/*
 * Fetch task whose request bundle pairs the URL with 0, where PriorityFetchTask passes 1.
 */
package task.fetch;

import app.bookmarks.model.BookmarkRequestBundle;

public class DefaultFetchTask extends BaseFetchTask {

    public DefaultFetchTask(String url) {
        super(url);
    }

    @Override
    public BookmarkRequestBundle buildRequest(String url) {
        return new BookmarkRequestBundle(url, 0);
    }
}
