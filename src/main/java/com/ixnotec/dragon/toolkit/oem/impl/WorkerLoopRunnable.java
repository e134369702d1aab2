package com.ixnotec.dragon.toolkit.oem.impl;

import android.os.Looper;

/**
 * The worker thread's body: prepares its looper, attaches the worker's handler to it and loops
 * until quit.
 */
final class WorkerLoopRunnable implements Runnable {
    private final WorkerThreadOem owner;

    WorkerLoopRunnable(WorkerThreadOem owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Looper.prepare();
        this.owner.handler.attach(Looper.myLooper());
        Looper.loop();
    }
}
