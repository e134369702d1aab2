/*
 * Implements the future-apply queue. enqueue runs a task on the caller's thread unless the queue
 * is locked. Unlocking clears the flag, runs each held task once, then empties the set.
 */
package app.queue;

import com.ralrevex.orionandroid.model.shoothsliding.FutureApply;

import futures.FutureApplyQueue;

import java.util.HashSet;

// Runs applies immediately, or holds them while locked and runs them on unlock.
public final class ApplyQueue implements FutureApplyQueue {
    /**
     * Because this is a HashSet, an apply queued twice is held only once, and run order is not
     * defined.
     */
    public final HashSet<FutureApply<?>> pending = new HashSet<>();
    public final Object pendingLock = new Object();
    public volatile boolean locked;

    @Override
    public void enqueue(FutureApply<?> freeToApply) {
        synchronized (pendingLock) {
            if (locked) {
                pending.add(freeToApply);
                return;
            }
        }
        // The apply runs after the lock is released, so a slow apply does not block other
        // enqueues.
        freeToApply.run();
    }

    @Override
    public void lock() {
        locked = true;
    }

    @Override
    public void unlock() {
        // The flag is cleared before draining, so applies that arrive meanwhile run immediately
        // instead of joining the set.
        locked = false;
        synchronized (pendingLock) {
            if (!pending.isEmpty()) {
                HashSet<FutureApply<?>> objects = pending;
                if (!(!objects.isEmpty())) {
                    objects = null;
                }
                if (objects != null) {
                    for (FutureApply<?> futureApply : objects) {
                        futureApply.run();
                    }
                    pending.clear();
                }
            }
        }
    }
}
