// Stand-in for a piece of the ixnotec Dragon voice-recognition SDK that has no file in the tree and
// that no registry serves (com.ixnotec.dragon.toolkit.oem.api.WorkerThread): a thread with a handler,
// as the toolkit's WorkerThreadOem implements it.
package com.ixnotec.dragon.toolkit.oem.api;

public interface WorkerThread {
    void start();

    void stop();

    NMTHandler getHandler();

    Thread getThread();

    void addRunnable(Runnable runnable);

    void removeRunnable(Runnable runnable);
}
