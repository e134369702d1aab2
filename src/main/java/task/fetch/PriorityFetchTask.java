/*
 * Fetch task whose request bundle pairs the URL with 1, where DefaultFetchTask passes 0.
 */
package task.fetch;

import app.bookmarks.model.BookmarkRequestBundle;

public class PriorityFetchTask extends BaseFetchTask {

    public PriorityFetchTask(String url) {
        super(url);
    }

    @Override
    public BookmarkRequestBundle buildRequest(String url) {
        return new BookmarkRequestBundle(url, 1);
    }
}
