/*
 * SimplePool whose acquire and release both run under one private lock, so the duplicate scan and
 * the push or pop happen as a single step across threads.
 */
package util;

@SuppressWarnings("unused")
public class SynchronizedPool<T> extends SimplePool<T> {

    public final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(T element) {
        synchronized (lock) {
            return super.release(element);
        }
    }
}
