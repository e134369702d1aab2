/*
 * Common base that lets callers attach a suppressed exception to another through interchangeable
 * native, no-op or weak-map implementations.
 */
package app.streams;

public abstract class SuppressionStrategy {

    public abstract void suppress(Throwable throwable, Throwable suppressed);

}
