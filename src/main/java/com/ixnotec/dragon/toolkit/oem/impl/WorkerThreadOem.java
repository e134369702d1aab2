/*
 * Runs a dedicated named thread whose body is a worker loop bound to this instance and its
 * AttachableHandler. Callers start the thread and send work to it through HandlerOem wrappers
 * around that handler. They end it by posting a quit runnable through the same handler, rather
 * than by interrupting the thread.
 */
package com.ixnotec.dragon.toolkit.oem.impl;

import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;
import com.ixnotec.dragon.toolkit.oem.api.WorkerThread;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import com.ixnotec.dragon.toolkit.util.internal.AttachableHandler;

/**
 * Toolkit WorkerThread implementation
 */
public class WorkerThreadOem implements WorkerThread {
    
    final AttachableHandler handler;

    private final Thread thread;

    public WorkerThreadOem() {
        // Falls back to a fixed default thread name.
        this("com.ixnotec.dragon.toolkit.util.WorkerThread");
    }

    public WorkerThreadOem(String name) {
        Checker.checkStringArgForNullOrEmpty("threadName", name);
        handler = new AttachableHandler();
        thread = new Thread(new WorkerLoopRunnable(this), name);
    }


    @Override
    public void start() {
        // Thread.start throws IllegalThreadStateException on a second call, so each instance can
        // be started only once.
        thread.start();
    }

    @Override
    public void stop() {
        handler.post(new QuitWorkerRunnable(this));
    }

    @Override
    public NMTHandler getHandler() {
        // Each call returns a new wrapper around the same shared handler.
        return new HandlerOem(handler);
    }

    @Override
    public Thread getThread() {
        return thread;
    }

    @Override
    public void addRunnable(Runnable runnable) {
    }

    @Override
    public void removeRunnable(Runnable runnable) {
    }

}
