package settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.bookmarks.model.BookmarkRequestBundle;
import app.bookmarks.vp.VpBookmarksExecutable;
import app.filter.RequestFilter;
import app.task.ThrowingTask;
import bookmark2.BookmarkUtils;

/**
 * Viewing-progress bookmarks of the given items in one search, for no particular profile: media
 * items (type 0) by title id, listings by their resolved content id.
 */
public final class VpMultiBookmarksExecutable extends ThrowingTask {
    public final List<BookmarkRequestBundle> bundles;

    public VpMultiBookmarksExecutable(List<BookmarkRequestBundle> bundles) {
        this.bundles = new ArrayList<>(bundles);
    }

    @Override
    public Object executeChecked() throws Exception {
        if (bundles.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> titleIds = new ArrayList<>();
        List<String> contentIds = new ArrayList<>();
        for (BookmarkRequestBundle bundle : bundles) {
            if (bundle.bookmarkType == 0) {
                titleIds.add(bundle.itemId);
            } else {
                contentIds.add(BookmarkUtils.getResolvedContentId(bundle));
            }
        }
        RequestFilter filter = new RequestFilter(null, null, contentIds.isEmpty() ? null : contentIds, titleIds.isEmpty() ? null : titleIds,
                null, null, null, null, null, null, null, null, null, null, 0);
        return new VpBookmarksExecutable(filter).executeChecked();
    }
}
