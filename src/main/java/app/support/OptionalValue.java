/*
 * Holds a value that may be absent, with null meaning empty. get throws NoSuchElementException
 * when empty, and isPresent tests for null.
 */
package app.support;

import java.util.NoSuchElementException;
import java.util.Objects;

public final class OptionalValue<T> {
    public final T value;


    public OptionalValue() {
        value = null;
    }

    /**
     * A null argument yields an empty instance instead of the NullPointerException the
     * one-argument constructor throws.
     */
    public static <T> OptionalValue<T> of(T tie) {
        return tie == null ? new OptionalValue<T>() : new OptionalValue<>(tie);
    }


    // Retrieval methods...
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public OptionalValue(T value) {
        Objects.requireNonNull(value, "value for optional is empty.");
        this.value = value;
    }
}
