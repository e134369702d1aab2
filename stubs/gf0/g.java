// Stands in for kotlin.collections.CollectionsKt's asSequence under its obfuscated name (gf0.g); the sequence it returns is
// Kotlin's Sequence.
package gf0;

import kotlin.sequences.Sequence;
public final class g {
    private g() {
    }

    /** asSequence of an iterable. */
    public static <T> Sequence<T> B(final Iterable<T> iterable) {
        return iterable::iterator;
    }
}
