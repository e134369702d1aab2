/*
 * Coroutine body applied to each request bundle by BundleBookmarksExecutable. It builds a
 * ViewStateBookmarkRequest from the bundle and the owning task's groupId, then returns that
 * request's result. create makes a copy bound to one bundle, and invokeSuspend runs the request
 * for it. invoke takes the bundle directly and does the same work without going through create.
 */
package app.bookmarks.vp;

import app.bookmarks.model.BookmarkRequestBundle;
import bookmark.ViewStateBookmarkRequest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.ralrevex.orionandroid.bookmarks.call.vp.executable.VpCachedBookmarksExecutable$executeChecked$1$1", f = "VpCachedBookmarksExecutable.kt", l = {}, m = "invokeSuspend")
public final class CachedBookmarksSuspendFunction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Null until create sets it. invokeSuspend reads it, so only instances made by create have a
    // bundle to work on.
    public Object bundleItem;
    public final BundleBookmarksExecutable owner;

    @Override
    public Object invoke(Object o, Object o1) {
        BookmarkRequestBundle item = (BookmarkRequestBundle) o;
        Continuation continuation = (Continuation) o1;
        BundleBookmarksExecutable executable = owner;
        if (continuation != null) {
            continuation.getContext();
        }
        nc0.a.g2(Unit.INSTANCE);
        return new ViewStateBookmarkRequest(item, executable.groupId).execute();
    }

    @Override
    public final Object invokeSuspend(Object aResult) {
        nc0.a.g2(aResult);
        BookmarkRequestBundle item = (BookmarkRequestBundle) this.bundleItem;
        return (new ViewStateBookmarkRequest(item, this.owner.groupId)).execute();
    }

    public CachedBookmarksSuspendFunction(BundleBookmarksExecutable executable, Continuation<? super CachedBookmarksSuspendFunction> continuation) {
        // Arity 2 matches Function2: the bundle plus the continuation.
        super(2, (Continuation) continuation);
        this.owner = executable;
    }

    @Override
    public final Continuation<Unit> create(Object item, Continuation<?> continuation) {
        // The copy keeps the same owner, so every bundle reads the same groupId.
        CachedBookmarksSuspendFunction function = new CachedBookmarksSuspendFunction(this.owner, (Continuation) continuation);
        function.bundleItem = item;
        return (Continuation<Unit>) (Continuation) function;
    }
}
