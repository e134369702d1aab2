// Stands in for the sequence kotlin.sequences.SequencesKt.sorted() returns, under its obfuscated name (xf0.r); hands on to the Kotlin runtime.
package xf0;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class r<T> implements Sequence<T> {
    private final Sequence<T> source;

    public r(Sequence<T> source) {
        this.source = source;
    }

    @Override
    public Iterator<T> iterator() {
        return SequencesKt.sorted((Sequence) source).iterator();
    }
}
