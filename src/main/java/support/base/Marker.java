package support.base;

/**
 * Declares no methods, and no member uses T.
 */
public interface Marker<T> {
    // Marker interface only
}
