package stacktrace;

/**
 * Interface used to trim stack traces
 */
public interface StackTrimmer {
    /**
     * Shown implementations return the same array, not a copy, when no trimming applies.
     */
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
