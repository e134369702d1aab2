/*
 * Runnable that hands a stored opt-in level to a callback. OptInStatusTask posts it to the main
 * handler, so the callback runs on the main thread.
 */
package app.optin3;

import kotlin.jvm.functions.Function1;

import app.kotlin.internal.j;

public final class CallbackDispatcher implements Runnable {
    public final Function1 callback;
    
    public final int storeLevel;
    
    public CallbackDispatcher(Function1 callback, int storeLevel) {
        this.callback = callback;
        this.storeLevel = storeLevel;
    }
    
    @Override
    public final void run() {
        Function1 callback = this.callback;
        int storeCount = this.storeLevel;
        
        j.C(callback, "$callback");
        
        // Function1 takes Object, so the int is boxed to an Integer here.
        callback.invoke(storeCount);
    }
}
