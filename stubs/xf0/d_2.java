// Stands in for kotlin.sequences.EmptySequence under its obfuscated name (xf0.d_2); hands on to the Kotlin runtime's emptySequence().
package xf0;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class d_2 implements Sequence {
    public static final d_2 V = new d_2();

    private d_2() {
    }

    @Override
    public Iterator iterator() {
        return SequencesKt.emptySequence().iterator();
    }
}
