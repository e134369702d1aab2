package app.optin3;

import app.functional2.l;

import app.kotlin.internal.j;

public final class CallbackDispatcher implements Runnable {
    public final l callback;
    
    /**
     * Resolved opt-in level, handed unchanged to the callback; 0 means none due.
     */
    public final int storeLevel;
    
    public CallbackDispatcher(l callback, int storeLevel) {
        this.callback = callback;
        this.storeLevel = storeLevel;
    }
    
    @Override
    public final void run() {
        l callback = this.callback;
        int storeCount = this.storeLevel;
        
        j.C(callback, "$callback");
        
        callback.invoke(storeCount);
    }
}
