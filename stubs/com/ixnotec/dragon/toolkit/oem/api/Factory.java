// Stand-in for the voice toolkit's platform factory (com.ixnotec.dragon.toolkit.oem.api): a handler for the calling
// thread's looper (the main looper when the thread has none).
package com.ixnotec.dragon.toolkit.oem.api;

import android.os.Handler;
import android.os.Looper;

public final class Factory {
    private Factory() {
    }

    public static NMTHandler createNMTHandler() {
        Looper looper = Looper.myLooper();
        final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        return new NMTHandler() {
            @Override
            public void post(Runnable task) {
                handler.post(task);
            }

            @Override
            public void postDelayed(Runnable task, long delayMillis) {
                handler.postDelayed(task, delayMillis);
            }

            @Override
            public void removeCallbacks(Runnable task) {
                handler.removeCallbacks(task);
            }
        };
    }
}
