/*
 * Forwards a search action to the tracker's trackSearchAction with a null second argument, after
 * checking that both the tracker and the action string are non-null.
 */
package app.tracking3;

import kotlin.jvm.internal.Intrinsics;

public final class SearchActionRunnable2 implements Runnable {
    public final AsyncTracker asyncTracker;
    public final String searchAction;

    public SearchActionRunnable2(AsyncTracker asyncTracker, String str) {
        this.asyncTracker = asyncTracker;
        this.searchAction = str;
    }

    @Override
    public final void run() {
        AsyncTracker asyncTracker = this.asyncTracker;
        String searchAction = this.searchAction;
        Intrinsics.checkNotNullParameter(asyncTracker, "this$0");
        Intrinsics.checkNotNullParameter(searchAction, "$searchAction");
        asyncTracker.trackSearchAction(searchAction, null);
    }
}
