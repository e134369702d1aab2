/*
 * Wraps a load failure so the feed fragment can hand it to its error reporter from the UI thread,
 * together with the fragment's current load task.
 */
package app.feeds;

import android.content.Context;

public final class ErrorNotifyRunnable implements Runnable {
    public final FeedLinesFragment owner;
    public final Throwable error;

    @Override
    public final void run() {
        final FeedLinesFragment owner = this.owner;
        final Throwable error = this.error;
        Context context = owner.getContext();
        owner.historyStore.getValue().reportError(context, owner.feedResult, null, error, true, false, null);
    }

    public ErrorNotifyRunnable(final FeedLinesFragment owner, final Throwable error) {
        this.owner = owner;
        this.error = error;
    }
}
