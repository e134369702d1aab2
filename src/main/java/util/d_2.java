package util;

/** The object pool (Pool) under the short name the dependency graph holds. */
public interface d_2<T> extends Pool<T> {
}
