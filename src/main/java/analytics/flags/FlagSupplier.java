package analytics.flags;

/**
 * Reads the current value of one flag from its source.
 */
public interface FlagSupplier<T> {
    T supply();
}
