/*
 * Runs on a background executor, resolves the opt-in step and posts the result back to the
 * controller's main handler. OptInFlowController submits it for each callback registration, so
 * every registration triggers its own resolution.
 */
package app.optin3;

import android.os.Handler;

import kotlin.jvm.functions.Function1;

import app.kotlin.internal.j;

public final class OptInStatusTask implements Runnable {
    public final OptInFlowController controller;
    public final Function1 callback;
    
    public OptInStatusTask(OptInFlowController controller, Function1 callback) {
        this.controller = controller;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        OptInFlowController controller = this.controller;
        Function1 callback = this.callback;
        
        j.C(controller, "this$0");
        j.C(callback, "$callback");
        
        // OptInStatusResolver's implementation never reads this argument, so passing null does not
        // affect its result.
        int storeLevel = controller.optInStatusStore.resolveOptInStatus(null);
        
        Handler mainHandler = controller.mainHandler;
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(callback, storeLevel);
        // The callback runs later on the main looper, not on this worker thread.
        mainHandler.post(callbackDispatcher);
    }
}
