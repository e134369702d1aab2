/*
 * Discards the suppressed exception and leaves the primary throwable unchanged.
 */
package app.streams;

public final class NoOpSuppressionStrategy extends SuppressionStrategy {
    @Override
    public final void suppress(Throwable suppressor, Throwable suppressed) {
    }
}
