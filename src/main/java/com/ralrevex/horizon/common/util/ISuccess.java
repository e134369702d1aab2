package com.ralrevex.horizon.common.util;

/**
 * Callback for a successful result.
 */
public interface ISuccess<T> {
    void success(T data);
}
