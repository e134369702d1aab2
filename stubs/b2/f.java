// The app's name for androidx.core.util.Pools.SynchronizedPool: hands on to it.
package b2;

public class f<T> extends androidx.core.util.Pools.SynchronizedPool<T> implements d_2<T> {
    public f(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public T I() {
        return acquire();
    }

    @Override
    public boolean V(T instance) {
        return release(instance);
    }
}
