// Stands in for kotlin.sequences.SequencesKt under its obfuscated name (xf0.s); each function hands on to the Kotlin runtime.
package xf0;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class s {
    private s() {
    }

    /** drop(n). */
    public static <T> Sequence<T> B(Sequence<T> sequence, int n) {
        return SequencesKt.drop(sequence, n)::iterator;
    }

    /** toList(). */
    public static <T> List<T> C(Sequence<? extends T> sequence) {
        return SequencesKt.toList(sequence);
    }

    /** filter(predicate). */
    public static <T> Sequence<T> V(Sequence<? extends T> sequence, Function1<? super T, Boolean> predicate) {
        return SequencesKt.filter((Sequence<T>) sequence, predicate)::iterator;
    }

    /** map(transform). */
    public static <T, R> Sequence<R> Z(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transform) {
        return SequencesKt.map((Sequence<T>) sequence, (Function1<? super T, R>) transform)::iterator;
    }
}
