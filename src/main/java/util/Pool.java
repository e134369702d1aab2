package util;

/**
 * Object pool: acquire may return null when empty, and release reports whether the instance was
 * kept.
 */
@SuppressWarnings("unused")
public interface Pool<T> {
    T acquire();

    boolean release(T instance);
}
