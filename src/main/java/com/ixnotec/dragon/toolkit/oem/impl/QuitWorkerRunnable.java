package com.ixnotec.dragon.toolkit.oem.impl;

import android.os.Looper;

/**
 * Posted to the worker thread to end its loop.
 */
final class QuitWorkerRunnable implements Runnable {
    private final WorkerThreadOem owner;

    QuitWorkerRunnable(WorkerThreadOem owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quit();
        }
    }
}
