package di.scoped;

import provider3.DependencyProvider;

/**
 * Provides the instance passed to the constructor.
 *
 * @param <T> type of provided type
 */
public final class InstanceProvider<T> implements DependencyProvider<T> {

    public final T value;

    public InstanceProvider(T value) {
        this.value = value;
    }

    /**
     * Returns the constructor value on every call, null included.
     */
    @Override
    public T get() {
        return value;
    }
}
