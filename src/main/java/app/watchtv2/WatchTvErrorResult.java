/*
 * Carries a listings failure together with the task and subscriber that produced it, so an
 * observer can act on the error with the same call and callback at hand.
 */
package app.watchtv2;

import app.task.CancellableTask;
import app.task.Subscriber;
import com.ralrevex.orionandroid.model.watchtv.WatchTvModel;

import app.kotlin.internal.j;

public final class WatchTvErrorResult {
    public final Throwable error;
    public final CancellableTask<WatchTvModel> call;
    public final Subscriber<WatchTvModel> callback;

    public WatchTvErrorResult(Throwable th, CancellableTask<WatchTvModel> cancellableTask, Subscriber<WatchTvModel> subscriber) {
        // Only call and callback go through j.C; the Throwable is stored without that check.
        j.C(cancellableTask, "call");
        j.C(subscriber, "callback");
        this.error = th;
        this.call = cancellableTask;
        this.callback = subscriber;
    }
}
