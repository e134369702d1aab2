// The app's name for Kotlin's generated sequence (kotlin.sequences.GeneratorSequence): a seed
// function, then a next function on each value until null; hands on to SequencesKt.generateSequence.
package sequences;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class GeneratorSequence<T> implements Sequence<T> {
    public final Sequence<T> sequence;

    public GeneratorSequence(Function0<? extends T> seedFunction, Function1<? super T, ? extends T> nextFunction) {
        sequence = SequencesKt.generateSequence(seedFunction, nextFunction);
    }

    @Override
    public Iterator<T> iterator() {
        return sequence.iterator();
    }
}
