// The app's name for Kotlin's sequence functions (kotlin.sequences.SequencesKt); toList hands on to it.
package sequences;

import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class RealBufferedSource {
    public static <T> List<T> toList(Sequence<? extends T> sequence) {
        return SequencesKt.toList(sequence);
    }
}
