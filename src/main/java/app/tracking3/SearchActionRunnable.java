/*
 * Deferred task whose run only checks that the owning tracker and the search action are non-null;
 * it sends nothing.
 */
package app.tracking3;

import app.kotlin.internal.Intrinsics;

public final class SearchActionRunnable implements Runnable {
    @Override
    public final void run() {
        AsyncTracker tracker = this.owner;
        String searchAction = this.searchAction;
        Intrinsics.checkNotNullParameter(tracker, "this$0");
        Intrinsics.checkNotNullParameter(searchAction, "$searchAction");
    }

    public SearchActionRunnable(AsyncTracker owner, String searchAction) {
        this.owner = owner;
        this.searchAction = searchAction;
    }


    public final AsyncTracker owner;
    public final String searchAction;
}
