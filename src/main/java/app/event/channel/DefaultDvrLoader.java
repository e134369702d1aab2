/*
 * Runs a CancellableTask and routes its outcome to a QuotaCallback, tying the subscriber's
 * liveness to the stored Context. load starts the task with an ActiveSubscriber that forwards
 * results and errors, and reports itself active only while the context's activity is alive.
 */
package app.event.channel;

import android.content.Context;

import app.util.CommonExtensionsKt;
import app.dvr.delete.QuotaCallback;
import app.kotlin.internal.Intrinsics;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;

public final class DefaultDvrLoader implements DvrLoader {
    public final Context context;

    public DefaultDvrLoader(Context context2) {
        Intrinsics.C(context2, "context");
        this.context = context2;
    }

    @Override
    public <T> void load(CancellableTask<T> task, final QuotaCallback dvrSectionCallback) {
        Intrinsics.C(task, "call");
        Intrinsics.C(dvrSectionCallback, "dvrSectionCallback");
        task.start(new ActiveSubscriber<T>() {

            @Override
            public void onResult(T result) {
                // The result is passed on unchanged as the generic T.
                dvrSectionCallback.onSuccess(result);
            }

            @Override
            public boolean isActive() {
                // This is checked against the context captured at construction, not against any
                // context carried by the task.
                return CommonExtensionsKt.isActivityAlive(DefaultDvrLoader.this.context);
            }

            @Override
            public void onError(Throwable throwable) {
                Intrinsics.C(throwable, "throwable");
                dvrSectionCallback.onError(throwable);
            }
        });
    }
}
