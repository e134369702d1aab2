/*
 * Coroutine body that runs a BookmarkByMediaItemTask for one BookmarkRequestBundle and returns the
 * task's result. CachedBookmarksExecutable hands a template instance to executeParallelBlocking,
 * and C makes a fresh instance per value.
 */
package app.bookmarks.call;

import app.bookmark2.BookmarkByMediaItemTask;
import app.bookmarks.model.BookmarkRequestBundle;
import functional.j;
import lf0.i_2;
import app.functional2.p_2;

// Loads the bookmark for a single request bundle
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.ralrevex.orionandroid.bookmarks.call.legacy.executable.LegacyCachedBookmarksExecutable$executeChecked$1$1", f = "LegacyCachedBookmarksExecutable.kt", l = {}, m = "invokeSuspend")
public final class BookmarkCoroutine extends i_2 implements p_2 {
    // Holds the value passed to C; L casts it to BookmarkRequestBundle, so any other type fails
    // there.
    public Object bundle;

    @Override
    public Object I(Object value, Object continuation) {
        BookmarkRequestBundle requestBundle = (BookmarkRequestBundle) value;
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) continuation;
        if (completion != null) {
            completion.getContext();
        }

        nc0.a.g2(j.V);
        return (new BookmarkByMediaItemTask(requestBundle)).execute();
    }

    // L reads the bundle stored by C, so it must run on an instance that C produced.
    @Override
    public final Object L(Object result) {
        nc0.a.g2(result);
        BookmarkRequestBundle requestBundle = (BookmarkRequestBundle) this.bundle;
        return (new BookmarkByMediaItemTask(requestBundle)).execute();
    }

    public BookmarkCoroutine(kotlin.coroutines.Continuation<? super BookmarkCoroutine> completion) {
        super(2, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final kotlin.coroutines.Continuation<j> C(Object value, kotlin.coroutines.Continuation<?> completion) {
        // Each call builds a new instance rather than reusing this one, so parallel runs never
        // share the bundle field.
        BookmarkCoroutine bookmarkCoroutine = new BookmarkCoroutine((kotlin.coroutines.Continuation) completion);
        bookmarkCoroutine.bundle = value;
        return (kotlin.coroutines.Continuation<j>) (kotlin.coroutines.Continuation) bookmarkCoroutine;
    }
}
