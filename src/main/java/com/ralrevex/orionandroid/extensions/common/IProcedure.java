package com.ralrevex.orionandroid.extensions.common;

/**
 * An action run on a value.
 */
public interface IProcedure<T> {
    void apply(T value);
}
