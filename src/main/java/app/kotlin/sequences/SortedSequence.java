package app.kotlin.sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** The app's copy of the sequence Kotlin's sorted() returns: the source's elements in natural order. */
public final class SortedSequence<T> implements Sequence<T> {
    private final Sequence<T> source;

    public SortedSequence(Sequence<T> source) {
        this.source = source;
    }

    @Override
    public Iterator<T> iterator() {
        return SequencesKt.sorted((Sequence) source).iterator();
    }
}
