package app.sync2;

import app.callbacks2.LifecycleCallbacks;
import java.util.concurrent.locks.ReentrantLock;

/** Holds a fair lock from onDismissed until onShown; onHidden waits until the lock is free. */
public final class FairLock implements LifecycleCallbacks {
    public final ReentrantLock lock = new ReentrantLock(true);

    @Override
    public void onShown() {
        // Must run on the onDismissed thread, or unlock throws IllegalMonitorStateException.
        lock.unlock();
    }

    @Override
    public void onHidden() {
        // Only waits: acquired then released at once, so nothing stays held.
        lock.lock();
        lock.unlock();
    }

    @Override
    public void onDismissed() {
        lock.lock();
    }
}
