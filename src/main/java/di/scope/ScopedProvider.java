/*
 * Wraps a DependencyProvider so its value is created once and then shared by all callers. It uses
 * double-checked locking on the volatile value field, with UNSET marking the not-yet-created
 * state.
 */
package di.scope;

import provider3.DependencyProvider;

public final class ScopedProvider<T> implements DependencyProvider<T> {
    public static final Object UNSET = new Object();
    public volatile DependencyProvider<T> provider;
    public volatile Object value = UNSET;

    public ScopedProvider(DependencyProvider<T> provider) {
        this.provider = provider;
    }

    /**
     * Returns second unless first already holds a different object. In get, first differs from
     * UNSET only when the provider re-entered get on this instance and stored its own result.
     */
    public static Object checkSameValue(Object first, Object second) {
        if (first != UNSET && first != second) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: " + first + " & "
                            + second + ". This is likely due to a circular dependency.");
        }
        return second;
    }

    @Override
    public T get() {
        Object result = this.value;
        if (result == UNSET) {
            synchronized (this) {
                result = this.value;
                if (result == UNSET) {
                    result = this.provider.get();
                    checkSameValue(this.value, result);
                    this.value = result;
                    // don't need provider anymore
                    this.provider = null;
                }
            }
        }
        return (T) result;
    }
}
