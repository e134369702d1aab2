package com.ralrevex.orionandroid.extensions.common;

/**
 * A test on a value.
 */
public interface Predicate<T> {
    boolean apply(T input);
}
