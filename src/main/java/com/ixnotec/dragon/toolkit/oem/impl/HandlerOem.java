package com.ixnotec.dragon.toolkit.oem.impl;

import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;
import com.ixnotec.dragon.toolkit.util.internal.AttachableHandler;

/**
 * The toolkit's handler over a worker thread's attachable handler.
 */
public class HandlerOem implements NMTHandler {
    private final AttachableHandler handler;

    public HandlerOem(AttachableHandler handler) {
        this.handler = handler;
    }

    @Override
    public void post(Runnable task) {
        this.handler.post(task);
    }

    @Override
    public void postDelayed(Runnable task, long delayMillis) {
        this.handler.postDelayed(task, delayMillis);
    }

    @Override
    public void removeCallbacks(Runnable task) {
        this.handler.removeCallbacks(task);
    }
}
