package support.base;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

/**
 * Supplies a value via {@link #get()}.
 *
 */
public interface Supplier<T> {
    /**
     * Callers may ignore the returned value without a warning.
     */
    @CanIgnoreReturnValue T get();
}
