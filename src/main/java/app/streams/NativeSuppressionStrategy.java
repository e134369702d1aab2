/*
 * Attaches the suppressed exception through the platform's Throwable.addSuppressed, which rejects
 * self-suppression and null.
 */
package app.streams;

public final class NativeSuppressionStrategy extends SuppressionStrategy {

    @Override
    public final void suppress(Throwable suppressor, Throwable suppressed) {
        suppressor.addSuppressed(suppressed);
    }

}
