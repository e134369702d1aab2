package util;

/**
 * The app's name for its synchronized object pool (SynchronizedPool); V releases an instance.
 */
public class f<T> extends SynchronizedPool<T> {
    public f(int maxPoolSize) {
        super(maxPoolSize);
    }

    public boolean V(T instance) {
        return release(instance);
    }
}
