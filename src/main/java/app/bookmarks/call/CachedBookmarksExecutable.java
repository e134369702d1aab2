package app.bookmarks.call;

import java.util.List;

import app.bookmarks.model.BookmarkRequestBundle;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;
import app.kotlin.internal.j;
import kotlin.collections.EmptyList;

public final class CachedBookmarksExecutable extends ThrowingTask {
    public final List<BookmarkRequestBundle> bundles;

    /**
     * Runs one BookmarkCoroutine per bundle and blocks until all finish. Any Throwable is passed
     * to ff0.f.V and replaced by EmptyList.INSTANCE, never by a partial list.
     */
    @Override
    public Object executeChecked() {
        List list;
        try {
            list = CommonExtensionsKt.executeParallelBlocking(this.bundles, new BookmarkCoroutine(null));
        } catch (Throwable e) {
            ff0.f.V(nc0.a.d0(e));
            list = EmptyList.INSTANCE;
        }

        return list;
    }

    public CachedBookmarksExecutable(List<BookmarkRequestBundle> bundle) {
        super();
        j.C(bundle, "bundle");
        this.bundles = bundle;
    }
}
