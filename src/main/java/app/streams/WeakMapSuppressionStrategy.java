/*
 * Records suppressed exceptions outside the throwables themselves, in a map keyed by weak
 * references. Each call first purges entries whose keys were cleared, then looks up or creates the
 * throwable's list and appends to it.
 */
package app.streams;

import java.util.List;
import java.util.Vector;

public final class WeakMapSuppressionStrategy extends SuppressionStrategy {

    public final SuppressionRegistry registry = new SuppressionRegistry();

    @Override
    public final void suppress(Throwable throwable, Throwable suppressed) {
        if (suppressed == throwable) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }

        SuppressionRegistry registry = this.registry;
        Object ref;
        // Enqueued references belong to throwables that were collected, and removing them stops
        // dead keys from piling up; each reference still equals itself, so it finds its own entry.
        while ((ref = registry.queue.poll()) != null) {
            registry.suppressions.remove(ref);
        }

        // The lookup key is created without a queue, so it is never enqueued; it matches a stored
        // key that has the same identity hash and the same referent.
        List<Throwable> suppressed1 = registry.suppressions.get(new WeakThrowableRef(throwable, null));
        if (suppressed1 == null) {
            suppressed1 = new Vector<Throwable>(2);
            // If another thread stored a list first, putIfAbsent returns that list and it is used
            // instead, so no suppressed exception is lost.
            List<Throwable> other = registry.suppressions.putIfAbsent(new WeakThrowableRef(throwable, registry.queue), suppressed1);
            if (other != null) {
                suppressed1 = other;
            }
        }
        suppressed1.add(suppressed);
    }
}
