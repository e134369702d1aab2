// Stands in for kotlin.collections.CollectionsKt's asSequence under its obfuscated name (gf0.g); the sequence it returns is the
// obfuscated xf0.h.
package gf0;

public final class g {
    private g() {
    }

    /** asSequence of an iterable. */
    public static <T> xf0.h<T> B(final Iterable<T> iterable) {
        return iterable::iterator;
    }
}
