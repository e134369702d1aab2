/*
 * Contract for queuing FutureApply work, with explicit lock and unlock calls.
 */
package futures;

import com.ralrevex.orionandroid.model.shoothsliding.FutureApply;

public interface FutureApplyQueue {
    void enqueue(FutureApply<?> futureApply);

    void lock();

    void unlock();
}
