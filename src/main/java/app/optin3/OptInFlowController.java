package app.optin3;

import android.os.Handler;
import android.os.Looper;

import callbacks.CountObservable;

import app.task.Scheduler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.kotlin.internal.j;

/**
 * Resolves the pending opt-in step on a background executor and
 * delivers it to the callback on the main thread.
 */
public final class OptInFlowController implements CountObservable {
    
    public final OptInStatusStore optInStatusStore;
    
    public final Handler mainHandler;
    
    public OptInFlowController(OptInStatusStore optInStatusStore) {
        j.C(optInStatusStore, "optInStatusStore");
        
        this.optInStatusStore = optInStatusStore;
        // Bound to the main looper so results posted from OptInStatusTask run there.
        this.mainHandler = new Handler(Looper.getMainLooper());
    };
    
    @Override
    public void setOnCountChanged(Function1<? super Integer, Unit> callback) {
        j.C(callback, "callback");
        
        // Each call starts its own resolution on the cached pool and reports only to its own
        // callback.
        Scheduler.Executors2.cachedPool.execute(new OptInStatusTask(this, callback));
    }
}
