package media.model;

/**
 * Hands out one value, built or looked up when asked.
 */
public interface ContextProvider<T> {
    T get();
}
