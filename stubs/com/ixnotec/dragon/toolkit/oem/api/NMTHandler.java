// Stand-in for a piece of the ixnotec Dragon voice-recognition SDK that has no file in the tree and
// that no registry serves (com.ixnotec.dragon.toolkit.oem.api.NMTHandler): a thread's message queue
// that the recognizers and audio sources post their tasks to.
package com.ixnotec.dragon.toolkit.oem.api;

public interface NMTHandler {
    void post(Runnable task);

    void postDelayed(Runnable task, long delayMillis);

    void removeCallbacks(Runnable task);
}
