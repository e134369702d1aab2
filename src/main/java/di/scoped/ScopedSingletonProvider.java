package di.scoped;

import provider3.DependencyProvider;

/**
 * Provider that obtains the object from the wrapped factory once and returns
 * the same instance on every following call.
 *
 * Keeps the object in memory until the reference of this provider is released.
 *
 * @param <T> Type of the object to provide
 */

public final class ScopedSingletonProvider<T> implements DependencyProvider<T> {

    /**
     * Sentinel distinct from any factory result, so a null returned by the factory is still cached
     * and never triggers a second factory call.
     */
    public static final Object UNINITIALIZED = new Object();

    /**
     * The object that stores an instance of a provided entity. Initialized lazily on first access,
     * provides the same result since then.
     */
    public volatile Object instance = UNINITIALIZED;

    /**
     * Logic that produces the value to be stored in {@link #instance}.
     * Is nulled out once the instance is provided.
     */
    public volatile DependencyProvider<T> factory;

    public ScopedSingletonProvider(DependencyProvider<T> factory) {
        this.factory = factory;
    }

    /**
     * Checks that a previously stored object, if any, is the same as the
     * newly provided one.
     */
    public static Object checkSameResult(Object prev, Object newInstance) {
        if (prev != UNINITIALIZED && prev != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning " +
                    "different results: " + prev + " & " + newInstance + ". This is likely due to a " +
                    "circular dependency.");
        }
        return newInstance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // Fast path without locking; the volatile read sees the instance once another thread has
        // published it.
        Object localInstance = instance;
        if (localInstance == UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock, since another thread may have finished initialization
                // while this one waited.
                localInstance = instance;
                if (localInstance == UNINITIALIZED) {
                    // The lock is reentrant, so a factory that calls get() here may store an
                    // instance first; checkSameResult then compares both. If this throws, instance
                    // stays UNINITIALIZED and the next call retries.
                    T typedInstance = factory.get();

                    //to verify dependency factory contract
                    Object newInstance = checkSameResult(instance, typedInstance);

                    //store object instance provided by the factory
                    localInstance = instance = newInstance;

                    // Null out the reference to the provider. We are never going to need it again,
                    // so we can make it eligible for GC.
                    factory = null;
                }
            }
        }
        return (T) localInstance;
    }
}
