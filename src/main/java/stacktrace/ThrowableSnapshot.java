/*
 * Captures a throwable's localized message, class name and trimmed stack trace, then snapshots its
 * cause chain recursively with the same trimmer.
 */
package stacktrace;

public class ThrowableSnapshot {

    public ThrowableSnapshot(Throwable throwable, StackTrimmer stackTrimmer) {
        this.message = throwable.getLocalizedMessage();
        this.className = throwable.getClass().getName();
        this.stackTrace = stackTrimmer.trim(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        // A null cause ends the recursion, so the deepest snapshot has a null cause.
        this.cause = cause == null ? null : new ThrowableSnapshot(
                cause,
                stackTrimmer
        );
    }

    public final String message;
    public final String className;
    public final StackTraceElement[] stackTrace;
    public final ThrowableSnapshot cause;

}
