/*
 * Fetches bookmarks for every request bundle in parallel and blocks until all of them finish. Each
 * bundle is handled by a CachedBookmarksSuspendFunction that reads groupId from this task. If the
 * parallel run throws, the throwable goes through ff0.f.V and the task returns an empty list
 * instead of propagating the failure.
 */
package app.bookmarks.vp;

import app.bookmarks.model.BookmarkRequestBundle;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;

import java.util.List;

import kotlin.collections.EmptyList;

public final class BundleBookmarksExecutable extends ThrowingTask {

    public final List<BookmarkRequestBundle> bundle;
    public final String groupId;

    public BundleBookmarksExecutable(List<BookmarkRequestBundle> bundle, String groupId2) {
        this.bundle = bundle;
        this.groupId = groupId2;
    }

    @Override
    public Object executeChecked() {
        List result;
        try {
            result = CommonExtensionsKt.executeParallelBlocking(bundle, new CachedBookmarksSuspendFunction(this, null));
        } catch (Throwable t) {
            ff0.f.V(nc0.a.d0(t));
            result = EmptyList.INSTANCE;
        }
        return result;
    }
}
